// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls; loads
// succeed on the main thread with no network, and a shown ad opens and closes at once.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
