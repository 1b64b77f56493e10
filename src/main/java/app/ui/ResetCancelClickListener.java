package app.ui;

import android.view.View;

/**
 * Click listener for the reset confirmation dialog's Cancel button.
 *
 * <p>Behavior:
 * - Simply closes the dialog.
 */
public class ResetCancelClickListener implements View.OnClickListener {
	/**
	 * Kept so that onClick can dismiss the dialog it belongs to.
	 */
	public final ResetConfirmDialog dialog;

	public ResetCancelClickListener(ResetConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Dismisses only; nothing is written to preferences.
		this.dialog.dismiss();
	}
}
