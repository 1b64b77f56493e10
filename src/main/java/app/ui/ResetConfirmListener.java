/*
 * Reset confirmation callback that holds the settings activity it acts for.
 */
package app.ui;

import com.zaltator.volumefinetuner.SettingActivity;

public final class ResetConfirmListener implements ResetConfirmDialog.ResetConfirmListener {

    public final SettingActivity activity;

    public ResetConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }
}
