/*
 * Keeps one app-wide interstitial ad ready for any screen to show. On process start, onCreate
 * stores the instance in the static aDclass, starts the first load and creates an AppOpenManager
 * with this application. The loaded ad sits in the static mInterstitialAd. Screens show it only
 * when it is non-null, and after each dismissal it is cleared and a new one is requested.
 */
package com.app.theme.darkmodetheme;

import android.app.Application;
import android.util.Log;

import com.app.theme.darkmodetheme.Admob.Admob_Key;
import com.app.theme.darkmodetheme.Admob.AppOpenManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ADclass extends Application {

    private static final String TAG = "ADclass";
    public static ADclass aDclass ;
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();

        aDclass = this;
        load();
        new AppOpenManager(this);

    }
    /**
     * Both callbacks lead back here, so a new request starts at once after a dismissal or a
     * failure.
     */
    public void load() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, Admob_Key.AM_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed; the spent ad is not shown again.
                        mInterstitialAd = null;
                        load();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // Clearing first keeps screens from showing a stale ad. The retry then runs
                // immediately, with no delay and no limit on attempts.
                mInterstitialAd = null;
                load();

            }
        });
    }

}
