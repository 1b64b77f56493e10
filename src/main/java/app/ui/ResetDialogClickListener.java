/*
 * Handles a tap on the reset control in settings. Unless the "vft" preference
 * PREF_IS_NOT_SHOW_RESET_DIALOG_AGAIN is true, it logs reset_dialog_open and shows a confirmation
 * dialog wired to ResetConfirmListener. Otherwise it resets the settings at once.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.SettingActivity;

public final class ResetDialogClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public ResetDialogClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override public final void onClick(View v) {
        SettingActivity settingActivity = this.settingActivity;
        // The preference defaults to false, so the confirmation dialog appears until that flag has
        // been stored as true.
        if (!settingActivity.getSharedPreferences("vft", 0).getBoolean("PREF_IS_NOT_SHOW_RESET_DIALOG_AGAIN", false)) {
            ResetConfirmDialog resetDialog = new ResetConfirmDialog();
            // The listener is attached before show, so a confirmation in the dialog reaches this
            // settings screen.
            resetDialog.listener = new ResetConfirmListener(settingActivity);
            App.logEvent("reset_dialog_open", null);
            FragmentManager fragmentManager = settingActivity.getSupportFragmentManager();
            resetDialog.show(fragmentManager, "tutorialDialog");
        } else {
            settingActivity.resetSettings();
        }
    }
}
