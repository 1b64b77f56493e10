package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Follows the same steps as MusicMaxVolumeRunnable, but for the alarm stream instead of music.
 */
public final class MaxVolumeLoader implements Runnable {

    public final TunerActivity activity;

    public MaxVolumeLoader(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reads the alarm stream maximum on the calling thread, then posts the text update to the
        // main thread.
        int level = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        App.runOnMainThread(new AlarmMaxTextUpdater(activity, level));
    }
}
