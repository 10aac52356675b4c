/*
 * Joins two event sources. Activity callbacks keep currentActivity pointing at the latest started
 * or resumed activity, and the process lifecycle reports when the app as a whole comes to the
 * foreground. On each such ON_START a loaded ad is shown over currentActivity. When there is no ad
 * or no activity, another load is requested instead. isShowingAd and the dismissal callback make
 * sure that only one ad is up at a time and that a used ad is replaced.
 */
package com.app.theme.darkmodetheme.Admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The app-open ad: requested when created, shown over the current activity each time the app comes
 * to the foreground, and requested again after each dismissal.
 */
public class AppOpenManager implements LifecycleEventObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final Application application;
    /**
     * Null until a load succeeds, and null again after each dismissal; onStateChanged treats null
     * as nothing to show.
     */
    private AppOpenAd appOpenAd;
    /**
     * Set on start and on resume, and cleared only when that same activity is destroyed, so it can
     * point at an activity that is stopped but still alive.
     */
    private Activity currentActivity;
    /**
     * True from show until dismissal, so an ON_START that comes while the ad is on screen neither
     * shows nor fetches.
     */
    private boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START once for the whole app when its first activity
        // starts, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        fetchAd();
    }

    public void fetchAd() {
        if (!Admob_Key.AD_STATUS.equals("true")) {
            return;
        }
        AppOpenAd.load(application, Admob_Key.AM_OPENAD_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load only logs; appOpenAd stays null, and the next ON_START asks again.
                Log.i(TAG, loadAdError.getMessage());
            }
        });
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_START || isShowingAd) {
            return;
        }
        // With no ad, or with no activity to show over, this foreground passes without an ad and a
        // load is started for the next one.
        if (appOpenAd == null || currentActivity == null) {
            fetchAd();
            return;
        }
        // The callback is set before show so the dismissal is caught; it drops the used ad, clears
        // the flag and fetches the next ad.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        isShowingAd = true;
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older activity after a newer one has started
        // leaves the newer one tracked.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
