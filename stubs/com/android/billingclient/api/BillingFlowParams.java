// Stand-in for Google Play Billing (billing service, not rebuilt): it answers the details of the
// products asked about but takes no payment, as a billing flow ends cancelled, so it answers
// unpaid. Only a test may add a purchase, through BillingClient.addPurchase.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The list is dropped here, unlike Play Billing, whose params carry it into the purchase
         * flow.
         */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static class ProductDetailsParams {

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            /**
             * The details are dropped here too.
             */
            public Builder setProductDetails(ProductDetails productDetails) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams();
            }
        }
    }
}
