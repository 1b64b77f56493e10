/*
 * Copies a Boolean state from an observed value onto the notify option checkbox of a
 * SettingActivity. Each change casts the value to Boolean, takes option4CheckBox from the
 * activity's binding and passes both to updateCheckBox.
 */
package app.ui;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zaltator.volumefinetuner.SettingActivity;

import app.ui.binding.SettingsLayoutBinding;

public final class NotifyCheckObserver implements androidx.lifecycle.Observer {
    public final SettingActivity activity;

    @Override
    public final void onChanged(Object obj) {
        SettingActivity settingActivity = this.activity;
        Boolean bool = (Boolean) obj;
        int requestCode = SettingActivity.REQUEST_CODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        SettingsLayoutBinding binding = settingActivity.binding;
        // If the activity's binding has not been assigned yet, the Kotlin intrinsic throws its
        // uninitialized-property exception, so the throw null after it is never reached.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialCheckBox materialCheckBox = binding.option4CheckBox;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(materialCheckBox, "binding.checkboxNotify");
        // A null state fails this check before updateCheckBox is called.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "state");
        settingActivity.updateCheckBox(materialCheckBox, bool);
    }

    public NotifyCheckObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}
