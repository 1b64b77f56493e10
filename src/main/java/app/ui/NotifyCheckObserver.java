package app.ui;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zaltator.volumefinetuner.SettingActivity;

import app.ui.binding.SettingsLayoutBinding;

/**
 * Observer that mirrors a boolean state into the notify checkbox; the activity's binding must
 * already be set when a value arrives.
 */
public final class NotifyCheckObserver implements c.q.w {
    public final SettingActivity activity;

    @Override
    public final void a(Object obj) {
        SettingActivity settingActivity = this.activity;
        Boolean bool = (Boolean) obj;
        int requestCode = SettingActivity.REQUEST_CODE;
        f.n.b.h.e(settingActivity, "this$0");
        SettingsLayoutBinding binding = settingActivity.binding;
        // A null binding means the view is not inflated yet; the helper call reports it and the
        // throw ends the callback.
        if (binding == null) {
            f.n.b.h.h("binding");
            throw null;
        }
        MaterialCheckBox materialCheckBox = binding.option4CheckBox;
        f.n.b.h.d(materialCheckBox, "binding.checkboxNotify");
        f.n.b.h.d(bool, "state");
        settingActivity.updateCheckBox(materialCheckBox, bool);
    }

    public NotifyCheckObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}
