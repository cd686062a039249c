package app.flashcard;

import android.view.View;

import d.e.a.a.c_2;
import d.e.a.a.d_2;

/**
 * Holds the pressed view so the second chain runs on that same view.
 */
final class PressStopListener implements c_2 {

    PressStopListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onStop() {
        // Runs 1.0f over 150L, half the 300L the press itself uses.
        final d.e.a.a.a animate = d_2.h(this.view);
        animate.o(1.0f);
        animate.c(150L);
        animate.r();
    }

    final View view;
}
