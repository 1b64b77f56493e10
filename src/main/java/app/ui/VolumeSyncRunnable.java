/*
 * Reads the current music stream volume from the TunerActivity's AudioManager and passes it to a
 * new VolumeTextRunnable through App.runOnMainThread. The volume is read when this task runs, not
 * when it is built.
 */
package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

public final class VolumeSyncRunnable implements Runnable {
    public final TunerActivity tuner;

    @Override
    public final void run() {
        TunerActivity tunerActivity = this.tuner;
        int streamVolume = tunerActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        App.runOnMainThread(new VolumeTextRunnable(tunerActivity, streamVolume));
    }

    public VolumeSyncRunnable(TunerActivity tunerActivity) {
        this.tuner = tunerActivity;
    }
}
