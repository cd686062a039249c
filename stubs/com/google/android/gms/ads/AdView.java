// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only what the app calls; loads
// succeed on the main thread with no network, and a shown ad opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot that layouts hold; it shows a plain grey band. */
public final class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
