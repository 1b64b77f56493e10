package app.ui;

import android.view.View;

/** Click listener: user likes the app (like-only branch). */
public final class RatingLikeListener implements View.OnClickListener {
	public final RatingDialogFragment2 dialog;

	public RatingLikeListener(RatingDialogFragment2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		RatingDialogFragment2 dialog = this.dialog;
		// "LikeOnly" is stored on both branches below.
		dialog.g0().getSharedPreferences("vft", 0).edit().putString("PREF_RATING_USER_TYPE", "LikeOnly").apply();
		RatingActionHandler handler;
		// likeOnly leads to rating on the store; otherwise feedback is sent.
		if(dialog.likeOnly) {
			handler = dialog.actionHandler;
			if(handler != null) {
				handler.rateOnStore();
			}
		} else {
			handler = dialog.actionHandler;
			if(handler != null) {
				handler.sendFeedback("from_rating_dialog");
			}
		}

		dialog.n0(false, false, false);
	}
}
