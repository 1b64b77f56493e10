/*
 * Handles the rating dialog's postpone choice. It stores "NextTime" as the rating user type in the
 * "vft" preferences, logs the choice and dismisses the dialog.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class NextTimeClickListener implements View.OnClickListener {

    public final RatingDialogFragment fragment;

    public NextTimeClickListener(RatingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.requireContext();
        SharedPreferences preferences = context.getSharedPreferences("vft", Context.MODE_PRIVATE);
        // This is the same preference key the feedback choice writes, so the last choice made
        // overwrites the earlier one.
        preferences.edit().putString("PREF_RATING_USER_TYPE", "NextTime").apply();

        fragment.logRatingChoice("NextTime");

        fragment.dismiss();
    }
}
