/*
 * When run, attaches a new VolumeScrollListener to the activity's volume bar list. Each run adds
 * one more listener.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class DelayedScrollRunnable implements Runnable {

    public final TunerActivity activity;

    public DelayedScrollRunnable(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.volumeBarList.addOnScrollListener(activity.new VolumeScrollListener());
    }
}
