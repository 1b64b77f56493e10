/*
 * Dialog asking the user to allow notifications. onCreateView inflates the layout and binds the
 * root plus eight child views into a CheckBoxRowBinding, which onViewCreated uses to attach click
 * listeners; onDestroyView drops it. onResume sizes the window and closes the dialog once the host
 * TunerActivity reports notifications allowed. onDismiss stores an opt-out preference when the
 * checkbox was ticked. openNotificationSettings opens the app's notification settings, falling
 * back to its app-details page.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

import app.ui.binding.CheckBoxRowBinding;

public final class NotificationPermissionDialog extends BaseDialogFragment {
    public static final int FLAG_NONE = 0;
    /**
     * Null before onCreateView and after onDestroyView; every use in this class checks it for null
     * first.
     */
    public CheckBoxRowBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it itself.
        View inflate = layoutInflater.inflate(R.layout.dialog_notification_permission, viewGroup, false);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first view that was missing.
        int i = R.id.btn_go;
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.btn_go);
        if (constraintLayout != null) {
            i = R.id.notify_checkbox;
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) inflate.findViewById(R.id.notify_checkbox);
            if (materialCheckBox != null) {
                i = R.id.notify_checkbox_container;
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.notify_checkbox_container);
                if (linearLayout != null) {
                    i = R.id.notify_confirm_text;
                    TextView textView = (TextView) inflate.findViewById(R.id.notify_confirm_text);
                    if (textView != null) {
                        i = R.id.notify_decline;
                        TextView textView2 = (TextView) inflate.findViewById(R.id.notify_decline);
                        if (textView2 != null) {
                            i = R.id.notify_message;
                            TextView textView3 = (TextView) inflate.findViewById(R.id.notify_message);
                            if (textView3 != null) {
                                i = R.id.notify_text;
                                TextView textView4 = (TextView) inflate.findViewById(R.id.notify_text);
                                if (textView4 != null) {
                                    i = R.id.notify_title;
                                    TextView textView5 = (TextView) inflate.findViewById(R.id.notify_title);
                                    if (textView5 != null) {
                                        // The inflated root itself becomes the binding's root and
                                        // the returned view; the cast throws ClassCastException if
                                        // the layout root is another type.
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                        this.binding = new CheckBoxRowBinding(constraintLayout2, constraintLayout, materialCheckBox, linearLayout, textView, textView2, textView3, textView4, textView5);
                                        return constraintLayout2;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID left in i into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, onViewCreated-style access and onDismiss see no binding, so a dismiss
        // arriving later reads no checkbox and saves nothing.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int i = displayMetrics.widthPixels;
                Dialog dialog2 = this.getDialog();
                // Width is three quarters of the screen, e.g. 1080 px gives 810 px; -2 is
                // WRAP_CONTENT, so the height follows the content.
                dialog2.getWindow().setLayout((i * 3) / 4, -2);
            }
        }
        // Close the dialog once notifications are already allowed.
        FragmentActivity host = requireActivity();
        // If the host is any other activity, no check is made and the dialog stays open.
        TunerActivity activity = host instanceof TunerActivity ? (TunerActivity) host : null;
        // Checked on every resume, so coming back from the settings screen with notifications
        // enabled closes the dialog.
        if (activity != null && activity.areNotificationsAllowed()) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Each listener receives this fragment. The binding is reread and each field null-checked
        // before use, so every non-null view gets its listener.
        CheckBoxRowBinding checkboxBinding = this.binding;
        if (checkboxBinding != null) {
            if (checkboxBinding.labelText != null) {
                checkboxBinding.labelText.setOnClickListener(new NotificationGoClickListener(this));
            }
            CheckBoxRowBinding checkboxBinding2 = this.binding;
            if (!(checkboxBinding2 == null || checkboxBinding2.valueText == null)) {
                checkboxBinding2.valueText.setOnClickListener(new DialogRetryClickListener(this));
            }
            CheckBoxRowBinding checkboxBinding3 = this.binding;
            if (!(checkboxBinding3 == null || checkboxBinding3.containerLayout == null)) {
                checkboxBinding3.containerLayout.setOnClickListener(new OpenNotificationSettingsListener(this));
            }
            CheckBoxRowBinding checkboxBinding4 = this.binding;
            if (!(checkboxBinding4 == null || checkboxBinding4.rowLayout == null)) {
                checkboxBinding4.rowLayout.setOnClickListener(new NotificationCheckToggleListener(this));
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        CheckBoxRowBinding checkboxBinding = this.binding;
        // Starts false, so a missing binding or checkbox never writes the preference.
        boolean isChecked = false;
        if (checkboxBinding != null) {
            CheckBox checkBox = checkboxBinding.checkBox;
            if (checkBox != null && checkBox.isChecked()) {
                isChecked = true;
            }
        }
        if (isChecked) {
            // Only true is ever written, so an unticked checkbox leaves an earlier opt-out in
            // place; mode 0 is MODE_PRIVATE and apply writes asynchronously.
            requireContext().getSharedPreferences("vft", 0).edit().putBoolean("PREF_IS_NOT_SHOW_NOTIFICATION_PERMISSION_DIALOG_AGAIN", true).apply();
        }
    }

    public final void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // The package and uid go out both as android.provider extras and as the plain
            // app_package and app_uid extras, so a settings screen reading either set of keys
            // finds the app.
            intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", requireContext().getApplicationInfo().uid);
            intent.putExtra("app_package", requireContext().getPackageName());
            intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
            requireContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure starting the notification screen, such as no activity handling that
            // action, falls back to the general app-details screen for this package.
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri fromParts = Uri.fromParts("package", requireContext().getPackageName(), null);
            intent2.setData(fromParts);
            // This second launch is outside any try, so its exception reaches the caller.
            requireContext().startActivity(intent2);
        }
    }
}
