// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls; loads
// succeed on the main thread with no network, and a shown ad opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads even with no ad unit ID set, where the library throws.
     */
    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            MobileAds.post(listener::onAdClosed);
        }
    }
}
