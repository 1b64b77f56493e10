/*
 * Confirmation dialog for a reset. onCreateView inflates the layout and binds the root plus eight
 * child views into a DialogCheckRowBinding. onViewCreated attaches the OK, cancel and checkbox-row
 * listeners through it, and onDestroyView clears it. onResume widens the window to three quarters
 * of the screen, and onDismiss logs a close event when the host is SettingActivity.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.SettingActivity;

import app.ui.binding.DialogCheckRowBinding;

import java.util.Objects;

public class ResetConfirmDialog extends BaseDialogFragment {
  public @Nullable ResetConfirmListener listener;
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  public @Nullable DialogCheckRowBinding binding;

  public ResetConfirmDialog() {
    this.listener = null;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    final View root = inflater.inflate(R.layout.dialog_reset_confirm, container, false);
    // i holds the ID of the lookup in progress, so the error below names the first view that was
    // missing.
    int i = R.id.btn_confirm;
    ConstraintLayout containerLayout = (ConstraintLayout) root.findViewById(R.id.btn_confirm);
    if (containerLayout != null) {
      i = R.id.reset_checkbox;
      MaterialCheckBox valueText = (MaterialCheckBox) root.findViewById(R.id.reset_checkbox);
      if (valueText != null) {
        i = R.id.reset_checkbox_container;
        LinearLayout warningGroup = (LinearLayout) root.findViewById(R.id.reset_checkbox_container);
        if (warningGroup != null) {
          i = R.id.reset_confirm_text;
          TextView confirmText = (TextView) root.findViewById(R.id.reset_confirm_text);
          if (confirmText != null) {
            i = R.id.reset_decline;
            TextView declineText = (TextView) root.findViewById(R.id.reset_decline);
            if (declineText != null) {
              i = R.id.reset_message;
              TextView messageText = (TextView) root.findViewById(R.id.reset_message);
              if (messageText != null) {
                i = R.id.reset_text;
                TextView resetText = (TextView) root.findViewById(R.id.reset_text);
                if (resetText != null) {
                  i = R.id.reset_title;
                  TextView titleText = (TextView) root.findViewById(R.id.reset_title);
                  if (titleText != null) {
                    // The inflated root doubles as the binding's root and the returned view.
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    DialogCheckRowBinding binding = new DialogCheckRowBinding(rootLayout, containerLayout, valueText, warningGroup, confirmText, declineText, messageText, resetText, titleText);
                    this.binding = binding;
                    return rootLayout;
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(i);
    // Reached only when some findViewById returned null; e.g. a missing reset_title yields its
    // full resource name ending in id/reset_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views so the fragment does not hold a destroyed view tree.
    binding = null;
  }

  @Override
  public void onResume() {
    // The superclass call sets the lifecycle flag that every resume must set, so it runs
    // first.
    super.onResume();
    Dialog dialog = this.getDialog();
    // Sizing is skipped when there is no dialog or window yet, such as when the fragment is shown
    // embedded rather than as a dialog.
    if (dialog != null && dialog.getWindow() != null) {
      final DisplayMetrics displayMetrics = new DisplayMetrics();
      requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      int width = displayMetrics.widthPixels;
      // Multiplying before dividing keeps precision: 1082 px gives 3246 / 4 = 811, where dividing
      // first would give 270 * 3 = 810; -2 is WRAP_CONTENT for the height.
      this.getDialog().getWindow().setLayout(width * 3 / 4, -2);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    DialogCheckRowBinding binding = this.binding;
    // Listeners are attached only when onCreateView built a binding; each receives this fragment.
    if (binding != null) {
      binding.containerLayout.setOnClickListener(new ResetDialogOkListener(this));
      this.binding.labelText.setOnClickListener(new ResetCancelClickListener(this));
      this.binding.warningGroup.setOnClickListener(new CheckboxToggleListener(this));
    }
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // The close event is logged only when the host is SettingActivity, before the superclass
    // handles the dismiss.
    if (getActivity() instanceof SettingActivity) {
      Objects.requireNonNull((SettingActivity) getActivity());
      App.logEvent("reset_dialog_close", null);
    }
    super.onDismiss(dialog);
  }

  public interface ResetConfirmListener {}
}
