/*
 * Runs the billing manager, the ad config parser and the interstitial helper under Robolectric;
 * billing and ad callbacks are expected only after the main looper is idled, and each billing test
 * records what the listener hears in one list.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.config.AdConfig;
import app.ui.AdManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingAndAdsTest {
    private static final String PRODUCT = "com.alvilix.androidknb.product1";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /**
     * Overrides onProductsQueried and onBillingInitialized, so the tests also check that the
     * listener's default chains route the report and the ready call to them.
     */
    private final BillingManager.BillingListener listener = new BillingManager.BillingListener() {
        @Override
        public void onProductsQueried(List<Purchase> purchases) {
            for (Purchase purchase : purchases) {
                heard.add(purchase.getSku());
            }
            heard.add("report");
        }

        @Override
        public void onBillingInitialized() {
            heard.add("ready");
        }
    };

    @After
    public void tearDown() {
        // Called with no products after each test, since the first test expects nothing to be
        // owned.
        BillingClient.setOwnedForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidNothingIsOwnedAndALaunchedPurchaseGrantsNothing() {
        BillingManager manager = new BillingManager(activity, listener);
        // Launched before setup finishes, so it is queued; after idling, only the ready call and
        // an empty report are heard.
        manager.launchPurchase(PRODUCT, "inapp");
        idle();
        assertEquals(List.of("ready", "report"), heard);
        manager.destroy();
    }

    @Test
    public void aProductTheTestOwnsIsReportedWhenReady() {
        BillingClient.setOwnedForTest(PRODUCT);
        // Nothing may be heard before the looper is idled.
        new BillingManager(activity, listener).endConnection();
        assertTrue(heard.isEmpty());
        new BillingManager(activity, listener);
        idle();
        // The owned product is reported after ready and before the report marker.
        assertEquals(List.of("ready", PRODUCT, "report"), heard);
    }

    @Test
    public void adConfigParsesAJsonListOfConfigs() {
        List<AdConfig> configs = AdConfig.Companion.parseList(
                "[{\"InterstitialAdDelay\":45,\"InterstitialFailedDelay\":20,\"InterstitialFirstAdDelay\":5},{}]");
        assertEquals(2, configs.size());
        assertEquals(Integer.valueOf(45), configs.get(0).getInterstitialAdDelay());
        assertEquals(Integer.valueOf(20), configs.get(0).getInterstitialFailedDelay());
        assertEquals(Integer.valueOf(5), configs.get(0).getInterstitialFirstAdDelay());
        // The second, empty object is expected to fall back to 30 for the failed delay.
        assertEquals(Integer.valueOf(30), configs.get(1).getInterstitialFailedDelay());
    }

    @Test
    public void interstitialFromAdManagerLoadsAndItsCloseReachesTheListener() {
        List<String> calls = new ArrayList<>();
        InterstitialAd ad = AdManager.Companion.createInterstitialAd(activity, new AdListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdClosed() {
                calls.add("closed");
            }
        });
        // Loading completes only when the looper is idled; closing after show leaves the ad
        // unloaded.
        assertFalse(ad.isLoaded());
        idle();
        assertTrue(ad.isLoaded());
        ad.show();
        idle();
        assertEquals(List.of("loaded", "closed"), calls);
        assertFalse(ad.isLoaded());
    }
}
