/*
 * On click, logs "event_click_rating_dialog" with rating_user_type "LikeOnly" through
 * App.logEvent, then dismisses the confirm-rating dialog fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.zaltator.volumefinetuner.App;

import kotlin.jvm.internal.Intrinsics;

public final class RatingLikeClickListener implements View.OnClickListener {
    public final ConfirmRatingDialogFragment fragment;

    public RatingLikeClickListener(ConfirmRatingDialogFragment ratingDialogFragment) {
        this.fragment = ratingDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialogFragment = this.fragment;
        int requestCode = ConfirmRatingDialogFragment.REQUEST_CODE;
        // A null fragment throws here, before anything is logged.
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        Bundle bundle = new Bundle();
        bundle.putString("rating_user_type", "LikeOnly");
        App.logEvent("event_click_rating_dialog", bundle);
        dialogFragment.dismiss();
    }
}
