package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Reads the voice call stream's maximum volume. It passes that value to App.runOnMainThread inside
 * an InCallMaxTextUpdater so the label update happens there.
 */
public final class MaxVolumeTask implements Runnable {

    public final TunerActivity activity;

    public MaxVolumeTask(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int level = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        App.runOnMainThread(new InCallMaxTextUpdater(activity, level));
    }
}
