/*
 * Holds a native ad and the time its load finished. The adRequestListener updates that time on
 * load and open events, and isExpired compares it against the current time.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Date;

public final class RatingHelper {
    public NativeAd nativeAd;
    public long adShownTimeApprox;
    public final AdListener adRequestListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("NativeAdHost",
                    " domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage() + " \"");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The load time is recorded in epoch milliseconds and is later used by isExpired.
            RatingHelper.this.adShownTimeApprox = new Date().getTime();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Resetting to 0 makes isExpired return true from then on, because the current time
            // minus 0 far exceeds the limit.
            RatingHelper.this.adShownTimeApprox = 0L;
        }
    };

    /** True once more than a tenth of an hour has passed since the ad was loaded. */
    public final boolean isExpired() {
        // The limit is 3,600,000 ms × 0.1 = 360,000 ms, which is six minutes. A load at time T
        // expires once now exceeds T + 360,000.
        return new Date().getTime() - adShownTimeApprox > 3600000L * 0.1F;
    }
}
