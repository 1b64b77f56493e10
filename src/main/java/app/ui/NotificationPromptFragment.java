/*
 * Dialog fragment that inflates the notification permission prompt, checks that its four required
 * views exist and keeps them in a LabelBinding. The dialog cannot be dismissed by touching outside
 * it or by back, and it sizes itself to three quarters of the screen width on start. The binding
 * exists only between view creation and view destruction. A click listener is attached to one of
 * the bound labels after the view is created.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.LabelBinding;

import com.zaltator.volumefinetuner.R;

public final class NotificationPromptFragment extends BaseDialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the prompt's views are not held after
     * the view is gone.
     */
    public LabelBinding permissionBinding;
    public static final int DEFAULT_REQUEST = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_request_notify_permission, container, false);
        // resId always holds the ID of the view being checked, so a failure message names the
        // first missing view.
        int resId;
        resId = R.id.btn_allow;
        TextView btnAllow = view.findViewById(R.id.btn_allow);
        if (btnAllow != null) {
            resId = R.id.ic_bell;
            ImageView icBell = view.findViewById(R.id.ic_bell);
            if (icBell != null) {
                resId = R.id.notify_message;
                TextView notifyMessage = view.findViewById(R.id.notify_message);
                if (notifyMessage != null) {
                    resId = R.id.notify_title;
                    TextView notifyTitle = view.findViewById(R.id.notify_title);
                    if (notifyTitle != null) {
                        permissionBinding = new LabelBinding(
                                (ConstraintLayout) view,
                                btnAllow,
                                icBell,
                                notifyMessage,
                                notifyTitle
                        );

                        // The dialog is not cancelled by touching outside it, and back presses are
                        // blocked both on the fragment and on the dialog itself.
                        Dialog dialog = getDialog();
                        if (dialog != null) {
                            dialog.setCanceledOnTouchOutside(false);
                        }

                        setCancelable(false);

                        dialog = getDialog();
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }

                        return permissionBinding.rootLayout;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the view that failed is named
        // through resId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        permissionBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null binding or null label just skips the listener, leaving the prompt without a click
        // action.
        if (permissionBinding != null) {
            TextView labelText = permissionBinding.labelText;
            if (labelText != null) {
                labelText.setOnClickListener(new NotificationPermissionListener(this));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                DisplayMetrics outMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;

                // Dialog spans three quarters of the screen width
                Window window = getDialog().getWindow();
                // -2 is WRAP_CONTENT for height; on a 1080 px wide screen the width becomes 810
                // px.
                window.setLayout(width * 3 / 4, -2);
            }
        }
    }
}
