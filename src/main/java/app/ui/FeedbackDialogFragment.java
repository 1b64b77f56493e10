/*
 * Shows a feedback dialog built from dialog_feedback. onCreateView requires four child views and
 * stores them in an EditTextBinding. onViewCreated wires two click listeners through that binding,
 * and onDestroyView drops the binding again. Unlike the other dialogs, this one tolerates a
 * missing binding: onViewCreated skips wiring instead of throwing.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltator.volumefinetuner.R;

import app.ui.binding.EditTextBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogFragment extends BaseDialogFragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public EditTextBinding binding;
    public static final int REQUEST_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflates via getLayoutInflater() instead of the passed inflater.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_feedback, viewGroup, false);
        // id tracks the lookup in progress, so the error below names the first view that is
        // missing.
        int id = R.id.btn_main_button;
        TextView textView = (TextView) inflate.findViewById(R.id.btn_main_button);
        if (textView != null) {
            id = R.id.btn_no_thanks;
            TextView textView2 = (TextView) inflate.findViewById(R.id.btn_no_thanks);
            if (textView2 != null) {
                id = R.id.feedback_edit_text;
                EditText editText = (EditText) inflate.findViewById(R.id.feedback_edit_text);
                if (editText != null) {
                    id = R.id.rating_title;
                    TextView textView3 = (TextView) inflate.findViewById(R.id.rating_title);
                    if (textView3 != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        this.binding = new EditTextBinding(constraintLayout, textView, textView2, editText, textView3);
                        return constraintLayout;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        // Thrown when any required view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views so the fragment holds no references to a destroyed view tree.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditTextBinding editTextBinding = this.binding;
        // Null-safe read: if the binding is gone, no listener is attached and nothing throws.
        TextView textView = editTextBinding == null ? null : editTextBinding.titleText;
        if (textView != null) {
            // A FeedbackSendClickListener tied to this fragment handles clicks on titleText.
            textView.setOnClickListener(new FeedbackSendClickListener(this));
        }
        EditTextBinding editTextBinding2 = this.binding;
        TextView textView2 = editTextBinding2 != null ? editTextBinding2.messageText : null;
        if (textView2 != null) {
            // messageText gets a FeedbackCancelClickListener, under the same null checks as
            // titleText.
            textView2.setOnClickListener(new FeedbackCancelClickListener(this));
        }
    }
}
