package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Follows the same steps as MaxVolumeLoader for the notification stream.
 * SecondaryVolumeTextRunnable sets the label.
 */
public final class MaxVolumeReader implements Runnable {

    public final TunerActivity activity;

    public MaxVolumeReader(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reads the notification stream maximum on the calling thread, then posts the text update
        // to the main thread.
        int level = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        App.runOnMainThread(new SecondaryVolumeTextRunnable(activity, level));
    }
}
