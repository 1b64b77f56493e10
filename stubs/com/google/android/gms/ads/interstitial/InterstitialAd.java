// Stand-in for the Google Mobile Ads InterstitialAd, which is not served here (no ad is ever loaded).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
