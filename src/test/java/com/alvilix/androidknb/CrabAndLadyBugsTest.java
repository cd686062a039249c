package com.alvilix.androidknb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.SoundLibrary;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CrabAndLadyBugsTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Host.setUp();
        new SoundLibrary(RuntimeEnvironment.getApplication(), "en");
        Host.musicOff();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup().visible();
        opened.add(controller);
        idle(1_000);
        return controller.get();
    }

    private static void idle(long ms) {
        Host.idle(ms);
    }

    private static List<View> creatures(Activity activity) {
        ViewGroup board = activity.findViewById(R.id.main_container);
        List<View> creatures = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            creatures.add(board.getChildAt(i));
        }
        return creatures;
    }

    /** Taps every creature in turn: each is counted aloud and removed; then the next board comes. */
    private void clearBoard(Activity game) throws Exception {
        List<View> board = creatures(game);
        assertFalse(board.isEmpty());
        float x = board.get(0).getX();
        idle(1_000);
        assertTrue("creatures drift", board.get(0).getX() != x || board.get(0).getRotation() != 0);
        for (int i = 0; i < board.size(); i++) {
            View creature = board.get(i);
            creature.performClick();
            idle(100);
            assertEquals(String.valueOf(i + 1), ((TextView) creature).getText().toString());
            assertArrayEquals(SoundLibrary.getNumberSound(i + 1), FlashCardsAndSongTest.lastWord(game));
            idle(3_000);
            assertFalse(creatures(game).contains(creature));
        }
        idle(4_000);
        List<View> next = creatures(game);
        assertTrue(next.size() > board.size());
    }

    @Test
    public void ladybugsAreCountedRemovedAndTheNextLevelComes() throws Exception {
        clearBoard(open(TouchTheLadyBugs.class));
    }

    @Test
    public void crabsAreCountedRemovedAndTheNextLevelComes() throws Exception {
        clearBoard(open(Crab.class));
    }

    @Test
    public void homeClosesBothBoards() {
        for (Class<? extends Activity> screen : List.of(Crab.class, TouchTheLadyBugs.class)) {
            Activity game = open(screen);
            game.findViewById(R.id.home_button).performClick();
            assertTrue(game.isFinishing());
        }
    }
}
