/*
 * Runs when a card's enlarge animation ends and animates the same view back to its normal scale of
 * 1.0 over 150 ms, half of the 300 ms growth.
 */
package app.flashcard;

import android.view.View;

import lib.anim.view.builder.AnimationStopListener;
import lib.anim.view.builder.AnimationHelper;

final class PressStopListener implements AnimationStopListener {

    PressStopListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onStop() {
        final AnimationHelper animate = AnimationHelper.animate(this.view);
        animate.scale(1.0f);
        animate.duration(150L);
        animate.start();
    }

    final View view;
}
