package app.ui;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.zaltator.volumefinetuner.AppOpenManager;

/**
 * Shows the loaded app-open ad over the manager's current activity, then attaches the content
 * callback.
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
        appOpenManager.appOpenAd.show(appOpenManager.currentActivity);
        // The callback is set after show(), so events raised during the show call itself are not
        // delivered to it.
        appOpenManager.appOpenAd.setFullScreenContentCallback(callback);
    }
}
