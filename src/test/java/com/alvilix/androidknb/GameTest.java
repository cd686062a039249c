package com.alvilix.androidknb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.BillingManager;
import app.ui.SoundLibrary;

import com.android.billingclient.api.BillingClient;
import com.skydoves.powermenu.PowerMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the game tests share: the host, the sound bank that the title screen loads, and games
 * opened and closed as a user opens and leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Holds every game a test opened, so each one is paused, stopped and destroyed after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUpHost() {
        // Builds the English sound bank, so the bank lookups the tests compare clips against have
        // clips.
        Host.setUp();
        new SoundLibrary(RuntimeEnvironment.getApplication(), "en");
        Host.musicOff();
    }

    @After
    public void closeGames() {
        // Clears any product a test owned, so the next test starts unpaid.
        BillingClient.setOwnedForTest();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(Robolectric.buildActivity(screen).create());
    }

    /** Opens a game whose billing service never answers, as where it is slow or missing. */
    protected <T extends Activity> T openWithoutBilling(Class<T> screen) throws ReflectiveOperationException {
        ActivityController<T> controller = Robolectric.buildActivity(screen).create();
        // The private field name has to match the activity's. The manager is disconnected after
        // create and before start.
        Field billing = screen.getDeclaredField("mBillingManager");
        billing.setAccessible(true);
        ((BillingManager) billing.get(controller.get())).disconnect();
        return open(controller);
    }

    private <T extends Activity> T open(ActivityController<T> created) {
        // Runs the rest of the lifecycle up to visible, then idles a second so the first round is
        // on the board.
        created.start().postCreate(null).resume().visible();
        opened.add(created);
        idle(1_000);
        return created.get();
    }

    protected static void idle(long ms) {
        Host.idle(ms);
    }

    /** The views that a round puts on the game's board. */
    protected static List<View> board(Activity game) {
        ViewGroup container = game.findViewById(R.id.main_container);
        List<View> board = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            board.add(container.getChildAt(i));
        }
        return board;
    }

    /** The game's level menu, which the level button drops down. */
    protected static PowerMenu levelMenu(Activity game) throws ReflectiveOperationException {
        // Read by reflection, so the activity's field has to be named levelMenu.
        Field field = game.getClass().getDeclaredField("levelMenu");
        field.setAccessible(true);
        return (PowerMenu) field.get(game);
    }

    /** Picks a level from the menu that the level button drops down, as a user taps it. */
    protected static void chooseLevel(Activity game, int position) throws ReflectiveOperationException {
        game.findViewById(R.id.level_button).performClick();
        // Positions count from 0, so position 1 is the second level.
        levelMenu(game).getMenuListView().performItemClick(null, position, position);
    }

    protected static String levelLabel(Activity game) {
        return ((TextView) game.findViewById(R.id.level_button)).getText().toString();
    }

    /** The clip that WordPlayer last handed to the player. */
    static byte[] lastWord(Activity activity) throws Exception {
        File[] words = activity.getCacheDir().listFiles((dir, name) -> name.startsWith("tmp_word"));
        // A tie in modification time falls to the name. With no clip at all, get() throws
        // NoSuchElementException.
        File newest = Arrays.stream(words).max(Comparator.comparingLong(File::lastModified).thenComparing(File::getName)).get();
        byte[] clip = Files.readAllBytes(newest.toPath());
        // Every clip is deleted, so a later call sees only clips played after this one. A call can
        // serve just to clear old clips.
        for (File word : words) {
            word.delete();
        }
        return clip;
    }

    /** Whether the clip that WordPlayer last played is one of the bank's. */
    protected static boolean spoke(Activity game, byte[][] bank) throws Exception {
        // Consumes the clip as lastWord does, and matches it by content, not by identity.
        byte[] clip = lastWord(game);
        return Arrays.stream(bank).anyMatch(sound -> Arrays.equals(sound, clip));
    }
}
