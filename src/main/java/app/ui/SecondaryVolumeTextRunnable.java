/*
 * Writes the level given at construction, formatted by TunerActivity.formatLevel, into the
 * activity's panelNotifyMax label. The value is fixed when the runnable is built.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class SecondaryVolumeTextRunnable implements Runnable {

  public final TunerActivity activity;

  public final int $maxVal;

  @Override()
  public final void run() {
    this.activity.panelNotifyMax.setText(this.activity.formatLevel($maxVal));
  }

  public SecondaryVolumeTextRunnable(TunerActivity tunerActivity, int i) {
    super();
    this.activity = tunerActivity;
    this.$maxVal = i;
  }
}
