/*
 * Creates a loudness enhancer on audio session 0 and enables it, storing it on the service. Any
 * exception is reported to Crashlytics and not rethrown.
 */
package app.ui;

import android.media.audiofx.LoudnessEnhancer;

import com.zaltator.volumefinetuner.TunerService;

public class LoudnessRetry implements Runnable {

    public final TunerService service;

    public LoudnessRetry(TunerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.loudnessEnhancer = new LoudnessEnhancer(0);
            service.loudnessEnhancer.setEnabled(true);
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
