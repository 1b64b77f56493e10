package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.SettingActivity;

/**
 * Click listener for the reset confirmation dialog's OK button.
 *
 * <p>Behavior:
 *   - If the "Don't show again" checkbox is checked, write {@code true} to SharedPreferences so the
 *     dialog isn't shown again in the future.
 *   - If a listener is set, reset the settings and log when the dialog won't be shown again.
 *   - Close the dialog.
 */
public class ResetDialogOkListener implements View.OnClickListener {
	public final ResetConfirmDialog dialog;

	public ResetDialogOkListener(ResetConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The flag is written before the listener reads it below, so choosing "Don't show again"
		// is logged on this same click.
		if(this.dialog.binding.notShowAgainCheckBox.isChecked()) {
			SharedPreferences prefs = this.dialog.requireContext().getSharedPreferences("vft", 0);
			prefs.edit().putBoolean("PREF_IS_NOT_SHOW_RESET_DIALOG_AGAIN", true).apply();
		}

		ResetConfirmDialog.ResetConfirmListener listener = this.dialog.listener;
		if(listener != null) {
			// Assumes the listener is a ResetConfirmListener; any other kind fails this cast.
			SettingActivity activity = ((ResetConfirmListener)listener).activity;
			activity.resetSettings();
			if(activity.getSharedPreferences("vft", 0).getBoolean("PREF_IS_NOT_SHOW_RESET_DIALOG_AGAIN", false)) {
				String name = "reset_dialog_never_show_again";
				Bundle params = null;
				// Log analytics event: user chose "Don't show again" from the reset dialog
				App.logEvent(name, params);
			}
		}

		// Dismisses in every case, whether or not a listener is set.
		this.dialog.dismiss();
	}
}
