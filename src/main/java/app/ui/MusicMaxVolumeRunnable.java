/*
 * Reads the music stream's maximum volume index from the activity's AudioManager on the thread
 * that runs it. It then passes that number to a ValueTextUpdater posted through
 * App.runOnMainThread.
 */
package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

public final class MusicMaxVolumeRunnable implements Runnable {
    public final TunerActivity activity;

    public MusicMaxVolumeRunnable(TunerActivity tunerActivity) {
        this.activity = tunerActivity;
    }

    @Override
    public final void run() {
        TunerActivity tunerActivity = this.activity;
        int streamMaxVolume = tunerActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        App.runOnMainThread(new ValueTextUpdater(tunerActivity, streamMaxVolume));
    }
}
