package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Main-thread task that shows a given level, formatted by the activity, in the system max label.
 */
public final class SystemVolumeListener implements Runnable {

    public final TunerActivity activity;
    public final int level;

    public SystemVolumeListener(TunerActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void run() {
        activity.panelSystemMax.setText(activity.formatLevel(level));
    }
}
