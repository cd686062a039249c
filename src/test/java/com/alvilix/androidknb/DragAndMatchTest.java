package com.alvilix.androidknb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.SoundLibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DragAndMatchTest {
    private ActivityController<DragAndMatch> controller;
    private DragAndMatch game;

    @Before
    public void setUp() {
        Host.setUp();
        new SoundLibrary(RuntimeEnvironment.getApplication(), "en");
        controller = Robolectric.buildActivity(DragAndMatch.class).setup().visible();
        game = controller.get();
        idle(2_000);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a box with real touch events, from where it stands to the given place, and lets go. */
    private static void drag(View box, float toX, float toY) {
        touch(box, MotionEvent.ACTION_DOWN, box.getX(), box.getY());
        touch(box, MotionEvent.ACTION_MOVE, toX, toY);
        idle(50);
        touch(box, MotionEvent.ACTION_UP, toX, toY);
    }

    private List<TextView> boxes() {
        ViewGroup board = game.findViewById(R.id.main_container);
        List<TextView> boxes = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            if (board.getChildAt(i) instanceof TextView) {
                boxes.add((TextView) board.getChildAt(i));
            }
        }
        return boxes;
    }

    private static String clip(DragAndMatch game) throws Exception {
        byte[] last = FlashCardsAndSongTest.lastWord(game);
        if (Arrays.stream(SoundLibrary.getHappySounds()).anyMatch(s -> Arrays.equals(s, last))) {
            return "happy";
        }
        return Arrays.stream(SoundLibrary.getSadSounds()).anyMatch(s -> Arrays.equals(s, last)) ? "sad" : "other";
    }

    @Test
    public void draggingABoxOntoItsMatchRemovesBoth() throws Exception {
        List<TextView> boxes = boxes();
        assertFalse(boxes.isEmpty());
        int before = boxes.size();
        for (TextView a : boxes) {
            for (TextView b : boxes) {
                if (a != b && a.getText().equals(b.getText())) {
                    drag(a, b.getX(), b.getY());
                    idle(200);
                    if (boxes().contains(a)) {
                        drag(b, a.getX(), a.getY());
                        idle(200);
                    }
                    assertEquals("happy", clip(game));
                    idle(1_500);
                    assertFalse(boxes().contains(a));
                    assertFalse(boxes().contains(b));
                    assertEquals(before - 2, boxes().size());
                    return;
                }
            }
        }
        throw new AssertionError("no pair on the board");
    }
}
