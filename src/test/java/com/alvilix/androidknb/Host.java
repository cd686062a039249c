package com.alvilix.androidknb;

import java.time.Duration;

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
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }
}
