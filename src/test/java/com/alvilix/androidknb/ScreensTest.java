/*
 * Taps each button on the title screen and checks that it starts the expected screen, then builds
 * that screen from the same intent and runs it for two seconds to see that it stays open. The buy
 * and more-apps buttons first show a captcha, which is answered before their screen is checked.
 */
package com.alvilix.androidknb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvilix.moreapps.MoreApps;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private TitleActivity title;

    @Before
    public void setUp() {
        Host.setUp();
        title = Robolectric.buildActivity(TitleActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen
     * started since the last call. The screen is built from that same intent, so any extras reach
     * it.
     */
    private Activity opened(Class<? extends Activity> screen) {
        Intent intent = shadowOf(title).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        return activity;
    }

    /**
     * The test expects the screen to open once the field holds the current year minus 30, with no
     * further button press.
     */
    private void solveCaptcha() {
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.pinGroup)).setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 30));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // Kept in the same order as the screens array below, since the two are read by the same
        // index.
        int[] buttons = {R.id.flashcards, R.id.song, R.id.touch_the_number, R.id.count_the_objects,
                R.id.drag_and_match_numbers, R.id.crab, R.id.touch_the_ladybugs};
        Class<?>[] screens = {FlashCards.class, Song.class, TouchTheNumber.class, CountTheObjects.class,
                DragAndMatch.class, Crab.class, TouchTheLadyBugs.class};
        for (int i = 0; i < buttons.length; i++) {
            title.findViewById(buttons[i]).performClick();
            opened(screens[i].asSubclass(Activity.class));
        }
        title.findViewById(R.id.button_buynow).performClick();
        solveCaptcha();
        opened(InApp.class);
        title.findViewById(R.id.button_moreapps).performClick();
        solveCaptcha();
        opened(MoreApps.class);
    }
}
