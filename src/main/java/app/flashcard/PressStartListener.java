/*
 * Posts ToggleEvent(true) on the shared event bus when a card's press animation starts; one
 * stateless shared instance serves every tap.
 */
package app.flashcard;

import lib.anim.view.builder.AnimationStartListener;
import com.alvilix.moreapps.events.EventBus;
import app.events.ToggleEvent;

final class PressStartListener implements AnimationStartListener {
    public static final PressStartListener instance = new PressStartListener();

    @Override
    public final void onStart() {
        EventBus.INSTANCE.post(new ToggleEvent(true));
    }
}
