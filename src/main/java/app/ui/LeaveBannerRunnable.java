/*
 * Runnable posted by LeaveAppDialog that reuses the ad view already held by
 * Constants.secondaryHelper if one exists. Otherwise it asks that helper to load a
 * medium-rectangle banner, with a BannerAdListener tied to the dialog.
 */
package app.ui;

import com.google.android.gms.ads.AdSize;
import com.zaltator.volumefinetuner.R;

/** Shows the leave-app banner if an ad view already exists, otherwise loads one. */
public final class LeaveBannerRunnable implements Runnable {
    private final LeaveAppDialog owner;

    public LeaveBannerRunnable(LeaveAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LeaveAppDialog owner = this.owner;
        int flagNone = LeaveAppDialog.FLAG_NONE;
        boolean needsLoad = true;
        if (Constants.secondaryHelper.adView != null) {
            owner.showBanner();
            // This flips needsLoad to false, so an existing ad view is shown without a new load.
            needsLoad = !needsLoad;
        }
        if (needsLoad) {
            String adUnitId = owner.getResources().getString(R.string.ADMOB_AD_UNIT_ID_LEAVE_APP_BANNER);
            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            // The ad unit ID comes from string resources, and MEDIUM_RECTANGLE is the standard
            // 300x250 banner size.
            Constants.secondaryHelper.loadBanner(adUnitId, adSize, new BannerAdListener(owner));
        }
    }
}
