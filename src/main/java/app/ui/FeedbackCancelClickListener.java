/*
 * A click handler bound to one FeedbackDialogFragment; it only calls dismiss, while
 * FeedbackSendClickListener logs the typed text first.
 */
package app.ui;

import android.view.View;

/**
 * Dismisses the feedback dialog without sending anything.
 */
public final class FeedbackCancelClickListener implements View.OnClickListener {

    public final FeedbackDialogFragment fragment;

    public FeedbackCancelClickListener(FeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
