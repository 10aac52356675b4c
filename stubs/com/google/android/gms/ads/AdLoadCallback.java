/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Only the members that the app
 * calls; no ad service is reachable, so no ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
