// Stand-in for takusemba Spotlight 1.x (not served by any registry here): only what TouchTheNumber
// calls. It draws the overlay colour over the activity with a clear circle at each target.
package com.takusemba.spotlight.target;

import android.graphics.PointF;

import com.takusemba.spotlight.shape.Circle;

public interface Target {
    PointF getPoint();

    Circle getShape();
}
