/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. Only the members that
 * the app calls; no ad service is reachable, so every load answers onError with a no-fill AdError.
 */
package com.facebook.ads;

/** What NativeAd and InterstitialAd share: a listener and a load that finds no fill. */
abstract class Placement<L extends AdListener> implements Ad {
    private L listener;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Answers before returning, unlike the real, asynchronous SDK.
        listener.onError(this, AdError.NO_FILL);
    }
}
