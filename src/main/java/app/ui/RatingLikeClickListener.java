package app.ui;

import android.os.Bundle;
import android.view.View;

import com.zaltator.volumefinetuner.App;

import f.n.b.h;

/**
 * Handles the "like" choice in the rating dialog by logging it and closing the dialog.
 */
public final class RatingLikeClickListener implements View.OnClickListener {
    public final RatingDialogFragment fragment;

    public RatingLikeClickListener(RatingDialogFragment ratingDialogFragment) {
        this.fragment = ratingDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        c.n.b.v dialogFragment = this.fragment;
        int requestCode = RatingDialogFragment.REQUEST_CODE;
        h.e(dialogFragment, "this$0");
        Bundle bundle = new Bundle();
        // Tags the analytics event with user type "LikeOnly".
        bundle.putString("rating_user_type", "LikeOnly");
        App.logEvent("event_click_rating_dialog", bundle);
        // Closes the dialog after the event is logged.
        dialogFragment.n0(false, false, false);
    }
}
