package com.alvilix.androidknb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import app.events.LanguageChangedEvent;
import app.events.MusicChangedEvent;
import app.events.VolumeChangedEvent;
import app.ui.MusicPlayer;
import app.ui.SettingsStore;

import com.alvilix.moreapps.events.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the device does for the app under Robolectric: it plays any media it is handed, and draws
 * frames 16 ms apart, so animations that chain into the next one take time as they do on a device.
 */
public final class Host {
    private Host() {
    }

    public static void setUp() {
        // Every data source reads as a 1000 ms clip, so a clip completes after a second of looper
        // time unless a test sets its own length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With the choreographer paused, frames come only as the looper clock moves, 16 ms apart.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Robolectric's player loops without end when a looping clip is paused at its very end, as the
     * ads that come after a while of play do to the music; games played that long start with none.
     */
    public static void musicOff() {
        new SettingsStore(RuntimeEnvironment.getApplication()).setBackgroundSound(0);
    }

    /** In steps, as a player's completion falls due only on a step after the clip starts. */
    public static void idle(long ms) {
        // For example, 250 ms idles as 100, 100 and 50, and zero or less idles nothing.
        for (long step = 0; step < ms; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - step), TimeUnit.MILLISECONDS);
        }
    }

    /** The player that MusicPlayer plays the background music on. */
    public static MediaPlayer music() throws ReflectiveOperationException {
        Field field = MusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        // The field can hold null, as after the title screen pauses.
        return (MediaPlayer) field.get(MusicPlayer.getInstance());
    }

    /** The font, music and volume that a game's settings panel posts reach the open game. */
    public static void fontMusicAndVolumeFollowTheSettings(Activity game, TextView text) throws Exception {
        SettingsStore store = new SettingsStore(game);
        Typeface before = text.getTypeface();
        // Swaps between the two font files, so the typeface changes whatever font was stored.
        store.setFontFile("dejavu_mono.ttf".equals(store.getFontFile()) ? "dejavu_serif.ttf" : "dejavu_mono.ttf");
        EventBus.INSTANCE.post(new LanguageChangedEvent("DejaVu"));
        // Compared by identity, so the event must have loaded a new Typeface.
        assertNotSame(before, text.getTypeface());
        store.setBackgroundSound(2);
        EventBus.INSTANCE.post(new MusicChangedEvent(2));
        idle(100);
        MediaPlayer music = music();
        assertTrue(music.isPlaying());
        EventBus.INSTANCE.post(new VolumeChangedEvent(40));
        // A level of 40 reaches the player as 0.4 and stays stored as 40.
        assertEquals(0.4f, shadowOf(music).getLeftVolume(), 1e-6);
        assertEquals(40, store.getSoundLevel());
    }
}
