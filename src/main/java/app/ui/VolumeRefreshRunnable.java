package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

/** Reads the current STREAM_SYSTEM volume and hands it to the panel text update. */
public final class VolumeRefreshRunnable implements Runnable {
    private final TunerActivity owner;

    public VolumeRefreshRunnable(TunerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TunerActivity owner = this.owner;
        // The value read here is displayed by VolumeTextRefreshRunnable.
        int v = owner.audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        App.runOnMainThread(new VolumeTextRefreshRunnable(owner, v));
    }
}
