// Stand-in for Google Play Billing 2.x (a billing service; the 2.x API is not served here): only
// what BillingManager and the screens call. It answers unpaid: no owned purchases, and a launched
// purchase is never completed. Only a test may mark a product as owned (setOwnedForTest).
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase. Json: {\"productId\":\"" + sku + "\"}";
    }

    public static final class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
