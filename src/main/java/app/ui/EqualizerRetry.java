/*
 * Recreates the service's global equalizer and stores its band count, level range and level limit
 * on the service. Any failure is sent to Crashlytics instead of being thrown.
 */
package app.ui;

import android.media.audiofx.Equalizer;

import com.zaltator.volumefinetuner.TunerService;

public class EqualizerRetry implements Runnable {

    public final TunerService service;

    public EqualizerRetry(TunerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // An existing equalizer is disabled and released before a new one is made, so the old
        // effect instance is freed first.
        if (service.equalizer != null) {
            service.equalizer.setEnabled(false);
            service.equalizer.release();
            service.equalizer = null;
        }

        try {
            // Session 0 attaches the effect to the global output mix, and the maximum priority
            // asks for control of it.
            service.equalizer = new Equalizer(Integer.MAX_VALUE, 0);
            service.equalizer.setEnabled(true);
            service.bandCount = service.equalizer.getNumberOfBands();
            service.bandLevelRange = service.equalizer.getBandLevelRange();
            // The limit is the size of the lowest band level; for a range of [-1500, 1500] it is
            // 1500.
            service.bandLevelLimit = Math.abs(service.bandLevelRange[0]);
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
