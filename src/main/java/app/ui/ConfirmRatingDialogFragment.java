/*
 * Shows the rating prompt as a dialog fragment built from confirm_dialog_rating. onAttach takes
 * the host activity as the RatingActionHandler when none is set, onCreateView builds the
 * TextPairBinding and turns off outside-tap cancel, and onViewCreated hangs two click listeners on
 * that binding. The dialog made in onCreateDialog logs a rating click event with user type
 * LikeOnly and dismisses on any touch it receives. onDestroyView drops both the binding and the
 * listener.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;

import app.ui.binding.TextPairBinding;

import java.util.Objects;

/**
 * Store-rating confirm prompt; an outside tap does not cancel it, but any touch the dialog itself
 * gets logs and dismisses it.
 */
public final class ConfirmRatingDialogFragment extends BaseDialogFragment {
    public static final int REQUEST_CODE;
    /**
     * Set in onCreateView and cleared in onDestroyView; the click listeners reach their texts
     * through it.
     */
    public TextPairBinding binding;
    /**
     * Filled from the host activity in onAttach only while still null, so a handler set before
     * attach is kept; cleared again in onDestroyView.
     */
    public RatingActionHandler listener;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public void onAttach(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        // An activity that does not implement RatingActionHandler leaves listener null.
        if (this.listener == null && (activity instanceof RatingActionHandler)) {
            this.listener = (RatingActionHandler) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.confirm_dialog_rating, container, false);
        // missingId always holds the ID being looked up, so when a lookup returns null the
        // exception names that view; for example, a layout without btn_no_thanks fails naming
        // btn_no_thanks.
        int missingId = R.id.btn_main_button;
        TextView textView = (TextView) inflate.findViewById(R.id.btn_main_button);
        if (textView != null) {
            missingId = R.id.btn_no_thanks;
            TextView textView2 = (TextView) inflate.findViewById(R.id.btn_no_thanks);
            if (textView2 != null) {
                missingId = R.id.rating_content;
                TextView textView3 = (TextView) inflate.findViewById(R.id.rating_content);
                if (textView3 != null) {
                    missingId = R.id.rating_title;
                    TextView textView4 = (TextView) inflate.findViewById(R.id.rating_title);
                    if (textView4 != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        this.binding = new TextPairBinding(constraintLayout, textView, textView2, textView3, textView4);
                        // Outside taps are ignored; when there is no dialog the setting is
                        // skipped.
                        Dialog dialog = this.getDialog();
                        if (dialog != null) {
                            dialog.setCanceledOnTouchOutside(false);
                        }
                        TextPairBinding textPairBinding = this.binding;
                        if (textPairBinding != null) {
                            return textPairBinding.rootLayout;
                        }
                        return null;
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the ID for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are cleared with the view so neither outlives it.
        this.binding = null;
        this.listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Both listeners need the binding from onCreateView; if it is null, no click handlers are set.
        TextPairBinding textPairBinding = this.binding;
        if (textPairBinding != null) {
            TextView textView = textPairBinding.titleText;
            if (textView != null) {
                textView.setOnClickListener(new StoreDialogDismissListener(this));
            }
        }
        TextPairBinding textPairBinding2 = this.binding;
        if (textPairBinding2 != null) {
            TextView textView2 = textPairBinding2.subtitleText;
            if (textView2 != null) {
                textView2.setOnClickListener(new RatingLikeClickListener(this));
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        // Theme 0 makes Dialog use the default dialog theme of the activity's context.
        return new Dialog(activity, 0) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
                ConfirmRatingDialogFragment ratingDialogFragment = ConfirmRatingDialogFragment.this;
                int requestCode = ConfirmRatingDialogFragment.REQUEST_CODE;
                Objects.requireNonNull(ratingDialogFragment);
                Bundle bundle = new Bundle();
                // Every touch is logged as a LikeOnly choice, whatever part of the dialog was
                // touched.
                bundle.putString("rating_user_type", "LikeOnly");
                App.logEvent("event_click_rating_dialog", bundle);
                // The dialog closes on the first touch it handles, before the default handling
                // runs.
                dismiss();
                return super.onTouchEvent(event);
            }
        };
    }
}
