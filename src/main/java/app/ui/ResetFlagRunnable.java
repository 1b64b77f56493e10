/*
 * Shared, stateless task that sets TunerActivity.spareFlag to false each time it runs.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class ResetFlagRunnable implements Runnable {
    public final static ResetFlagRunnable INSTANCE = new ResetFlagRunnable();

    @Override
    public final void run() {
        TunerActivity.spareFlag.set(false);
    }
}
