// Stand-in for Google Play Billing (billing service, not rebuilt): it answers the details of the
// products asked about but takes no payment, as a billing flow ends cancelled, so it answers
// unpaid. Only a test may add a purchase, through BillingClient.addPurchase.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Play Billing keeps this type and requires it; here it is dropped.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
