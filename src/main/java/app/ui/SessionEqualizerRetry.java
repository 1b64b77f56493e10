/*
 * Runnable that attaches an Equalizer to the tuner service's audio session and stores it in the
 * service's sessionEqualizer field. Any exception during creation or enabling is reported to
 * Crashlytics instead of being thrown.
 */
package app.ui;

import android.media.audiofx.Equalizer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zaltator.volumefinetuner.TunerService;

/**
 * Creates and enables the session Equalizer, recording any failure with Crashlytics.
 */
public class SessionEqualizerRetry implements Runnable {
    private final TunerService service;

    public SessionEqualizerRetry(TunerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // The first argument is the effect priority, and Integer.MAX_VALUE requests the
            // highest one. The field is assigned before setEnabled, so if enabling fails the field
            // still holds the new Equalizer.
            service.sessionEqualizer = new Equalizer(Integer.MAX_VALUE, service.audioSession);
            service.sessionEqualizer.setEnabled(true);
        } catch (Exception e) {
            // The exception is only recorded, and run() returns normally.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
