/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. Only the members that
 * the app calls; no ad service is reachable, so every load answers onError with a no-fill AdError.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * render returns a blank View here; the SDK's render draws the ad into a template view.
 */
public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }

    public enum Type {
        HEIGHT_300
    }
}
