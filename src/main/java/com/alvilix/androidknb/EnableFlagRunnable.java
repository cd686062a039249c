/*
 * Singleton task that, when run, opens the interstitial-ad gate through Song's static setter.
 */
package com.alvilix.androidknb;

final class EnableFlagRunnable implements Runnable {
    public static final EnableFlagRunnable INSTANCE = new EnableFlagRunnable();

    EnableFlagRunnable() {
    }

    @Override
    public final void run() {
        Song.setInterstitialAllowed(true);
    }
}
