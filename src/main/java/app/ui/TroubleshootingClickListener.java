/*
 * Click handler for the settings screen that opens the troubleshooting dialog through the
 * activity's support fragment manager and then logs an analytics event for the tap.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zaltator.volumefinetuner.SettingActivity;

/** Opens the troubleshooting dialog. */
public final class TroubleshootingClickListener implements View.OnClickListener {
    private final SettingActivity owner;

    public TroubleshootingClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity owner = this.owner;
        int flagNone = SettingActivity.FLAG_NONE;
        BaseDialogFragment newFragment = new TroubleshootingDialogFragment();
        FragmentManager supportFragmentManager = owner.getSupportFragmentManager();
        // The "troubleshootingFragment" tag lets the fragment manager find this dialog again by
        // tag.
        newFragment.show(supportFragmentManager, "troubleshootingFragment");
        // The event is logged after show() is requested, once for each tap.
        owner.logEvent("troubleshooting_dialog");
    }
}
