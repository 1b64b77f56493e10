package app.ui;

import androidx.annotation.NonNull;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.AppOpenManager;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Objects;

/**
 * After the ad closes, updates ad visibility and then preloads the next app-open ad and the
 * leave-app banner.
 */
public final class AdClosedListener implements d.c.b.b.a.d0.c_2 {

  public final TunerActivity activity;

  @Override()
  public final void a(@NonNull d.c.b.b.a.d0.b_2 connectionInfo) {
    TunerActivity activity = this.activity;
    Objects.requireNonNull(activity);
    activity.updateAdVisibility(App.adVisibility());
    AppOpenManager appOpenManager = App.appOpenManager;
    if ((appOpenManager != null)) {
      // The app-open manager may be null, so the preload happens only if it exists.
      appOpenManager.loadAd();
    }
    // The null listener means this banner load reports no callbacks.
    BannerAds.loader.loadBanner(activity.getString(R.string.ADMOB_AD_UNIT_ID_LEAVE_APP_BANNER), d.c.b.b.a.g_2.e, null);
  }

  public AdClosedListener(TunerActivity tunerActivity) {
    super();
    this.activity = tunerActivity;
  }
}
