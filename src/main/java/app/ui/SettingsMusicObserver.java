package app.ui;

import androidx.lifecycle.Observer;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zaltator.volumefinetuner.SettingActivity;

import app.ui.binding.SettingsLayoutBinding;
import f.n.b.h;

/**
 * Mirrors the music LiveData state onto the settings music checkbox.
 */
public final class SettingsMusicObserver implements Observer {
    public final SettingActivity activity;

    public SettingsMusicObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SettingActivity settingActivity = this.activity;
        Boolean bool = (Boolean) obj;
        int requestCode = SettingActivity.REQUEST_CODE;
        h.e(settingActivity, "this$0");
        // The activity binding must already exist when the value arrives; otherwise this throws.
        SettingsLayoutBinding settingsLayoutBinding = settingActivity.binding;
        if (settingsLayoutBinding != null) {
            MaterialCheckBox materialCheckBox = settingsLayoutBinding.checkboxMusic;
            h.d(materialCheckBox, "binding.checkboxMusic");
            h.d(bool, "state");
            // A null state would throw on unboxing.
            settingActivity.updateCheckbox(materialCheckBox, bool.booleanValue());
            return;
        }
        h.h("binding");
        throw null;
    }
}
