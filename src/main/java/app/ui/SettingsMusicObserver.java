/*
 * Mirrors an observed Boolean into the settings screen's option3CheckBox through the activity's
 * updateCheckBox.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zaltator.volumefinetuner.SettingActivity;

import app.ui.binding.SettingsLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsMusicObserver implements Observer {
    public final SettingActivity activity;

    public SettingsMusicObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SettingActivity settingActivity = this.activity;
        // A null state throws at the check below rather than reaching updateCheckBox.
        Boolean bool = (Boolean) obj;
        int requestCode = SettingActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        SettingsLayoutBinding settingsLayoutBinding = settingActivity.binding;
        // The activity's binding must exist before any value arrives, or this observer throws.
        if (settingsLayoutBinding != null) {
            MaterialCheckBox materialCheckBox = settingsLayoutBinding.option3CheckBox;
            Intrinsics.checkNotNullExpressionValue(materialCheckBox, "binding.checkboxMusic");
            Intrinsics.checkNotNullExpressionValue(bool, "state");
            settingActivity.updateCheckBox(materialCheckBox, bool.booleanValue());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
