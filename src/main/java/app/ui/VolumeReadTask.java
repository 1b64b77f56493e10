package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Reads the notification stream's current volume and passes it to App.runOnMainThread in a
 * VolumeLabelUpdater, so the label is updated there.
 */
public final class VolumeReadTask implements Runnable {

    public final TunerActivity activity;

    public VolumeReadTask(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int level = activity.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        App.runOnMainThread(new VolumeLabelUpdater(activity, level));
    }
}
