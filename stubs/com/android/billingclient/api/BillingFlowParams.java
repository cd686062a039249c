// Stand-in for Google Play Billing 2.x (a billing service; the 2.x API is not served here): only
// what BillingManager and the screens call. It answers unpaid: no owned purchases, and a launched
// purchase is never completed. Only a test may mark a product as owned (setOwnedForTest).
package com.android.billingclient.api;

public final class BillingFlowParams {
    final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        /**
         * The type is ignored here, unlike the library, which keeps it.
         */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
