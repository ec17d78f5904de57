// Stand-in for Google Play Billing (billing service, not rebuilt): no store is reachable, so it
// answers unpaid. Only a test may add a purchase, through BillingClient.addPurchase.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
