package app.ui;

import com.zaltator.volumefinetuner.AppOpenManager;

/**
 * Full-screen content callbacks: track displayed state and load a new ad on dismissal.
 */
public class AppOpenAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // When the app open ad is dismissed, clear the reference and load another one.
        AppOpenManager manager = this.manager;
        // Clears the used ad and the showing flag before loading the next ad.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Static, so it holds for every manager.
        AppOpenManager.isShowingAd = true;
    }
}
