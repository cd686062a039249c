// Stand-in for Google Play Billing 2.x (a billing service; the 2.x API is not served here): only
// what BillingManager and the screens call. It answers unpaid: no owned purchases, and a launched
// purchase is never completed. Only a test may mark a product as owned (setOwnedForTest).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
