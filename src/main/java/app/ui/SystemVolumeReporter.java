/*
 * Reads the system stream's maximum volume, not its current level, and hands it to
 * SystemVolumeListener on the main thread.
 */
package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

public final class SystemVolumeReporter implements Runnable {
    public final TunerActivity tunerActivity;

    public SystemVolumeReporter(TunerActivity tunerActivity) {
        this.tunerActivity = tunerActivity;
    }

    @Override public final void run() {
        TunerActivity tunerActivity = this.tunerActivity;
        int streamMaxVolume = tunerActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // Only the already-read number crosses threads; the listener receives it as a constructor
        // argument.
        App.runOnMainThread(new SystemVolumeListener(tunerActivity, streamMaxVolume));
    }
}
