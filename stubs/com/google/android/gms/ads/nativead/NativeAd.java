// Stand-in for the Google Mobile Ads NativeAd, which is not served here (no ad is ever loaded).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
