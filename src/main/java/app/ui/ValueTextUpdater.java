/*
 * Task that writes a value, formatted by the TunerActivity, into its panelMusicMax text. The value
 * is fixed when the task is built, so each posted instance shows the value it was created with.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class ValueTextUpdater implements Runnable {
    public final TunerActivity tuner;
    public final int value;

    @Override
    public final void run() {
        TunerActivity tunerActivity = this.tuner;
        int value = this.value;
        tunerActivity.panelMusicMax.setText(tunerActivity.formatLevel(value));
    }

    public ValueTextUpdater(TunerActivity tunerActivity, int value) {
        this.tuner = tunerActivity;
        this.value = value;
    }
}
