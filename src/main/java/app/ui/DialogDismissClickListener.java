/*
 * Click listener that dismisses the credit dialog fragment it was built with.
 */
package app.ui;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final CreditDialogFragment fragment;

    public DialogDismissClickListener(CreditDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        this.fragment.dismiss();
    }
}
