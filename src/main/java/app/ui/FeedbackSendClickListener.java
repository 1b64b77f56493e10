package app.ui;

import android.os.Bundle;
import android.view.View;

import com.zaltator.volumefinetuner.App;

/**
 * Reports the typed feedback the way the rating choices are reported, then closes the dialog.
 */
public final class FeedbackSendClickListener implements View.OnClickListener {

    public final FeedbackDialogFragment fragment;

    public FeedbackSendClickListener(FeedbackDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // binding is null once the view is torn down. In that case nothing is logged, but the
        // dialog still closes.
        if (fragment.binding != null) {
            Bundle bundle = new Bundle();
            bundle.putString("feedback_text", fragment.binding.inputField.getText().toString());
            App.logEvent("event_send_feedback", bundle);
        }
        fragment.dismiss();
    }
}
