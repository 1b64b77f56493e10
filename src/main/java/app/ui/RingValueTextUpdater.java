/*
 * Keeps a TunerActivity and a level given at construction; run formats that level with formatLevel
 * and sets it on panelRingValue, so it has to run on the thread that owns that view.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

/** Shows a formatted value in TunerActivity's ring value label. */
public final class RingValueTextUpdater implements Runnable {
	public final TunerActivity activity;
	public final int value;

	@Override
	public final void run() {
		TunerActivity activity = this.activity;
		int value = this.value;
		activity.panelRingValue.setText(activity.formatLevel(value));
	}

	public RingValueTextUpdater(TunerActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}
}
