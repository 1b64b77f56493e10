/*
 * Dialog that asks the user to rate the app and records the answer. onCreateView inflates
 * dialog_rating and checks each required child view before wrapping them in a SummaryBinding.
 * onViewCreated records the show time, reads the confirm flag from remote config, logs the show
 * event and attaches click listeners to four bound views. Touches that reach the dialog store a
 * user type, log it and dismiss. The binding exists from onCreateView and the callback from
 * onAttach, and onDestroyView clears both.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.rating.RatingState;
import app.ui.binding.SummaryBinding;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;

public final class RatingDialogFragment extends BaseDialogFragment {

    public static final int DEFAULT_REQUEST = 0;

    public SummaryBinding ratingBinding;

    public RatingActionHandler callback;

    /**
     * Starts as true and is overwritten in onViewCreated only when a remote config is available.
     */
    public boolean needToShowConfirm = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A callback assigned before attach is kept; otherwise the host activity is used only if
        // it implements RatingActionHandler, and the callback stays null if it does not.
        if (callback == null) {
            if (activity instanceof RatingActionHandler) {
                callback = (RatingActionHandler) activity;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is not attached to container; DialogFragment places the returned root in its
        // dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_rating, container, false);
        int resId;
        // resId tracks the view being looked up, so the exception at the end names the first
        // missing one. For example, if btn_send_feedback is absent, the chain falls through with
        // resId holding R.id.btn_send_feedback.
        resId = R.id.btn_confirm;
        ConstraintLayout btnConfirm = view.findViewById(R.id.btn_confirm);
        if (btnConfirm != null) {
            resId = R.id.btn_main_button;
            TextView btnMainButton = view.findViewById(R.id.btn_main_button);
            if (btnMainButton != null) {
                resId = R.id.btn_no_thanks;
                TextView btnNoThanks = view.findViewById(R.id.btn_no_thanks);
                if (btnNoThanks != null) {
                    resId = R.id.btn_send_feedback;
                    ConstraintLayout btnSendFeedback = view.findViewById(R.id.btn_send_feedback);
                    if (btnSendFeedback != null) {
                        resId = R.id.confirm_text;
                        AppCompatTextView confirmText = view.findViewById(R.id.confirm_text);
                        if (confirmText != null) {
                            resId = R.id.dislike_text;
                            AppCompatTextView dislikeText = view.findViewById(R.id.dislike_text);
                            if (dislikeText != null) {
                                resId = R.id.img_confirm;
                                ImageView imgConfirm = view.findViewById(R.id.img_confirm);
                                if (imgConfirm != null) {
                                    resId = R.id.img_dislike;
                                    ImageView imgDislike = view.findViewById(R.id.img_dislike);
                                    if (imgDislike != null) {
                                        resId = R.id.rating_content;
                                        TextView ratingContent = view.findViewById(R.id.rating_content);
                                        if (ratingContent != null) {
                                            resId = R.id.rating_title;
                                            TextView ratingTitle = view.findViewById(R.id.rating_title);
                                            if (ratingTitle != null) {
                                                // The inflated root is cast to ConstraintLayout, so
                                                // the top element of the layout must be one.
                                                ratingBinding = new SummaryBinding(
                                                        (ConstraintLayout) view,
                                                        btnConfirm,
                                                        btnMainButton,
                                                        btnNoThanks,
                                                        btnSendFeedback,
                                                        confirmText,
                                                        dislikeText,
                                                        imgConfirm,
                                                        imgDislike,
                                                        ratingContent,
                                                        ratingTitle);

                                                final Dialog dialog = getDialog();
                                                if (dialog != null) {
                                                    // Touches outside the window no longer cancel the
                                                    // dialog, which leaves them to the onTouchEvent
                                                    // override built in onCreateDialog.
                                                    dialog.setCanceledOnTouchOutside(false);
                                                }

                                                return ratingBinding != null ? ratingBinding.rootLayout : null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById call returned null; the message carries the full
        // resource name of resId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both are dropped along with the view; the click handlers attached in onViewCreated read
        // through this fragment, and the null checks there depend on ratingBinding.
        this.ratingBinding = null;
        this.callback = null;
    }

    /**
     * Logs event_click_rating_dialog with the choice stored under rating_user_type; the touch
     * handler passes values such as NextTime_from_touch_outside.
     */
    public final void logRatingChoice(String choice) {
        Bundle bundle = new Bundle();
        bundle.putString("rating_user_type", choice);
        App.logEvent("event_click_rating_dialog", bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = requireContext();

        // The timestamp is written on every view creation, so a recreated view also refreshes
        // PREF_LAST_SHOW_RATING_DIALOG_TIME.
        SharedPreferences preferences = context.getSharedPreferences("vft", Context.MODE_PRIVATE);
        preferences.edit()
                .putLong("PREF_LAST_SHOW_RATING_DIALOG_TIME", System.currentTimeMillis())
                .apply();

        com.google.firebase.remoteconfig.FirebaseRemoteConfig rc = RatingConfigHelper.getRatingConfig();
        if (rc != null) {
            needToShowConfirm = rc.getBoolean("is_need_to_show_confirm_rating_dialog");
        }

        Bundle bundle = new Bundle();
        // The show event carries RatingState.appliedRule under key_rating_difficulty_level.
        bundle.putString("key_rating_difficulty_level", RatingState.appliedRule);
        App.logEvent("event_show_rating_dialog", bundle);

        // Title records "NextTime", the action layout records a like, the cancel layout sends
        // feedback and the subtitle dismisses.
        if (ratingBinding != null) {
            // Each binding view is checked on its own, so a null binding or a missing view just
            // leaves that control without a listener.
            TextView titleText = ratingBinding.titleText;
            if (titleText != null) {
                titleText.setOnClickListener(new NextTimeClickListener(this));
            }
        }

        if (ratingBinding != null) {
            ViewGroup actionLayout = ratingBinding.actionLayout;
            if (actionLayout != null) {
                actionLayout.setOnClickListener(new RatingLikeListener(this));
            }
        }

        if (ratingBinding != null) {
            ViewGroup cancelLayout = ratingBinding.cancelLayout;
            if (cancelLayout != null) {
                cancelLayout.setOnClickListener(new FeedbackClickListener(this));
            }
        }

        if (ratingBinding != null) {
            TextView subtitleText = ratingBinding.subtitleText;
            if (subtitleText != null) {
                subtitleText.setOnClickListener(new RatingDismissListener(this));
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        androidx.fragment.app.FragmentActivity activity = requireActivity();
        // Theme id 0 makes Dialog resolve the default dialog theme of the activity; the overridden
        // touch handler is why a custom Dialog is returned.
        return new Dialog(activity, 0) {
            // A touch reaching the dialog itself records the user type and dismisses it
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                com.google.firebase.remoteconfig.FirebaseRemoteConfig rc = RatingConfigHelper.getRatingConfig();
                // This flag sets the stored type: true gives NextTime, while false or no config
                // gives Dismiss.
                boolean isNeedToShowRatingAgainAfterClickingOutside = rc != null && rc.getBoolean("need_to_show_rating_again_after_click_dialog_outside");

                String userType = isNeedToShowRatingAgainAfterClickingOutside ? "NextTime" : "Dismiss";

                // requireContext here is the fragment's own, so it throws if the fragment has
                // already been detached.
                SharedPreferences preferences = requireContext().getSharedPreferences("vft", Context.MODE_PRIVATE);
                preferences.edit().putString("PREF_RATING_USER_TYPE", userType).apply();

                // The logged value adds the _from_touch_outside suffix, for example
                // Dismiss_from_touch_outside.
                logRatingChoice(userType + "_from_touch_outside");

                // Dialog calls this for each motion event its views do not consume, so the
                // preference and the log are written before dismiss runs.
                dismiss();

                return super.onTouchEvent(event);
            }
        };
    }
}
