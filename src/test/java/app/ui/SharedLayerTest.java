/*
 * Exercises the shared app layer outside any screen: the event bus, the saved settings, the
 * per-language sound banks, the volume helper and the view animation builder. Every test runs on
 * the Robolectric application context. Settings written through one SettingsStore are therefore
 * read back by a new one. Sound banks loaded by a SoundLibrary constructor are read back through
 * its companion accessors.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import app.events.TextVisibilityEvent;
import app.events.VolumeChangedEvent;

import com.alvilix.moreapps.events.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import lib.anim.view.builder.AnimationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void postedEventReachesSubscribersOfItsTypeOnly() {
        List<Object> volumes = new ArrayList<>();
        List<Object> texts = new ArrayList<>();
        // Both the observe and listen entry points, and both the INSTANCE and instance accessors,
        // are used, so they must all reach the same bus.
        Disposable a = EventBus.INSTANCE.observe(VolumeChangedEvent.class).subscribe(volumes::add);
        Disposable b = EventBus.INSTANCE.listen(TextVisibilityEvent.class).subscribe(texts::add);
        EventBus.instance.post(new VolumeChangedEvent(40));
        // The subscriptions are dropped before the asserts run, so the event must already have
        // been delivered during post itself.
        a.dispose();
        b.dispose();
        assertEquals(1, volumes.size());
        assertEquals(40, ((VolumeChangedEvent) volumes.get(0)).getVolume());
        assertTrue(texts.isEmpty());
    }

    @Test
    public void settingsStoreKeepsValuesAcrossInstancesWithDefaultsOtherwise() {
        SettingsStore first = new SettingsStore(app);
        // Defaults for a store with nothing saved: sound level 10, colour scheme 5 and text shown.
        assertEquals(10, first.getSoundLevel());
        assertEquals(5, first.getColorScheme());
        assertTrue(first.isTextEnabled());
        // setVolume and getSoundLevel must address the same saved value, and so must setLadyLevel
        // and getLadybugsLevel.
        first.setVolume(70);
        first.setLadyLevel(3);
        first.setTextEnabled(false);
        SettingsStore second = new SettingsStore(app);
        assertEquals(70, second.getSoundLevel());
        assertEquals(3, second.getLadybugsLevel());
        assertFalse(second.isTextEnabled());
    }

    @Test
    public void soundLibraryLoadsTheLanguageBanksAndCountsFromOne() throws Exception {
        // The constructor loads the German banks into the companion's shared state; the instance
        // itself is not kept.
        new SoundLibrary(app, "de");
        byte[][] counting = SoundFileReader.Companion.readSounds(app, "de_123_sound.txt");
        // Numbers count from one: number n is entry n - 1 of the counting file, so 1 is entry 0
        // and 100 is entry 99.
        assertArrayEquals(counting[0], SoundLibrary.Companion.getSoundForNumber(1));
        assertArrayEquals(counting[99], SoundLibrary.getNumberSound(100));
        assertNotEquals(0, SoundLibrary.Companion.getHappySound(5).length);
        new SoundLibrary(app, "en");
        // Loading English replaces the counting bank, so number 1 no longer matches the German
        // clip.
        assertFalse(java.util.Arrays.equals(counting[0], SoundLibrary.Companion.getCountingSound(1)));
    }

    @Test
    public void volumeHelperGivesTheCurrentVolumeAsAFractionOfTheMaximum() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division: with a maximum of 15 the level set is 7, and the expected fraction is
        // 7/15, about 0.467.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        assertEquals((float) (max / 2) / max, VolumeHelper.get(app).getVolume(AudioManager.STREAM_MUSIC), 1e-6);
        // get and getInstance both reach the helper; the maximum comes back as the raw stream
        // maximum, not a fraction.
        assertEquals(max, VolumeHelper.getInstance(app).getMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void animationHelperRunsItsListenersAroundTheAnimation() {
        View view = new View(app);
        List<String> calls = new ArrayList<>();
        AnimationHelper.animate(view).duration(200).alpha(0f)
                .onStart(() -> calls.add("start")).onStop(() -> calls.add("stop")).start();
        // 300 ms of main-looper time runs past the 200 ms animation, so both listeners have fired
        // and alpha has reached 0.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("start", "stop"), calls);
        assertEquals(0f, view.getAlpha(), 0f);
    }
}
