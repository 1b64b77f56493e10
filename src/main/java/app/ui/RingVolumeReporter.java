/*
 * Reads the ring stream's current volume on whichever thread runs it, then hands the value to
 * RingValueTextUpdater on the main thread.
 */
package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

public final class RingVolumeReporter implements Runnable {
    public final TunerActivity tunerActivity;

    public RingVolumeReporter(TunerActivity tunerActivity) {
        this.tunerActivity = tunerActivity;
    }

    @Override public final void run() {
        TunerActivity tunerActivity = this.tunerActivity;
        int streamVolume = tunerActivity.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // The volume is read before posting, so the updater receives a fixed value rather than
        // querying again.
        App.runOnMainThread(new RingValueTextUpdater(tunerActivity, streamVolume));
    }
}
