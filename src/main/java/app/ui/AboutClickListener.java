/*
 * Click handler for the settings screen that opens the About dialog through the activity's support
 * fragment manager and then records an analytics event for the tap.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zaltator.volumefinetuner.SettingActivity;

/** Opens the About dialog. */
public final class AboutClickListener implements android.view.View.OnClickListener {
    private final SettingActivity owner;

    public AboutClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity owner = this.owner;
        int flagNone = SettingActivity.FLAG_NONE;
        BaseDialogFragment newFragment = new AboutDialogFragment();
        FragmentManager supportFragmentManager = owner.getSupportFragmentManager();
        // The "aboutDialog" tag lets the fragment manager find this dialog again by tag.
        newFragment.show(supportFragmentManager, "aboutDialog");
        // The event is logged only after show() returns, so a show() that throws records nothing.
        owner.logEvent("about_dialog");
    }
}
