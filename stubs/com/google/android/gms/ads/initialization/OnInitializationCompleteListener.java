// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): no ad is ever served here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
