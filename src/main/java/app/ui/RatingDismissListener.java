/*
 * On click, stores "Dismiss" as the rating choice in the "vft" preferences, logs the same choice
 * through the dialog, then closes it; apply updates memory at once and writes to disk in the
 * background.
 */
package app.ui;

import android.view.View;

/** Click listener: user dismisses the rating dialog. */
public final class RatingDismissListener implements View.OnClickListener {
	public final RatingDialogFragment dialog;

	@Override
	public final void onClick(View view) {
		RatingDialogFragment dialog = this.dialog;
		dialog.requireContext().getSharedPreferences("vft", 0).edit().putString("PREF_RATING_USER_TYPE", "Dismiss").apply();
		dialog.logRatingChoice("Dismiss");
		dialog.dismiss();
	}

	public RatingDismissListener(RatingDialogFragment dialog) {
		this.dialog = dialog;
	}
}
