/*
 * Wraps a billing client for in-app products: the constructor connects at once, and on successful
 * setup the manager becomes ready, tells the listener, reports owned purchases and runs launches
 * queued meanwhile. Purchases completed later reach the same listener through onPurchasesUpdated.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the billing client, reports the owned in-app purchases once it is ready, launches a
 * purchase and reports purchases made; destroy, disconnect and endConnection end the connection.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    private final Context context;
    private final BillingListener listener;
    private final BillingClient billingClient;
    /**
     * Purchase launches asked for before setup succeeded, run in arrival order once it does.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Decides in whenReady whether a launch runs now or waits.
     */
    private boolean ready;

    public BillingManager(Context context, BillingListener listener) {
        this.context = context;
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup leaves the manager not ready and keeps the queue, so queued
                // launches do not run.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                // Set first, so a drained request that calls whenReady runs instead of adding to
                // the list being iterated.
                ready = true;
                // The ready call comes before the owned-purchases report, so a listener hears
                // ready first.
                BillingManager.this.listener.onBillingReady();
                queryPurchases();
                for (Runnable request : pending) {
                    request.run();
                }
                pending.clear();
            }

            @Override
            public void onBillingServiceDisconnected() {
                ready = false;
            }
        });
    }

    private void whenReady(Runnable request) {
        if (ready) {
            request.run();
        } else {
            pending.add(request);
        }
    }

    public void queryPurchases() {
        List<Purchase> owned = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        // A null list is passed on as an empty one, so listeners never get null from here.
        listener.onPurchasesUpdated(owned == null ? new ArrayList<Purchase>() : owned);
    }

    public void launchPurchase(String sku, String skuType) {
        // The context must be an Activity; otherwise the cast fails when the queued request runs.
        whenReady(() -> billingClient.launchBillingFlow((Activity) context,
                BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build()));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed results and a null list are dropped without telling the listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    public void destroy() {
        ready = false;
        // Clearing the queue before ending the connection keeps launches asked for earlier from
        // ever running.
        pending.clear();
        billingClient.endConnection();
    }

    public void disconnect() {
        destroy();
    }

    public void endConnection() {
        destroy();
    }

    /**
     * What the screens hear. They name the owned-purchases report and the ready call (onBillingReady,
     * onBillingInitialized, onBillingDisconnected) in several ways; each name defaults to the next,
     * so a screen overrides just the one it uses.
     */
    public interface BillingListener {
        /**
         * Fans one report out to all five names, so whichever one a screen overrides is called.
         */
        default void onPurchasesUpdated(List<Purchase> purchases) {
            onPurchases(purchases);
            onBillingPurchases(purchases);
            onProductsQueried(purchases);
            onSkuDetailsLoaded(purchases);
            onSkuDetails(purchases);
        }

        default void onPurchases(List<? extends Purchase> purchases) {
        }

        default void onBillingPurchases(List<Purchase> purchases) {
        }

        default void onProductsQueried(List<Purchase> purchases) {
        }

        default void onSkuDetailsLoaded(List<Purchase> purchases) {
        }

        default void onSkuDetails(List<Purchase> purchases) {
        }

        /**
         * Readiness chains down to onBillingInitialized and then onBillingDisconnected, so a
         * listener overriding only onBillingDisconnected is called when setup succeeds.
         */
        default void onBillingReady() {
            onBillingInitialized();
        }

        default void onBillingInitialized() {
            onBillingDisconnected();
        }

        default void onBillingDisconnected() {
        }
    }

    /** The title screen's name for the same listener. */
    public interface BillingUpdatesListener extends BillingListener {
    }
}
