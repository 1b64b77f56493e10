package app.ui;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcbn;
import com.zaltator.volumefinetuner.App;

import java.util.Objects;

/**
 * Keeps a single banner view and builds a new one only when the current one reports no loaded ad.
 */
public final class AdBannerLoader {

  public d.c.b.b.a.i adView;

  public AdBannerLoader() {
    super();
  }

  public final void loadBanner(@NonNull java.lang.String adUnitId, @NonNull d.c.b.b.a.g_2 adSize,
          @Nullable d.c.b.b.a.c_2 listener) {
    boolean alreadyLoaded;
    // If any remote call fails, or the manager is missing, the banner counts as not loaded and a
    // reload is forced.
    d.c.b.b.a.k currentView = adView;
    if ((currentView != null)) {
      d.c.b.b.a.e0.a.x2 client = currentView.m;
      Objects.requireNonNull(client);
      try {
        d.c.b.b.a.e0.a.s0 adManager = client.i;
        if (adManager != null) {
          alreadyLoaded = adManager.zzY();
        } else {
          alreadyLoaded = false;
        }
      } catch (RemoteException e) {
        zzcbn.zzl("#007 Could not call remote method.", e);
        alreadyLoaded = false;
      }
    } else {
      alreadyLoaded = false;
    }
    // Returning here keeps a banner that is already loaded from being requested again.
    if (alreadyLoaded) {
      return;
    }
    final d.c.b.b.a.f_2 adRequest = new d.c.b.b.a.f_2(new d.c.b.b.a.f_2.a());
    if ((adView != null)) {
      // The old view is released before it is replaced.
      adView.a();
    }
    adView = new d.c.b.b.a.i(App.appContext);
    adView.setAdUnitId(adUnitId);
    adView.setAdSize(adSize);
    if ((listener != null)) {
      adView.setAdListener(listener);
    }
    // The load request is made only after the unit ID, the size and the listener are all set.
    adView.b(adRequest);
  }
}
