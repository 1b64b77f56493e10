/*
 * Runnable that, when run, makes the tuner screen's volumeBarList invalidate its item decorations
 * so they are redrawn.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public class PresenterUpdater implements Runnable {
    public final TunerActivity tunerActivity;
    public PresenterUpdater(TunerActivity tunerActivity) {
        this.tunerActivity = tunerActivity;
    }
    @Override
    public void run() {
        this.tunerActivity.volumeBarList.invalidateItemDecorations();
    }
}
