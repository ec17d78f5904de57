// Stand-in for the User Messaging Platform (consent for ads, not rebuilt): where no ad is served,
// no consent form is required.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private boolean updated;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // Always succeeds at once; the real update is asynchronous and may reach the failure
        // listener.
        updated = true;
        successListener.onConsentInfoUpdateSuccess();
    }

    /** Ads may be requested once the consent information has been brought up to date. */
    public boolean canRequestAds() {
        return updated;
    }
}
