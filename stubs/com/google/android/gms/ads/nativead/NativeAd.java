/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Only the members that the app
 * calls; no ad service is reachable, so no ad is ever served.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
