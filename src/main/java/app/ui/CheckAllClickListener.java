/*
 * Click handler for the settings screen's "check all" button. A user with a purchase sets all six
 * audio-type flags in the activity's settings view model to true. Anyone else is sent to the
 * purchase flow instead.
 */
package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.SettingActivity;

/** Checks all six audio types if unlocked, otherwise shows the purchase fragment; logs the tap. */
public final class CheckAllClickListener implements android.view.View.OnClickListener {
    private final SettingActivity owner;

    public CheckAllClickListener(SettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity owner = this.owner;
        int flagNone = SettingActivity.FLAG_NONE;
        // isPurchased is read from the activity at tap time, so a purchase finished while the
        // screen is open takes effect on the next tap.
        if (owner.isPurchased) {
            owner.settingsViewModel.getMusicActive().setValue(Boolean.TRUE);
            owner.settingsViewModel.getAlarmActive().setValue(Boolean.TRUE);
            owner.settingsViewModel.getInCallActive().setValue(Boolean.TRUE);
            owner.settingsViewModel.getNotifyActive().setValue(Boolean.TRUE);
            owner.settingsViewModel.getRingActive().setValue(Boolean.TRUE);
            owner.settingsViewModel.getSystemActive().setValue(Boolean.TRUE);
        } else {
            // The "checkAllButton" string tells the purchase fragment where it was opened from,
            // and the activity's purchaseListener receives the outcome.
            App.showIapFragment(owner.getSupportFragmentManager(), "checkAllButton", owner.purchaseListener);
        }
        // This runs after either branch, so every tap is counted whether or not the flags changed.
        App.logEvent("check_all_audio_type", null);
    }
}
