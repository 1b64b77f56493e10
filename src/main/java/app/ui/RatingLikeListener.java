package app.ui;

import android.view.View;

/** Click listener: user likes the app (like-only branch). */
public final class RatingLikeListener implements View.OnClickListener {
	public final RatingDialogFragment dialog;

	public RatingLikeListener(RatingDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		RatingDialogFragment dialog = this.dialog;
		// "LikeOnly" is stored on both branches below.
		dialog.requireContext().getSharedPreferences("vft", 0).edit().putString("PREF_RATING_USER_TYPE", "LikeOnly").apply();
		RatingActionHandler handler;
		// needToShowConfirm leads to the store-confirm dialog; otherwise straight to the store.
		if(dialog.needToShowConfirm) {
			handler = dialog.callback;
			if(handler != null) {
				handler.showConfirmRatingDialog();
			}
		} else {
			handler = dialog.callback;
			if(handler != null) {
				handler.onLikeAndRate("from_rating_dialog");
			}
		}

		dialog.dismiss();
	}
}
