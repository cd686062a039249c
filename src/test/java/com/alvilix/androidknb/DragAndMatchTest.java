/*
 * Drives the matching game with real touch events. drag sends down, move and up to a box so that
 * the game's own drag handling runs, and each check then lets time pass through idle. The boxes
 * show numbers laid out in two rows. partner picks a box on the other row that does or does not
 * carry the same number. Tests set and read stars and level through DragAndMatch's companion, then
 * check how matches, misses, level choices, theme and alignment change the board.
 */
package com.alvilix.androidknb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.events.AlignEvent;
import app.events.BackgroundEvent;
import app.events.TextVisibilityEvent;
import app.events.ThemeChangedEvent;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;

import com.alvilix.moreapps.events.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DragAndMatchTest extends GameTest {
    private DragAndMatch game;

    @Before
    public void openGame() {
        // Every test starts on a freshly opened game after a second of settling, so the board is
        // laid out before boxes are read.
        game = open(DragAndMatch.class);
        idle(1_000);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event per action, with down time equal to event time and no meta state; each
        // obtained event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a box with real touch events, from where it stands to the given place, and lets go. */
    private static void drag(View box, float toX, float toY) {
        touch(box, MotionEvent.ACTION_DOWN, box.getX(), box.getY());
        touch(box, MotionEvent.ACTION_MOVE, toX, toY);
        // The pause lets the move be handled before the finger lifts.
        idle(50);
        touch(box, MotionEvent.ACTION_UP, toX, toY);
    }

    private List<TextView> boxes() {
        List<TextView> boxes = new ArrayList<>();
        for (View view : board(game)) {
            // Only TextViews count as boxes; other views on the board are skipped.
            if (view instanceof TextView) {
                boxes.add((TextView) view);
            }
        }
        return boxes;
    }

    private static int number(TextView box) {
        return Integer.parseInt(box.getText().toString());
    }

    private TextView partner(TextView box, boolean matching) {
        for (TextView other : boxes()) {
            // A partner must lie at a different height, so a box is never paired with itself or
            // its row neighbour; matching chooses equal or unequal numbers.
            if (other != box && other.getY() != box.getY() && (number(other) == number(box)) == matching) {
                return other;
            }
        }
        throw new AssertionError("no such box");
    }

    /** Drags one box of each pair onto its match, as a child clears the board; the next board comes. */
    private void matchAll() {
        List<TextView> board = boxes();
        // The pair count is half the boxes on the board as it first stood; each pass takes
        // whichever box is now first, since matched boxes leave the list.
        for (int pair = 0; pair < board.size() / 2; pair++) {
            TextView box = boxes().get(0);
            TextView match = partner(box, true);
            drag(box, match.getX(), match.getY());
            // Three seconds cover the removal of the pair and, after the last pair, the arrival of
            // the next board.
            idle(3_000);
        }
        assertFalse(boxes().isEmpty());
        // The old first box being gone shows that a new board replaced the cleared one.
        assertFalse(boxes().contains(board.get(0)));
    }

    @Test
    public void draggingABoxOntoItsMatchRemovesBoth() throws Exception {
        List<TextView> boxes = boxes();
        assertFalse(boxes.isEmpty());
        float top = boxes.get(0).getY();
        List<Integer> topRow = new ArrayList<>();
        List<Integer> bottomRow = new ArrayList<>();
        // The rows have the same size and hold the same numbers, so every top box has a match
        // below it.
        for (TextView box : boxes) {
            (box.getY() == top ? topRow : bottomRow).add(number(box));
        }
        assertEquals(topRow.size(), bottomRow.size());
        assertTrue(topRow.containsAll(bottomRow) && bottomRow.containsAll(topRow));
        int before = boxes.size();
        for (TextView a : boxes) {
            for (TextView b : boxes) {
                if (a != b && a.getText().equals(b.getText())) {
                    drag(a, b.getX(), b.getY());
                    idle(200);
                    // If box a is still on the board after the first drop, the match is tried the
                    // other way round.
                    if (boxes().contains(a)) {
                        drag(b, a.getX(), a.getY());
                        idle(200);
                    }
                    assertTrue(spoke(game, SoundLibrary.getHappySounds()));
                    idle(1_500);
                    assertFalse(boxes().contains(a));
                    assertFalse(boxes().contains(b));
                    assertEquals(before - 2, boxes().size());
                    // Restart rebuilds the full board and stays on level 1.
                    game.findViewById(R.id.restart_button).performClick();
                    idle(2_000);
                    assertEquals(before, boxes().size());
                    assertEquals(1, DragAndMatch.Companion.getLevel());
                    return;
                }
            }
        }
        throw new AssertionError("no pair on the board");
    }

    @Test
    public void missesSpringBackAndPastTheFreeOnesCostAStarThenTheLevel() throws Exception {
        // Starting with two stars means the first miss shows up as a drop to one.
        DragAndMatch.Companion.setStars(2);
        TextView box = boxes().get(0);
        float x = box.getX();
        float y = box.getY();
        TextView wrong = partner(box, false);
        drag(box, wrong.getX(), wrong.getY());
        idle(2_000);
        // A miss springs the box back to where it started, to within a pixel.
        assertEquals(x, box.getX(), 1f);
        assertEquals(y, box.getY(), 1f);
        assertEquals(1, DragAndMatch.Companion.getStars());
        assertTrue(spoke(game, SoundLibrary.getSadSounds()));
        // A drop halfway between the rows lands on no box: the box springs back and no star is
        // lost.
        drag(box, x + 1, (y + wrong.getY()) / 2);
        idle(2_000);
        assertEquals(y, box.getY(), 1f);
        assertEquals(1, DragAndMatch.Companion.getStars());

        chooseLevel(game, 1);
        idle(2_000);
        assertEquals(game.getString(R.string.level2), levelLabel(game));
        DragAndMatch.Companion.setStars(1);
        // On level 2 with one star, the first miss leaves it at 1 and the second takes it to 0;
        // the level holds.
        for (int miss = 0; miss < 2; miss++) {
            box = boxes().get(0);
            drag(box, partner(box, false).getX(), partner(box, false).getY());
            idle(2_000);
            assertEquals(2, DragAndMatch.Companion.getLevel());
            assertEquals(1 - miss, DragAndMatch.Companion.getStars());
        }
        box = boxes().get(0);
        drag(box, partner(box, true).getX(), partner(box, true).getY());
        // One correct match, then a miss with no stars left: the level drops back to 1 and the
        // stars refill to 4.
        idle(3_000);
        box = boxes().get(0);
        drag(box, partner(box, false).getX(), partner(box, false).getY());
        idle(3_000);
        assertEquals(1, DragAndMatch.Companion.getLevel());
        assertEquals(4, DragAndMatch.Companion.getStars());
        box = boxes().get(0);
        drag(box, partner(box, true).getX(), partner(box, true).getY());
        idle(3_000);
        assertEquals("the match made before the drop does not count on the new board", 2, boxes().size());
        assertEquals(4, DragAndMatch.Companion.getStars());
    }

    @Test
    public void clearedBoardsGiveStarsAndLevelsUntilThePurchase() throws Exception {
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Menu entry 2 opens a dialog instead of moving the level off 1.
        chooseLevel(game, 2);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, DragAndMatch.Companion.getLevel());
        matchAll();
        // After the first cleared board, the stars read 1.
        assertEquals(1, DragAndMatch.Companion.getStars());
        DragAndMatch.Companion.setStars(4);
        // With four stars, the next cleared board moves up to level 2, whose board has 8 boxes.
        matchAll();
        assertEquals(game.getString(R.string.level2), levelLabel(game));
        assertEquals(8, boxes().size());
        DragAndMatch.Companion.setStars(4);
        dialogs = ShadowDialog.getShownDialogs().size();
        matchAll();
        // Clearing level 2 with four stars brings a dialog rather than a higher level.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(2, DragAndMatch.Companion.getLevel());
    }

    @Test
    public void settingsRestartTheBoardOrTakeEffectAtOnce() throws Exception {
        SettingsStore store = new SettingsStore(game);
        // Each setting is both saved in the store and posted on the bus.
        store.setDamTheme(3);
        EventBus.INSTANCE.post(new ThemeChangedEvent(3));
        idle(2_000);
        for (TextView box : boxes()) {
            // Theme 3 colours each box background light grey and its text with the hint colour;
            // GradientDrawable.getColor gives a colour state list, which is read at its default.
            assertEquals(game.getColor(R.color.light_grey_scale), ((GradientDrawable) box.getBackground()).getColor().getDefaultColor());
            assertEquals(game.getColor(R.color.hint_text_color), box.getCurrentTextColor());
        }
        store.setDamAlign(2);
        EventBus.INSTANCE.post(new AlignEvent(2));
        idle(2_000);
        List<TextView> boxes = boxes();
        assertFalse(boxes.isEmpty());
        // Alignment 2 spreads the boxes over more than two distinct heights, and no two boxes
        // overlap.
        assertTrue(boxes.stream().map(View::getY).distinct().count() > 2);
        for (TextView a : boxes) {
            for (TextView b : boxes) {
                // intersect returns false for rectangles that do not meet; a fresh RectF is made
                // each time because intersect changes the rectangle when they do meet.
                assertTrue(a == b || !new RectF(a.getX(), a.getY(), a.getX() + a.getWidth(), a.getY() + a.getHeight())
                        .intersect(b.getX(), b.getY(), b.getX() + b.getWidth(), b.getY() + b.getHeight()));
            }
        }
        Host.fontMusicAndVolumeFollowTheSettings(game, game.findViewById(R.id.drag_and_match_hint));
        assertFalse("a heading to show and hide", ((TextView) game.findViewById(R.id.drag_and_match_hint)).getText().toString().isEmpty());
        EventBus.INSTANCE.post(new TextVisibilityEvent(false));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.drag_and_match_hint).getVisibility());
        store.setBackgroundEnabled(true);
        EventBus.INSTANCE.post(new BackgroundEvent(true));
        assertEquals(View.VISIBLE, game.findViewById(R.id.bg__container).getVisibility());
        // A newly opened screen reads the background setting saved above.
        assertNotNull("reopened with the saved background", open(DragAndMatch.class).findViewById(R.id.bg__container).getBackground());
    }
}
