/*
 * Writes the activity's formatted text for one level into panelNotifyValue when run. Because it
 * touches a view, it must run on the main thread.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class VolumeLabelUpdater implements Runnable {
    public final TunerActivity activity;
    public final int level;

    public VolumeLabelUpdater(TunerActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void run() {
        TunerActivity tunerActivity = this.activity;
        int level = this.level;
        tunerActivity.panelNotifyValue.setText(tunerActivity.formatLevel(level));
    }
}
