/*
 * Builds an anchored adaptive banner ad and puts it in the activity's ad container, replacing
 * anything already there. The banner is sized from the container width in dp. The task then sets
 * the activity's adsHidden flag, starts the load and attaches an AdLoadListener bound to the same
 * activity. It writes the activity's bannerAd, adContainer and adsHidden fields.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

public final class AdBannerSetupTask implements Runnable {

    public final TunerActivity activity;

    public AdBannerSetupTask(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bannerAd = new AdView(activity);
        activity.bannerAd.setAdUnitId(activity.getResources().getString(R.string.ADMOB_AD_UNIT_ID_LAUNCHER_BANNER));
        // The container lookup is stored on the activity, so later runs reuse it instead of
        // searching the view tree again.
        if (activity.adContainer == null) {
            activity.adContainer = activity.findViewById(R.id.ad_view_container);
        }

        // Clearing first means a rerun leaves only the newly created banner in the container.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.bannerAd);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = activity.adContainer.getWidth();

        // Container not laid out yet: fall back to the screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size call takes a width in dp, so pixels are divided by density; for
        // example 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

        activity.bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        activity.adsHidden = true;

        activity.bannerAd.loadAd(adRequest);
        activity.bannerAd.setAdListener(new AdLoadListener(activity));
    }
}
