/*
 * Stores a TunerActivity and a level at construction; each run formats that same level with
 * formatLevel and writes it to panelInCallValue, so it must run on the thread that owns that view.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

/** Shows a formatted value in TunerActivity's in-call value label. */
public final class InCallValueTextUpdater implements Runnable {
	public final TunerActivity activity;
	public final int value;

	@Override
	public final void run() {
		TunerActivity activity = this.activity;
		int value = this.value;
		activity.panelInCallValue.setText(activity.formatLevel(value));
	}

	public InCallValueTextUpdater(TunerActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}
}
