/*
 * Shows or hides the tuner screen's ad area depending on how the banner load turns out. On
 * failure, bannerAd and adContainer are hidden and the container is emptied. On success, both are
 * shown and the layout change is animated. After the superclass callback, both paths set adsHidden
 * to false. Each view is null-checked, so a screen whose ad views were never set up is left alone.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.zaltator.volumefinetuner.TunerActivity;

public class AdLoadListener extends AdListener {
    public final TunerActivity tunerActivity;

    public AdLoadListener(TunerActivity tunerActivity) {
        super();
        this.tunerActivity = tunerActivity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        ViewGroup bannerAd = this.tunerActivity.bannerAd;
        if (bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
        }
        FrameLayout adContainer = this.tunerActivity.adContainer;
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
            // Removes whatever view the failed load left inside the container, so nothing stale
            // remains once it is shown again.
            this.tunerActivity.adContainer.removeAllViews();
        }
        super.onAdFailedToLoad(loadAdError);
        this.tunerActivity.adsHidden = false;
    }
    @Override
    public void onAdLoaded() {
        ViewGroup bannerAd = this.tunerActivity.bannerAd;
        if (bannerAd != null) {
            bannerAd.setVisibility(View.VISIBLE);
        }
        FrameLayout adContainer = this.tunerActivity.adContainer;
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Runs before the superclass callback, so the newly visible views animate into place with
        // a duration of 270.
        this.tunerActivity.animateLayoutChange(270L);
        super.onAdLoaded();
        this.tunerActivity.adsHidden = false;
    }
}
