/*
 * Pairs a TunerActivity with a level fixed at construction, so that whenever run is invoked it
 * formats that level with formatLevel and puts the text in panelAlarmMax; as it touches a view, it
 * belongs on that view's thread.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

/** Shows a formatted value in TunerActivity's alarm max label. */
public final class AlarmMaxTextUpdater implements Runnable {
	public final TunerActivity activity;
	public final int value;

	@Override
	public final void run() {
		TunerActivity activity = this.activity;
		int value = this.value;
		activity.panelAlarmMax.setText(activity.formatLevel(value));
	}

	public AlarmMaxTextUpdater(TunerActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}
}
