/*
 * Dialog fragment that waits for the notification permission: onCreateView binds the settings
 * button and two texts from dialog_setting_notification_permission, onViewCreated hooks
 * NotificationSettingsClickListener to the button, and onResume sizes the window and checks
 * POST_NOTIFICATIONS. Once the permission is granted, a TunerActivity host starts its service and
 * consent flow and the dialog dismisses itself. Touches the dialog receives end the host activity
 * instead.
 */
package app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

import app.ui.binding.TitleBinding;

public final class SettingNotificationPermissionDialog extends BaseDialogFragment {

  public static final int DEFAULT_STATE = 0;

  /**
   * Set in onCreateView, read in onViewCreated, cleared in onDestroyView.
   */
  public @Nullable TitleBinding binding;

  @Override()
  public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    final View root = inflater.inflate(R.layout.dialog_setting_notification_permission, container, false);
    // i tracks the ID being looked up, so the exception names the first view the layout lacks.
    int i = R.id.btn_setting_permission;
    TextView settingsButton = (TextView) root.findViewById(R.id.btn_setting_permission);
    if (settingsButton != null) {
      i = R.id.notify_message;
      TextView bodyText = (TextView) root.findViewById(R.id.notify_message);
      if (bodyText != null) {
        i = R.id.notify_title;
        TextView titleText = (TextView) root.findViewById(R.id.notify_title);
        if (titleText != null) {
          // The root must be a ConstraintLayout or the cast throws.
          ConstraintLayout rootLayout = (ConstraintLayout) root;
          binding = new TitleBinding(rootLayout, settingsButton, bodyText, titleText);
          return rootLayout;
        }
      }
    }
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException(("Missing required view with ID: ".concat(missingId)));
  }

  @Override()
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override()
  public void onResume() {
    // The super call marks the lifecycle step as done.
    super.onResume();
    Dialog dialog = getDialog();
    if ((dialog != null)) {
      if ((dialog.getWindow() != null)) {
        // The window takes three quarters of the screen width with wrapped height; for example,
        // 1080 pixels wide gives (1080 * 3) / 4 = 810.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setLayout(((width * 3) / 4), ConstraintLayout.LayoutParams.WRAP_CONTENT);
      }
    }
    // Checked on every resume, so a grant made while the dialog sat behind another screen is
    // picked up when it comes back; while the permission is denied, the dialog stays.
    final int availPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS);
    if (availPermission == PackageManager.PERMISSION_GRANTED) {
      androidx.fragment.app.FragmentActivity act = requireActivity();
      TunerActivity tunerActivity = null;
      // A host other than TunerActivity gets no service start or consent request, but the dialog
      // still dismisses.
      if (act instanceof TunerActivity) {
        tunerActivity = ((TunerActivity) act);
      }
      if (tunerActivity != null) {
        tunerActivity.startTunerService();
        tunerActivity.requestConsent();
      }
      dismiss();
    }
  }

  @Override()
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    TitleBinding binding = this.binding;
    if ((binding != null)) {
      TextView settingsButton = binding.settingsButton;
      if ((settingsButton != null)) {
        settingsButton.setOnClickListener(new NotificationSettingsClickListener(this));
      }
    }
  }

  @Override()
  public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    androidx.fragment.app.FragmentActivity context = requireActivity();
    // Theme 0 keeps the context's default dialog theme.
    return new Dialog(context, 0) {
      @Override()
      public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Any touch on the dialog closes the hosting activity
        SettingNotificationPermissionDialog.this.requireActivity().finish();
        return super.onTouchEvent(event);
      }
    };
  }

  /**
   * Fragments need a public no-argument constructor so the system can recreate them.
   */
  public SettingNotificationPermissionDialog() {
    super();
  }
}
