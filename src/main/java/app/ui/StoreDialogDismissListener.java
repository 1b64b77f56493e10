/*
 * On click, reports a like-and-rate action tagged "from_ask_to_store_dialog" to the dialog's
 * listener when one is set, then closes the dialog.
 */
package app.ui;

import android.view.View;

public final class StoreDialogDismissListener implements View.OnClickListener {
    public final ConfirmRatingDialogFragment dialog;

    public StoreDialogDismissListener(ConfirmRatingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        ConfirmRatingDialogFragment dialog = this.dialog;
        RatingActionHandler listener = dialog.listener;
        if (listener != null) {
            listener.onLikeAndRate("from_ask_to_store_dialog");
        }
        // The dialog is dismissed even when no listener is attached.
        dialog.dismiss();
    }
}
