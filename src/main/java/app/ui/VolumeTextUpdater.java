/*
 * Writes the level given at construction, formatted by formatLevel, into the activity's
 * panelAlarmValue label. AlarmVolumeRunnable builds it with the current alarm-stream volume.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class VolumeTextUpdater implements Runnable {

  public final TunerActivity activity;

  public final int $maxVal;

  @Override()
  public final void run() {
    this.activity.panelAlarmValue.setText(this.activity.formatLevel($maxVal));
  }

  public VolumeTextUpdater(TunerActivity tunerActivity, int i) {
    super();
    this.activity = tunerActivity;
    this.$maxVal = i;
  }
}
