// Stand-in for Google Play Billing (billing service, not rebuilt): it answers the details of the
// products asked about but takes no payment, as a billing flow ends cancelled, so it answers
// unpaid. Only a test may add a purchase, through BillingClient.addPurchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
