// Stand-in for Google Play Billing (billing service, not rebuilt): it answers the details of the
// products asked about but takes no payment, as a billing flow ends cancelled, so it answers
// unpaid. Only a test may add a purchase, through BillingClient.addPurchase.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
