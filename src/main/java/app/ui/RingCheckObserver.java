package app.ui;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zaltator.volumefinetuner.SettingActivity;

import app.ui.binding.SettingsLayoutBinding;

/**
 * Observer that mirrors a boolean state into the ring checkbox; it fails the same way when binding
 * is still null.
 */
public final class RingCheckObserver implements c.q.w {
    public final SettingActivity activity;

    @Override
    public final void a(Object obj) {
        SettingActivity settingActivity = this.activity;
        Boolean bool = (Boolean) obj;
        int requestCode = SettingActivity.REQUEST_CODE;
        f.n.b.h.e(settingActivity, "this$0");
        SettingsLayoutBinding binding = settingActivity.binding;
        if (binding == null) {
            f.n.b.h.h("binding");
            throw null;
        }
        MaterialCheckBox materialCheckBox = binding.option5CheckBox;
        f.n.b.h.d(materialCheckBox, "binding.checkboxRing");
        f.n.b.h.d(bool, "state");
        settingActivity.updateCheckBox(materialCheckBox, bool);
    }

    public RingCheckObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}
