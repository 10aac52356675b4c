/*
 * Each Native_Ads call, when ads are on, builds an AdLoader for the native ad unit id from
 * Admob_Key and starts an asynchronous load. The view work happens later, in the forNativeAd
 * callback, using the activity held since construction.
 */
package com.app.theme.darkmodetheme.Admob;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Requests a native ad and, when one loads, shows it in the given container in place of what it held.
 */
public class Admob_Native {
    private final Activity activity;

    public Admob_Native(Activity activity) {
        this.activity = activity;
    }

    public void Native_Ads(final FrameLayout frameLayout) {
        // Ads are off unless AD_STATUS is exactly the string "true"; any other value requests
        // nothing and leaves the container as it was.
        if (!Admob_Key.AD_STATUS.equals("true")) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, Admob_Key.AM_NATIVE_ADVANCE_ID)
                .forNativeAd(nativeAd -> {
                    // A bare NativeAdView holding one TextView; setHeadlineView marks it as the
                    // headline asset before setNativeAd binds the ad.
                    NativeAdView adView = new NativeAdView(activity);
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    adView.addView(headline);
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(nativeAd);
                    // The container is cleared only here, once an ad has loaded, so a load that
                    // fails leaves its content in place.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
