/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. Only the members that
 * the app calls; no ad service is reachable, so every load answers onError with a no-fill AdError.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
