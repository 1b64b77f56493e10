/*
 * Reads the ring stream's maximum volume index and hands a StepTextUpdater carrying it to
 * App.runOnMainThread. This keeps the AudioManager lookup apart from the label update.
 */
package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

public final class MaxVolumeRunnable implements Runnable {

  public final TunerActivity activity;

  @Override()
  public final void run() {
    TunerActivity activity = this.activity;
    int maxVolume = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    App.runOnMainThread(new StepTextUpdater(activity, maxVolume));
  }

  public MaxVolumeRunnable(TunerActivity tunerActivity) {
    super();
    this.activity = tunerActivity;
  }
}
