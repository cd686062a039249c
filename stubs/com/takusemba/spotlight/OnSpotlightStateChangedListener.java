// Stand-in for takusemba Spotlight 1.x (not served by any registry here): only what TouchTheNumber
// calls. It draws the overlay colour over the activity with a clear circle at each target.
package com.takusemba.spotlight;

public interface OnSpotlightStateChangedListener {
    void onStarted();

    void onEnded();
}
