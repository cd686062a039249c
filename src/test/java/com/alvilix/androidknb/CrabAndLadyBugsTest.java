/*
 * Plays the two tapping games, crabs and ladybugs, through the GameTest helpers, which open a
 * screen, advance time with idle and read its board, last spoken clip and level label. Most tests
 * loop over both screens, since the two use the same layout ids, level menu and settings events.
 * clearBoard taps each creature in order and checks its spoken number, its label and its removal.
 * It then waits for a larger next board. Static round counts are set through reflection to reach
 * the largest board without clearing every round first.
 */
package com.alvilix.androidknb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.events.BackgroundEvent;
import app.events.TextVisibilityEvent;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;

import com.alvilix.moreapps.events.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CrabAndLadyBugsTest extends GameTest {
    /** Taps every creature in turn: each is counted aloud and removed; then a happy clip, an ad and the next board. */
    private void clearBoard(Activity game) throws Exception {
        idle(10_000); // past the first ad's delay: the board's end shows an ad on the stand-in
        List<View> board = board(game);
        assertFalse(board.isEmpty());
        // The first creature's x is kept so that, a second later, movement or rotation can be
        // seen.
        float x = board.get(0).getX();
        idle(1_000);
        assertTrue("creatures drift", board.get(0).getX() != x || board.get(0).getRotation() != 0);
        for (int i = 0; i < board.size(); i++) {
            // board still holds the first snapshot, so creatures are tapped in their starting
            // order even as the live board shrinks.
            View creature = board.get(i);
            creature.performClick();
            idle(100);
            // Tapping the n-th creature labels it with its one-based count and speaks that
            // number's clip.
            assertEquals(String.valueOf(i + 1), ((TextView) creature).getText().toString());
            assertArrayEquals(SoundLibrary.getNumberSound(i + 1), lastWord(game));
            idle(1_500);
            // Only the last tap brings the happy clip, 1.5 s after it.
            if (i == board.size() - 1) {
                assertTrue("the last one brings a happy clip", spoke(game, SoundLibrary.getHappySounds()));
            }
            idle(1_500);
            // By 3 s after its tap the creature has left the live board.
            assertFalse(board(game).contains(creature));
        }
        idle(4_000);
        List<View> next = board(game);
        // The next level's board is larger than the one just cleared.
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

    @Test
    public void levelMenuSetsTheBoardAndLadybugsGiveTheirStartInstruction() throws Exception {
        for (Class<? extends Activity> screen : List.of(Crab.class, TouchTheLadyBugs.class)) {
            Activity game = open(screen);
            if (game instanceof TouchTheLadyBugs) {
                // Only the ladybug screen speaks its first start instruction on opening.
                assertArrayEquals(SoundLibrary.getStartSound(1), lastWord(game));
            }
            // Menu entry 3 is the fourth level: its label is level4 and it lays out 9 creatures.
            chooseLevel(game, 3);
            idle(2_000);
            assertEquals(game.getString(R.string.level4), levelLabel(game));
            assertEquals(9, board(game).size());
        }
    }

    @Test
    public void levelFivesLargestBoardPlaysToItsEnd() throws Exception {
        for (Class<? extends Activity> screen : List.of(Crab.class, TouchTheLadyBugs.class)) {
            new SettingsStore(RuntimeEnvironment.getApplication()).setLadybugsLevel(1); // the games share it
            Activity game = open(screen);
            // The two screens keep the round count in static fields with different names; setInt
            // with a null target writes the static value.
            Field count = screen.getDeclaredField(screen == Crab.class ? "boxCount" : "boxTotal");
            count.setAccessible(true);
            count.setInt(null, 14); // the round before the largest: level 5 then grows it to 15
            chooseLevel(game, 4);
            idle(2_000);
            List<View> board = board(game);
            // Choosing menu entry 4 with the count at 14 gives the 15-creature board.
            assertEquals(15, board.size());
            for (View creature : board) {
                creature.performClick();
                idle(100);
            }
            assertEquals("15", ((TextView) board.get(14)).getText().toString());
            // Eight seconds after the 15th tap, the board that follows has 11 creatures.
            idle(8_000);
            assertEquals(11, board(game).size());
        }
    }

    @Test
    public void settingsTakeEffectOnBothBoards() throws Exception {
        for (Class<? extends Activity> screen : List.of(Crab.class, TouchTheLadyBugs.class)) {
            Activity game = open(screen);
            TextView hint = game.findViewById(R.id.touch_the_ladybugs_hint);
            // Both screens use the ladybug hint id for their heading.
            Host.fontMusicAndVolumeFollowTheSettings(game, hint);
            assertFalse("a heading to show and hide", hint.getText().toString().isEmpty());
            EventBus.INSTANCE.post(new TextVisibilityEvent(false));
            // Hidden text stays in the layout as INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, hint.getVisibility());
            EventBus.INSTANCE.post(new BackgroundEvent(true));
            assertEquals(View.VISIBLE, game.findViewById(R.id.bg__container).getVisibility());
            assertNotNull(game.findViewById(R.id.bg__container).getBackground());
        }
    }

    @Test
    public void creaturesLeavingOneEdgeComeBackAtTheOther() {
        TouchTheLadyBugs bugs = open(TouchTheLadyBugs.class);
        AppCompatButton bug = (AppCompatButton) board(bugs).get(0);
        bug.setX(bugs.findViewById(R.id.main_container).getWidth() + bug.getWidth() + 5);
        bugs.keepBoxInBounds(bug);
        // A creature past the right edge comes back with 2 px showing on the left: with a 100 px
        // width, x becomes 2 - 100 = -98.
        assertEquals(2 - bug.getWidth(), bug.getX(), 0.5f);
        Crab crabs = open(Crab.class);
        AppCompatButton crab = (AppCompatButton) board(crabs).get(0);
        crab.setX(-crab.getWidth() - 5);
        crabs.wrapBoxOnScreen(crab);
        // A crab past the left edge comes back at the container width minus 2, just inside the
        // right edge.
        assertEquals(crabs.findViewById(R.id.main_container).getWidth() - 2, crab.getX(), 0.5f);
        View board = crabs.findViewById(R.id.main_container);
        crab.setY(board.getHeight() + 1); // just below the visible board
        crabs.wrapBoxOnScreen(crab);
        // A crab pushed below the board comes back near the top, above the action bar's lower
        // edge, yet still partly in view.
        assertTrue("back at the top", crab.getY() < crabs.findViewById(R.id.top_action_bar).getHeight());
        assertTrue("and in view", crab.getY() + crab.getHeight() > 0);
    }
}
