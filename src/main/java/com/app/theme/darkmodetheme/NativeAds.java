/*
 * Loads one Facebook Audience Network native ad and, only once it arrives, renders it in the
 * HEIGHT_300 template, hides the given placeholder ImageView and puts the ad view in the
 * container. Failures are silent: the error callback is empty and exceptions are only printed, so
 * on failure the placeholder and container stay as they were.
 */
package com.app.theme.darkmodetheme;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class NativeAds {

	 public static void FacebookNativeAd(final Context context, final ViewGroup nativeAdContainer, final ImageView facebook) {

		 try {
		        // Declared final so the anonymous listener can render this same instance in
		        // onAdLoaded.
		        final NativeAd nativeAd = new NativeAd(context, "YOUR_FB_NATIVE_PLACEMENT_ID");
		        nativeAd.setAdListener(new NativeAdListener() {
		            @Override
		            public void onMediaDownloaded(Ad ad) {
		            }

		            @Override
		            public void onError(Ad ad, AdError adError) {
		            }

		            @Override
		            public void onAdLoaded(Ad ad) {
		                try {
		                    View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
		                    Log.e("Native Ad", "Loaded");

		                    facebook.setVisibility(View.GONE);
		                    // Clearing first keeps repeated loads into the same container from
		                    // stacking ad views.
		                    nativeAdContainer.removeAllViews();
		                    nativeAdContainer.addView(adView);
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		            }

		            @Override
		            public void onAdClicked(Ad ad) {
		            }

		            @Override
		            public void onLoggingImpression(Ad ad) {
		            }
		        });
		       
		        // The listener is attached above, before this call, so the onAdLoaded callback is
		        // received.
		        nativeAd.loadAd();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	}
}
