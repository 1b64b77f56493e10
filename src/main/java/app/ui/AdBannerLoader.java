package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaltator.volumefinetuner.App;

/**
 * Keeps a single banner view and builds a new one only when the current one is not loading.
 */
public final class AdBannerLoader {

  public AdView adView;

  public AdBannerLoader() {
    super();
  }

  public final void loadBanner(@NonNull java.lang.String adUnitId, @NonNull AdSize adSize,
          @Nullable AdListener listener) {
    boolean alreadyLoaded = adView != null && adView.isLoading();
    // Returning here keeps a banner that is still loading from being requested again.
    if (alreadyLoaded) {
      return;
    }
    final AdRequest adRequest = new AdRequest.Builder().build();
    if ((adView != null)) {
      // The old view is released before it is replaced.
      adView.destroy();
    }
    adView = new AdView(App.appContext);
    adView.setAdUnitId(adUnitId);
    adView.setAdSize(adSize);
    if ((listener != null)) {
      adView.setAdListener(listener);
    }
    // The load request is made only after the unit ID, the size and the listener are all set.
    adView.loadAd(adRequest);
  }
}
