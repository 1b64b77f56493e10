package app.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Leave-app banner listener: once the shared banner has loaded, it is shown in the dialog.
 */
public final class BannerAdListener extends AdListener {
    public final LeaveAppDialog owner;

    public BannerAdListener(LeaveAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The super call runs first. showBanner runs only once a load has succeeded.
        owner.showBanner();
    }
}
