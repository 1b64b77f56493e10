package app.ui;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.zaltator.volumefinetuner.AppOpenManager;

/**
 * Attaches the content callback to the loaded app-open ad, then shows it over the manager's
 * current activity.
 */
public final class AdShowRunnable implements Runnable {
    public final AppOpenManager manager;
    public final FullScreenContentCallback callback;

    public AdShowRunnable(AppOpenManager appOpenManager, FullScreenContentCallback callback) {
        this.manager = appOpenManager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppOpenManager appOpenManager = this.manager;
        FullScreenContentCallback callback = this.callback;
        // Both appOpenAd and currentActivity must be non-null when this runs or it throws.
        // The callback is set before show(), so events raised during the show call itself reach
        // it.
        appOpenManager.appOpenAd.setFullScreenContentCallback(callback);
        appOpenManager.appOpenAd.show(appOpenManager.currentActivity);
    }
}
