// Stand-in for Google Play Billing (billing service, not rebuilt): no store is reachable, so it
// answers unpaid. Only a test may add a purchase, through BillingClient.addPurchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
