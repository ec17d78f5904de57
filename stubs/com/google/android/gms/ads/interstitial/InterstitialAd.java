// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): no ad is ever served here.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** There is no ad server, so every load fails. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        // Runs before load returns; the SDK calls back asynchronously.
        callback.onAdFailedToLoad(new LoadAdError("No ad server: no interstitial for " + adUnitId));
    }

    public abstract void show(Activity activity);
}
