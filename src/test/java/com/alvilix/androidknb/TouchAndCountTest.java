/*
 * Plays the touch-the-number and count-the-objects games through GameTest. Each test opens a game,
 * taps tiles or answer buttons, and idles long enough for the animations and the next round to
 * run. It checks the board views, spoken clips, level labels, stars and the dialogs that locked
 * levels show. Score and stars are static on the game classes, so tests set them through
 * reflection or the companion before a tap to reach a level boundary.
 */
package com.alvilix.androidknb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.events.BackgroundEvent;
import app.events.TextVisibilityEvent;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;

import com.alvilix.moreapps.events.EventBus;
import com.sdsmdg.harjot.vectormaster.VectorMasterDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TouchAndCountTest extends GameTest {
    @Test
    public void touchTheNumberPlacesRecolouredTilesAndSpeaksTheTarget() throws Exception {
        TouchTheNumber game = open(TouchTheNumber.class);
        List<View> tiles = board(game);
        assertEquals(3, tiles.size());
        // Each pair of distinct tiles must not overlap. ra is rebuilt for every b because
        // Rect.intersect shrinks it on overlap. Touching edges do not count: a spanning x 0 to 100
        // and b starting at 100 gives 100 < 100, which is false.
        for (View a : tiles) {
            assertTrue(a.getBackground() instanceof VectorMasterDrawable);
            for (View b : tiles) {
                Rect ra = new Rect((int) a.getX(), (int) a.getY(), (int) a.getX() + a.getWidth(), (int) a.getY() + a.getHeight());
                assertTrue(a == b || !ra.intersect((int) b.getX(), (int) b.getY(), (int) b.getX() + b.getWidth(), (int) b.getY() + b.getHeight()));
            }
        }
        // After 1.5 s the game has spoken the target, so the newest cached clip must equal that
        // number's sound.
        idle(1_500);
        assertArrayEquals(SoundLibrary.Companion.getSoundForNumber(game.getAnswer()), lastWord(game));
        TextView answer = game.findViewById(R.id.touch_the_number_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().endsWith(String.valueOf(game.getAnswer())));
    }

    @Test
    public void touchTheNumberScoresTheTargetAndShakesAWrongTile() throws Exception {
        TouchTheNumber game = open(TouchTheNumber.class);
        View wrong = tile(game, false);
        idle(1_500);
        // Discards the target's clip, since lastWord deletes all cached clips; spoke then sees
        // only what the taps produce.
        lastWord(game);
        wrong.performClick();
        // A wrong tile gets its shake animation at once, and the sad sound follows within 100 ms.
        assertNotNull(wrong.getAnimation());
        idle(100);
        assertTrue(spoke(game, SoundLibrary.getSadSounds()));
        idle(2_000);
        tile(game, true).performClick();
        idle(200);
        assertTrue(spoke(game, SoundLibrary.getHappySounds()));
        idle(5_000);
        // Five seconds after the right tap, a new round has filled the board again.
        assertFalse(board(game).isEmpty());
    }

    /**
     * Picks the first tile whose tag equals the answer when target is true, or the first other
     * tile when it is false. getAnswer's int is boxed to compare with the tag, and the method
     * throws if no tile fits.
     */
    private static View tile(TouchTheNumber game, boolean target) {
        for (View tile : board(game)) {
            if (tile.getTag().equals(game.getAnswer()) == target) {
                return tile;
            }
        }
        throw new AssertionError("no such tile");
    }

    private static void setScore(int score) throws ReflectiveOperationException {
        java.lang.reflect.Field field = TouchTheNumber.class.getDeclaredField("score");
        field.setAccessible(true);
        // score is static, so the field is set on null rather than on a game instance.
        field.setInt(null, score);
    }

    @Test
    public void touchTheNumberLevelsFollowTheScoreAndUnpaidPlayStopsAtLevelTwo() throws Exception {
        TouchTheNumber game = open(TouchTheNumber.class);
        com.willy.ratingbar.BaseRatingBar stars = game.findViewById(R.id.star_rating);
        // With score at 8, one right tap raises the game to level two, which deals five tiles.
        setScore(8);
        tile(game, true).performClick();
        idle(3_000);
        assertEquals(game.getString(R.string.level2), levelLabel(game));
        assertEquals(5, board(game).size());
        // A wrong tap at level two drops the game back to level one and leaves the rating bar at 4
        // stars.
        tile(game, false).performClick();
        idle(3_000);
        assertEquals(game.getString(R.string.level1), levelLabel(game));
        assertEquals(4f, stars.getRating(), 0f);
        tile(game, true).performClick();
        idle(3_000);
        // The second climb to level two shows one more dialog, and the label stays at level two.
        setScore(8);
        int dialogs = ShadowDialog.getShownDialogs().size();
        tile(game, true).performClick();
        idle(3_000);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(game.getString(R.string.level2), levelLabel(game));
    }

    @Test
    public void touchTheNumberLevelMenuLocksPaidLevelsAndHintShowsTheSpotlight() throws Exception {
        TouchTheNumber game = open(TouchTheNumber.class);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Menu positions count from 0, so position 3 is a locked level and shows a dialog, while
        // position 1 below opens level two.
        chooseLevel(game, 3);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        chooseLevel(game, 1);
        idle(3_000);
        assertEquals(game.getString(R.string.level2), levelLabel(game));
        assertEquals(5, board(game).size());
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int layers = decor.getChildCount();
        // The hint adds one layer to the decor view within 600 ms, and the layer is gone 2 s
        // later.
        game.findViewById(R.id.hint_button).performClick();
        idle(600);
        assertEquals(layers + 1, decor.getChildCount());
        idle(2_000);
        assertEquals(layers, decor.getChildCount());
    }

    @Test
    public void touchTheNumberSettingsTakeEffectAndAreKept() throws Exception {
        TouchTheNumber game = open(TouchTheNumber.class);
        Host.fontMusicAndVolumeFollowTheSettings(game, game.findViewById(R.id.touch_the_number_answer));
        View first = board(game).get(0);
        // A theme change deals a new board, so the old first tile is no longer on it.
        EventBus.INSTANCE.post(new app.events.ThemeChangedEvent(2));
        idle(1_000);
        assertFalse(board(game).contains(first));
        // The disabled text is stored before the event is posted, so the game opened again below
        // starts with the answer hidden.
        new SettingsStore(game).setTextEnabled(false);
        EventBus.INSTANCE.post(new TextVisibilityEvent(false));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.touch_the_number_answer).getVisibility());
        EventBus.INSTANCE.post(new BackgroundEvent(true));
        assertEquals(View.VISIBLE, game.findViewById(R.id.bg__container).getVisibility());
        assertNotNull(game.findViewById(R.id.bg__container).getBackground());
        TouchTheNumber again = open(TouchTheNumber.class);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.touch_the_number_answer).getVisibility());
    }

    @Test
    public void countTheObjectsNumbersEachTapAndOffersFourAnswers() throws Exception {
        CountTheObjects game = open(CountTheObjects.class);
        List<View> objects = board(game);
        assertFalse(objects.isEmpty());
        List<Integer> choices = new ArrayList<>();
        for (int id : new int[]{R.id.tlb_answer1, R.id.tlb_answer2, R.id.tlb_answer3, R.id.tlb_answer4}) {
            choices.add(Integer.parseInt(game.findViewById(id).getTag().toString()));
        }
        // The four answer tags must be distinct, and one of them must equal the number of objects
        // on the board.
        assertEquals(4, choices.stream().distinct().count());
        assertTrue(choices.contains(objects.size()));
        // Tapping objects in order labels the i-th one i + 1 and speaks that number; idling 100 ms
        // lets the clip be written first.
        for (int i = 0; i < objects.size(); i++) {
            objects.get(i).performClick();
            idle(100);
            assertEquals(String.valueOf(i + 1), ((TextView) objects.get(i)).getText().toString());
            assertArrayEquals(SoundLibrary.Companion.getSoundForNumber(i + 1), lastWord(game));
        }
    }

    private static final int[] ANSWERS = {R.id.tlb_answer1, R.id.tlb_answer2, R.id.tlb_answer3, R.id.tlb_answer4};

    /**
     * count is the board size. right selects the first button in ANSWERS whose tag equals it, and
     * wrong the first one whose tag does not.
     */
    private static View answerButton(CountTheObjects game, boolean right) {
        int count = board(game).size();
        for (int id : ANSWERS) {
            View button = game.findViewById(id);
            if ((Integer.parseInt(button.getTag().toString()) == count) == right) {
                return button;
            }
        }
        throw new AssertionError("no such answer");
    }

    @Test
    public void countTheObjectsRightAnswersGiveStarsAndLevelsUntilThePurchase() {
        CountTheObjects game = open(CountTheObjects.class);
        View first = board(game).get(0);
        answerButton(game, true).performClick();
        idle(3_000);
        assertEquals(1, CountTheObjects.companion.getStars());
        assertFalse(board(game).contains(first));
        // From 4 stars, one more right answer makes 5, which resets the stars to 0 and moves the
        // game to level two.
        CountTheObjects.companion.setStars(4);
        answerButton(game, true).performClick();
        idle(3_000);
        assertEquals(0, CountTheObjects.companion.getStars());
        assertEquals(game.getString(R.string.level2), levelLabel(game));
        CountTheObjects.companion.setStars(4);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Another fifth star at level two shows one more dialog, and the level stays 2.
        answerButton(game, true).performClick();
        idle(3_000);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(2, CountTheObjects.companion.getLevel());
    }

    @Test
    public void countTheObjectsWrongAnswersCostAStarThenTheLevelAndTheMenuLocksPaidLevels() throws Exception {
        CountTheObjects game = open(CountTheObjects.class);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Position 2 is level three, which is locked: a dialog shows and the level stays 1.
        // Position 1 then opens level two.
        chooseLevel(game, 2);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, CountTheObjects.companion.getLevel());
        chooseLevel(game, 1);
        idle(1_000);
        assertEquals(game.getString(R.string.level2), levelLabel(game));
        CountTheObjects.companion.setStars(1);
        // A wrong answer costs a star: 1 becomes 0. A wrong answer at 0 drops the game to level
        // one and sets the stars to 4.
        answerButton(game, false).performClick();
        idle(3_000);
        assertEquals(0, CountTheObjects.companion.getStars());
        answerButton(game, false).performClick();
        idle(3_000);
        assertEquals(1, CountTheObjects.companion.getLevel());
        assertEquals(4, CountTheObjects.companion.getStars());
        assertEquals(game.getString(R.string.level1), levelLabel(game));
    }

    @Test
    public void countTheObjectsSettingsTakeEffectAndAreKept() throws Exception {
        CountTheObjects game = open(CountTheObjects.class);
        Host.fontMusicAndVolumeFollowTheSettings(game, game.findViewById(R.id.count_the_objects));
        new SettingsStore(game).setTextEnabled(false);
        // Guards that the heading has text, so its hidden state below says something.
        assertFalse("a heading to show and hide", ((TextView) game.findViewById(R.id.count_the_objects)).getText().toString().isEmpty());
        EventBus.INSTANCE.post(new TextVisibilityEvent(false));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.count_the_objects).getVisibility());
        EventBus.INSTANCE.post(new BackgroundEvent(false));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.bg__container).getVisibility());
        // The stored text setting keeps the heading hidden in a game opened again.
        CountTheObjects again = open(CountTheObjects.class);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.count_the_objects).getVisibility());
    }
}
