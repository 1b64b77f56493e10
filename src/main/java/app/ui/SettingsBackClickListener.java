/*
 * Click handler for the settings toolbar's back button. It passes the tap to the activity's
 * onBackPressed, so it follows the same path as the system back key.
 */
package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.SettingActivity;

/** Back button in the settings toolbar — just navigates back. */
public final class SettingsBackClickListener implements android.view.View.OnClickListener {
    private final SettingActivity owner;

    public SettingsBackClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity owner = this.owner;
        int flagNone = SettingActivity.FLAG_NONE;
        // Any back handling the activity defines applies here, just as for the hardware or gesture
        // back.
        owner.onBackPressed();
    }
}
