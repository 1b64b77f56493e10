package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.ArrayList;

/**
 * Runs on the activity's executor: finds the other installed apps that offer an audio effect
 * control panel and lists them in ThirdPartyAppsDialogFragment on the main thread. Consent and ads
 * start once that dialog closes, or at once when no such app is found.
 */
public final class ThirdPartyAppChecker implements Runnable, BaseDialogFragment.DismissListener {

    public final TunerActivity activity;
    public final PackageManager packageManager;

    public ThirdPartyAppChecker(TunerActivity activity, PackageManager packageManager) {
        this.activity = activity;
        this.packageManager = packageManager;
    }

    @Override
    public final void run() {
        // Declared final so the posted Runnable can read it. Nothing changes it after the Runnable
        // is posted.
        final ArrayList<ResolveInfo> apps = new ArrayList<>();
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // Flag 0 matches all activities for the intent, not only those marked as default.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            // This app offers the same panel; only the others are listed.
            if (!activity.getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }

        // The package query runs off the main thread, and the result is shown on it.
        App.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (apps.isEmpty()) {
                    activity.initConsentAndAds();
                    return;
                }
                ThirdPartyAppsDialogFragment dialog = new ThirdPartyAppsDialogFragment();
                dialog.resolveInfos = apps;
                // When the list closes, this object's onDismiss starts consent and ads.
                dialog.setDismissListener(ThirdPartyAppChecker.this);
                dialog.show(activity.getSupportFragmentManager(), "thirdPartyAppsDialog");
            }
        });
    }

    @Override
    public void onDismiss() {
        activity.initConsentAndAds();
    }
}
