// Stand-in for the Google Mobile Ads NativeAdView, which is not served here: a plain frame for the ad layout.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
