/*
 * Registers itself for every activity's lifecycle callbacks in the constructor, tracking the
 * latest started activity and a count of started activities. When that count rises from zero and
 * an ad is held, it posts AdShowRunnable to the main looper; loadAd fills appOpenAd
 * asynchronously.
 */
package com.zaltator.volumefinetuner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ui.AdShowRunnable;
import app.ui.AppOpenAdCallback;

/**
 * Keeps one app-open ad, loaded once ads have started. It is shown over the current activity when
 * the app comes back to the foreground; AppOpenAdCallback loads the next one after dismissal.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static flag that this class reads but never sets; while true, currentActivity is not
     * replaced and no new show is posted.
     */
    public static boolean isShowingAd = false;

    public final Application app;

    public AppOpenAd appOpenAd;

    public Activity currentActivity;

    /**
     * Example: moving from one activity to another starts the new one (count 2) before the old one
     * stops (back to 1), so no ad is posted.
     */
    private int startedActivities;

    public AppOpenManager(Application app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public final void loadAd() {
        // Does nothing while an ad is already held.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(app, app.getString(R.string.ADMOB_AD_UNIT_ID_APP_OPEN), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure appOpenAd stays null, so a later loadAd call tries again.
                        Log.d("AppOpenManager", loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isShowingAd) {
            currentActivity = activity;
        }
        // The first started activity means the app came to the foreground.
        if (startedActivities++ == 0 && appOpenAd != null && !isShowingAd) {
            // Posting defers the show until after this lifecycle callback returns.
            new Handler(Looper.getMainLooper()).post(new AdShowRunnable(this, new AppOpenAdCallback(this)));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference, so destroying another one leaves it in
        // place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
