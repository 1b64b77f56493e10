/*
 * Handles the rating dialog's feedback choice. It records "SendFeedback" as the user type in the
 * "vft" preferences and logs the choice. It then asks the callback, if one is set, to show the
 * feedback dialog, and closes the rating dialog.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {

    public final RatingDialogFragment fragment;

    public FeedbackClickListener(RatingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.requireContext();

        SharedPreferences preferences = context.getSharedPreferences("vft", Context.MODE_PRIVATE);
        // apply() writes asynchronously, so the click does not block on disk.
        preferences.edit().putString("PREF_RATING_USER_TYPE", "SendFeedback").apply();

        fragment.logRatingChoice("SendFeedback");

        // With no callback the choice is still saved and logged, but no feedback dialog appears.
        if (fragment.callback != null) {
            fragment.callback.showFeedbackDialog();
        }
        fragment.dismiss();
    }
}
