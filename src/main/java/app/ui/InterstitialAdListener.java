/*
 * Activity-result callback for the tuner screen that decides whether an interstitial ad is due. It
 * uses remote config flags and a counter kept in the "vft" shared preferences. It acts only when
 * no rating prompt is pending, the result code is 8888 and the user has not purchased.
 */
package app.ui;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

import app.rating.RatingState;

/**
 * Handles an activity result. For result code 8888 it checks remote config and the
 * back-to-main-page counter to decide whether the interstitial ad is due.
 */
public final class InterstitialAdListener implements ActivityResultCallback<ActivityResult> {
    private final TunerActivity activity;

    public InterstitialAdListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Context context = activity;
        // All three conditions must hold. A pending rating prompt or any other result code skips
        // the whole check.
        if (!RatingState.Companion.shouldShowRating() && result.getResultCode() == 8888 && !App.isPurchased()) {
            FirebaseRemoteConfig ratingConfig = RatingConfigHelper.getRatingConfig();
            boolean showAd = false;
            boolean allowed = true;
            // These defaults apply when remote config is unavailable: ads allowed, threshold of 3.
            int frequency = 3;
            if (ratingConfig != null) {
                allowed = RatingConfigHelper.getRatingConfig().getBoolean("need_to_show_interstitial_ad");
                if (allowed) {
                    // The remote long is cast to int, and the frequency is read only when the
                    // remote flag allows ads.
                    frequency = (int) RatingConfigHelper.getRatingConfig().getLong("frequency_of_interstitial_ad");
                }
            }
            // The stored counter defaults to 1 when absent. With a frequency of 3, a counter of 1
            // or 2 leaves showAd false and 3 or more sets it true.
            if (allowed && context.getSharedPreferences("vft", 0).getInt("PREF_BACK_TO_MAIN_PAGE_TIMES_FOR_INTERSTITIAL_ADS", 1) >= frequency) {
                showAd = true;
            }
            if (showAd) {
                Constants.Companion companion = Constants.Companion;
                InterstitialAd interstitialAd = Constants.primaryHelper.interstitialAd;
            }
        }
    }
}
