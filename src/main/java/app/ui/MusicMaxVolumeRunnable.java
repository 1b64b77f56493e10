package app.ui;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Reads the maximum music stream volume, then updates the label on the main thread.
 */
public final class MusicMaxVolumeRunnable implements Runnable {
    public final TunerActivity activity;

    public MusicMaxVolumeRunnable(TunerActivity tunerActivity) {
        this.activity = tunerActivity;
    }

    @Override
    public final void run() {
        TunerActivity tunerActivity = this.activity;
        // 3 is AudioManager.STREAM_MUSIC.
        int streamMaxVolume = tunerActivity.audioManager.getStreamMaxVolume(3);
        App.runOnMainThread(new ValueTextUpdater(tunerActivity, streamMaxVolume));
    }
}
