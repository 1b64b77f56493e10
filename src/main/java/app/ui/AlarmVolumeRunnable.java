/*
 * Reads the current alarm-stream volume on whatever thread runs it. It then hands a
 * VolumeTextUpdater carrying that level to App.runOnMainThread so the alarm value label shows it.
 */
package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

public final class AlarmVolumeRunnable implements Runnable {

  public final TunerActivity activity;

  @Override()
  public final void run() {
    TunerActivity activity = this.activity;
    int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
    App.runOnMainThread(new VolumeTextUpdater(activity, volume));
  }

  public AlarmVolumeRunnable(TunerActivity tunerActivity) {
    super();
    this.activity = tunerActivity;
  }
}
