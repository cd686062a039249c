/*
 * Checks the title screen and the purchase screen: Lottie buttons, the flag menu, the captcha,
 * title music volume, the back-to-exit rule, ad timer config fetched from a local server, the rate
 * prompt, and what owning the product changes. Most tests call open, which replaces the controller
 * and activity fields with a new TitleActivity and idles 200 ms. Billing ownership is set per test
 * through the BillingClient test hook and emptied after each test.
 */
package com.alvilix.androidknb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.events.PurchaseEvent;
import app.ui.AdTimer;
import app.ui.LanguageHelper;
import app.ui.MusicPlayer;
import app.ui.VolumeHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.alvilix.moreapps.events.EventBus;
import com.sun.net.httpserver.HttpServer;
import com.vorlonsoft.android.rate.AppRate;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {
    /**
     * The product id that the billing test hook marks as owned to hide the buy button and let
     * InApp grant a purchase.
     */
    private static final String PRODUCT = "com.alvilix.androidknb.product1";
    /**
     * Every view listed must load a Lottie composition and animate while the screen is visible.
     */
    private static final int[] LOTTIE = {R.id.flashcards, R.id.touch_the_number, R.id.drag_and_match_numbers,
            R.id.count_the_objects, R.id.crab, R.id.touch_the_ladybugs, R.id.song, R.id.button_moreapps,
            R.id.button_buynow, R.id.button_language, R.id.background_animation};
    private ActivityController<TitleActivity> controller;
    private TitleActivity title;

    @Before
    public void setUp() {
        Host.setUp();
    }

    @After
    public void tearDown() {
        // Called with no product ids after each test, since some tests here mark PRODUCT owned and
        // later tests start from nothing owned.
        BillingClient.setOwnedForTest();
    }

    /**
     * Any earlier TitleActivity is not destroyed here; the fields just point at the new one from
     * then on.
     */
    private void open() {
        controller = Robolectric.buildActivity(TitleActivity.class).setup();
        title = controller.get();
        idle();
    }

    /**
     * A single 200 ms step of the main looper, unlike Host.idle, which moves in steps of 100 ms.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads MusicPlayer's private player field; the field is null once the title screen has
     * paused, as the music test checks.
     */
    private static MediaPlayer musicPlayer() throws Exception {
        Field field = MusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(MusicPlayer.getInstance());
    }

    @Test
    public void lottieButtonsShowAndAnimateOnlyWhileVisible() {
        open();
        for (int id : LOTTIE) {
            LottieAnimationView view = title.findViewById(id);
            assertNotNull(view.getComposition());
            assertTrue(view.isAnimating());
        }
        // Pausing and stopping the screen must stop every listed animation.
        controller.pause().stop();
        for (int id : LOTTIE) {
            assertFalse(((LottieAnimationView) title.findViewById(id)).isAnimating());
        }
    }

    @Test
    public void flagMenuSwitchesToAnotherLanguageOnly() throws Exception {
        open();
        title.findViewById(R.id.button_language).performClick();
        assertTrue(title.getPowerMenu().isShowing());
        // Position 0 is expected to be the language already in use, so picking it keeps "en" and
        // does not recreate the screen.
        title.getPowerMenu().getMenuListView().performItemClick(null, 0, 0);
        assertFalse(title.getPowerMenu().isShowing());
        assertEquals("en", LanguageHelper.INSTANCE.getLanguage(title));
        assertFalse(title.isChangingConfigurations());

        title.findViewById(R.id.button_language).performClick();
        title.getPowerMenu().getMenuListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("de", LanguageHelper.INSTANCE.getLanguage(title));
        // The activity is read from the controller again after the switch, and its resources must
        // carry the German locale.
        TitleActivity recreated = controller.get();
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void cancelledCaptchaOpensNothing() {
        open();
        // Cancelling the captcha for either button must close the dialog and start no activity.
        for (int button : new int[]{R.id.button_buynow, R.id.button_moreapps}) {
            title.findViewById(button).performClick();
            Dialog captcha = ShadowDialog.getLatestDialog();
            captcha.findViewById(R.id.capta_cancel).performClick();
            assertFalse(captcha.isShowing());
            assertNull(shadowOf(title).getNextStartedActivity());
        }
    }

    @Test
    public void titleMusicPlaysAtHalfTheVolumeWhileVisible() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to half its maximum, using integer division, before the screen
        // opens.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        open();
        MediaPlayer player = musicPlayer();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // The title music plays at half of what VolumeHelper reports for the music stream; for
        // example a reported 0.4 gives 0.2 on the player.
        float half = VolumeHelper.get(title).getVolume(AudioManager.STREAM_MUSIC) * 0.5f;
        assertEquals(half, shadowOf(player).getLeftVolume(), 1e-6);
        controller.pause();
        // Pausing the title screen leaves MusicPlayer with no player.
        assertNull(musicPlayer());
    }

    @Test
    public void backClosesOnlyOnASecondPressWithinASecond() throws Exception {
        open();
        title.onBackPressed();
        assertEquals(title.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(title.isFinishing());
        // Waits 1100 ms of real time so the second press falls outside the one-second window and
        // only shows the toast again.
        Thread.sleep(1100);
        title.onBackPressed();
        assertFalse(title.isFinishing());
        title.onBackPressed();
        assertTrue(title.isFinishing());
    }

    @Test
    public void adTimerConfigIsFetchedOnlyWithAConnection() throws Exception {
        // Serves the ad timer config from stubs/server/data on port 8089; the server is stopped in
        // the finally block even when an assertion fails.
        HttpServer server = MoreAppsServer.start(Paths.get("stubs/server/data"), 8089);
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            open();
            // With no active network the screen must not fetch, so the fail time keeps its default
            // of 10.
            Thread.sleep(300);
            idle();
            assertEquals(10, new AdTimer(title).getFailTime());

            shadowOf(connectivity).setActiveNetworkInfo(
                    org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
            open();
            AdTimer timer = new AdTimer(title);
            // Polls up to 300 times, 10 ms of real time plus a looper step each, until the fetched
            // config replaces the default fail time of 10.
            for (int i = 0; i < 300 && timer.getFailTime() == 10; i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(25, timer.getFailTime());
            assertEquals(15, timer.getInitialTime());
            assertEquals(40, timer.getSecondaryTime());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Writes the install date and remind interval into the rate library's preferences as now minus
     * the given days; 4 days is 345,600,000 ms. commit writes synchronously, so the next check
     * reads the new values.
     */
    private static void installedDaysAgo(int days) {
        long then = System.currentTimeMillis() - Duration.ofDays(days).toMillis();
        RuntimeEnvironment.getApplication().getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("androidrate_install_date", then).putLong("androidrate_remind_interval", then).commit();
    }

    @Test
    public void ratePromptWaitsForTenLaunchesAfterTheInstallDays() throws Exception {
        // AppRate keeps one instance per process; each test's app gets its own, as on a device.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Runs launches 1 to 9, nine in all, each opened and fully destroyed so each one counts as
        // a launch.
        for (int launch = 1; launch < 10; launch++) {
            open();
            controller.pause().stop().destroy();
        }
        installedDaysAgo(4);
        // Nine launches are not enough even after four days; the tenth open below must make the
        // prompt due.
        assertFalse(AppRate.with(title).shouldShowRateDialog());
        open();
        assertTrue(AppRate.with(title).shouldShowRateDialog());
    }

    @Test
    public void buyButtonHidesOnlyWhenTheProductIsOwned() {
        open();
        assertEquals(View.VISIBLE, title.findViewById(R.id.button_buynow).getVisibility());
        BillingClient.setOwnedForTest(PRODUCT);
        open();
        // Once the product is owned, a newly opened title screen makes the buy button INVISIBLE,
        // not GONE.
        assertEquals(View.INVISIBLE, title.findViewById(R.id.button_buynow).getVisibility());
    }

    @Test
    public void inAppGrantsOnlyAnOwnedProduct() {
        List<Object> events = new ArrayList<>();
        // Collects every PurchaseEvent posted while the subscription is live; it is disposed
        // before the counts are checked.
        Disposable subscription = EventBus.INSTANCE.observe(PurchaseEvent.class).subscribe(events::add);
        InApp unpaid = Robolectric.buildActivity(InApp.class).setup().get();
        idle();
        assertTrue(events.isEmpty());
        // With nothing owned, InApp posts no event and starts no screen.
        assertNull(shadowOf(unpaid).getNextStartedActivity());

        BillingClient.setOwnedForTest(PRODUCT);
        InApp owned = Robolectric.buildActivity(InApp.class).setup().get();
        idle();
        subscription.dispose();
        // With the product owned, exactly one event names it, the screen returns to the title, and
        // a toast starting with "Congrats" is shown.
        assertEquals(1, events.size());
        assertTrue(((PurchaseEvent) events.get(0)).getDetails().contains(PRODUCT));
        assertEquals(TitleActivity.class.getName(), shadowOf(owned).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congrats"));
    }
}
