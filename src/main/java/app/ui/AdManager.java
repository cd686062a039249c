/*
 * Creates Google Mobile Ads banner, interstitial and rewarded video requests using ad unit ids
 * from string resources, attaches the caller's listener, and hands back the ad object. The static
 * methods on the outer class and the several Companion methods are aliases that funnel into three
 * workers: loadBanner, createInterstitial and createRewardedVideo. Loading is asynchronous, so the
 * returned objects are still loading when the call returns, and callers learn the outcome through
 * their listeners.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alvilix.androidknb.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdManager {
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;

    // Kotlin screens call the companion's members on the class itself.
    public static InterstitialAd createInterstitialAd(Context context, AdListener listener) {
        return companion.createInterstitial(context, listener);
    }

    /**
     * Same result as createInterstitialAd; each call builds a new interstitial and starts loading
     * it.
     */
    public static InterstitialAd initInterstitialAd(Context context, AdListener listener) {
        return companion.createInterstitial(context, listener);
    }

    public static RewardedVideoAd createRewardedVideoAd(Context context, RewardedVideoAdListener listener) {
        return companion.createRewardedVideo(context, listener);
    }

    public static RewardedVideoAd initRewardedVideoAd(Context context, RewardedVideoAdListener listener) {
        return companion.createRewardedVideo(context, listener);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker parameter is not read; it only gives the static field a constructor it can
         * reach, since the no-argument one is private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both arguments must be non-null, or checkNotNullParameter throws before any SDK call.
         * The SDK is initialized with the view's own context on every call, and only then does the
         * request go out.
         */
        public final void loadBanner(AdView adView, AdListener listener) {
            Intrinsics.checkNotNullParameter(adView, "adView");
            Intrinsics.checkNotNullParameter(listener, "listener");

            MobileAds.initialize(adView.getContext(), adView.getContext().getString(R.string.banner_ad_unit));
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(listener);
        }

        public final void setupBannerAd(AdView adView, AdListener listener) {
            loadBanner(adView, listener);
        }

        public final InterstitialAd createInterstitialAd(Context context, AdListener listener) {
            return createInterstitial(context, listener);
        }

        public final RewardedVideoAd createRewardedAd(Context context, RewardedVideoAdListener listener) {
            return createRewardedVideo(context, listener);
        }

        public final RewardedVideoAd createRewardedVideoAd(Context context, RewardedVideoAdListener listener) {
            return createRewardedVideo(context, listener);
        }

        /**
         * Each call makes a fresh InterstitialAd bound to the given context. The unit id has to be
         * set before loadAd, which is why it comes first.
         */
        public final InterstitialAd createInterstitial(Context context, AdListener listener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(listener, "listener");

            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit));
            interstitialAd.loadAd(new AdRequest.Builder().build());

            interstitialAd.setAdListener(listener);

            return interstitialAd;
        }

        /**
         * Unlike the interstitial, the unit id travels with the load call itself. The object comes
         * from MobileAds rather than a constructor, and the listener is set after loading has
         * started.
         */
        public final RewardedVideoAd createRewardedVideo(Context context, RewardedVideoAdListener listener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(listener, "listener");

            RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAd.loadAd(context.getString(R.string.video_ad_unit), new AdRequest.Builder().build());

            Intrinsics.checkNotNullExpressionValue(mRewardedVideoAd, "mRewardedVideoAd");
            mRewardedVideoAd.setRewardedVideoAdListener(listener);
            return mRewardedVideoAd;
        }
    }
}
