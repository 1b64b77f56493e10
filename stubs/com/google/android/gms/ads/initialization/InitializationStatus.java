// Stand-in for the Google Mobile Ads InitializationStatus, which is not served here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
