/*
 * Task that writes a level, formatted by the TunerActivity, into its panelRingMax text. The level
 * is fixed when the task is built, so each posted instance shows the value it was created with.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class StepTextUpdater implements Runnable {
    public final TunerActivity tuner;
    public final int level;

    @Override
    public final void run() {
        TunerActivity tunerActivity = this.tuner;
        int level = this.level;
        tunerActivity.panelRingMax.setText(tunerActivity.formatLevel(level));
    }

    public StepTextUpdater(TunerActivity tunerActivity, int level) {
        this.tuner = tunerActivity;
        this.level = level;
    }
}
