package app.ui;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds the shared interstitial ad; nothing loads or shows it yet.
 */
public final class OverlayHelper {
    /**
     * Starts as null, so any reader must check it before use.
     */
    public InterstitialAd interstitialAd;
}
