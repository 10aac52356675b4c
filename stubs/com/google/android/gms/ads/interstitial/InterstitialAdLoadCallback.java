/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. Only the members that the app
 * calls; no ad service is reachable, so no ad is ever served.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
