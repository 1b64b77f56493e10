/*
 * Reacts to the ad SDK finishing initialization in three steps. It refreshes the activity's ad
 * visibility from App.adVisibility(), asks the app-open manager to load an ad if one exists, and
 * starts a medium-rectangle banner load through Constants.secondaryHelper.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.AppOpenManager;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Objects;

public final class AdClosedListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

  public final TunerActivity activity;

  @Override()
  public final void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus connectionInfo) {
    TunerActivity activity = this.activity;
    // Fails fast with a NullPointerException if the listener was built without an activity.
    Objects.requireNonNull(activity);
    activity.updateAdVisibility(App.adVisibility());
    AppOpenManager appOpenManager = App.appOpenManager;
    // App.appOpenManager may still be unset at this point, so the load is skipped instead of
    // dereferencing null.
    if ((appOpenManager != null)) {
      appOpenManager.loadAd();
    }
    // A null listener means this banner load reports no callbacks.
    Constants.secondaryHelper.loadBanner(activity.getString(R.string.ADMOB_AD_UNIT_ID_LEAVE_APP_BANNER), com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE, null);
  }

  public AdClosedListener(TunerActivity tunerActivity) {
    super();
    this.activity = tunerActivity;
  }
}
