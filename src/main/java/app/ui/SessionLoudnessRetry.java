package app.ui;

import android.media.audiofx.LoudnessEnhancer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zaltator.volumefinetuner.TunerService;

/**
 * Creates and enables the LoudnessEnhancer for the service's audio session,
 * recording any failure with Crashlytics.
 */
public class SessionLoudnessRetry implements Runnable {
    private final TunerService service;

    public SessionLoudnessRetry(TunerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // If construction throws, sessionLoudnessEnhancer keeps its previous value; the
            // failure is only recorded, so the caller sees no error.
            service.sessionLoudnessEnhancer = new LoudnessEnhancer(service.audioSession);
            service.sessionLoudnessEnhancer.setEnabled(true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
