/*
 * Main-thread task that writes a given in-call volume level, formatted by the activity, into the
 * in-call max label.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class InCallMaxTextUpdater implements Runnable {

    public final TunerActivity activity;
    public final int volume;

    public InCallMaxTextUpdater(TunerActivity activity, int volume) {
        this.activity = activity;
        this.volume = volume;
    }

    @Override
    public final void run() {
        activity.panelInCallMax.setText(activity.formatLevel(volume));
    }
}
