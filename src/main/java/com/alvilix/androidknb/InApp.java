/*
 * Activity that sells one in-app product through BillingManager. onCreate builds a
 * PurchaseListener and a BillingManager bound to it; purchaseProduct launches the product as an
 * "inapp" item. For each matching purchase the listener posts a PurchaseEvent, restarts the app at
 * TitleActivity and shows a toast. purchaseProduct and onDestroy both require onCreate to have run
 * first.
 */
package com.alvilix.androidknb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import app.billing.BillingManager;

import com.alvilix.moreapps.events.EventBus;
import app.events.PurchaseEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InApp extends BaseActivity {


    private BillingManager billingManager;
    private PurchaseListener updateListener;

    /**
     * Throws an uninitialized-property exception if called before onCreate has set billingManager.
     */
    public final void purchaseProduct() {
        BillingManager billingManager;
        billingManager = this.billingManager;
        if (billingManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBillingManager");
        }
        String str = "inapp";
        billingManager.launchPurchase("com.alvilix.androidknb.product1", str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_in_app);
        this.updateListener = new PurchaseListener();
        String str2 = "mUpdateListener";
        if (updateListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException(str2);
        }
        // The listener is created first because BillingManager receives it at construction and
        // reports purchases to it.
        this.billingManager = new BillingManager((Context) this, updateListener);

    }

    @Override
    protected void onDestroy() {
        BillingManager billingManager = this.billingManager;
        if (billingManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBillingManager");
        }
        // Releases the billing manager before the activity itself is torn down.
        billingManager.destroy();
        super.onDestroy();
    }

    private final class PurchaseListener implements BillingManager.BillingListener {

        public PurchaseListener() {
        }

        @Override
        public void onPurchases(List<? extends Purchase> purchaseList) {
            Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
            // Every purchase in the list is checked, so two matching purchases would post,
            // navigate and toast twice.
            for (Purchase purchase : purchaseList) {
                String sku = purchase.getSku();
                // Purchases with a null SKU or any other SKU are ignored.
                if ((sku != null) && sku.hashCode() == 1162071586 && sku.equals("com.alvilix.androidknb.product1")) {
                    EventBus bus = EventBus.INSTANCE;
                    String purchaseString = purchase.toString();
                    Intrinsics.checkNotNullExpressionValue(purchaseString, "purchase.toString()");
                    bus.post(new PurchaseEvent(purchaseString));
                    Context applicationContext = getApplicationContext();

                    Intent startIntent = new Intent(applicationContext, TitleActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the existing task, this screen included,
                    // so Back cannot return to the purchase screen.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    InApp.this.startActivity(startIntent);

                    Toast toast = Toast.makeText(InApp.this, "Congrats You have Successfully Purchased this App. Enjoy Now ads free full version of this App.", Toast.LENGTH_SHORT);
                    toast.show();
                    Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                }
            }
        }

        @Override
        public void onBillingDisconnected() {
            // Relaunches the purchase flow whenever the billing connection drops.
            InApp.this.purchaseProduct();
        }
    }
}
