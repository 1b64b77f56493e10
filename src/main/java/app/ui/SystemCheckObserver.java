package app.ui;

import androidx.lifecycle.Observer;

import com.zaltator.volumefinetuner.SettingActivity;

/**
 * Mirrors the system LiveData state onto the settings system checkbox; the activity's binding must
 * already be set when a value arrives.
 */
public final class SystemCheckObserver implements Observer<Boolean> {
    public final SettingActivity activity;

    public SystemCheckObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onChanged(Boolean state) {
        // binding is read on each change, so the activity must set it before this observer
        // receives values.
        activity.updateCheckBox(activity.binding.option6CheckBox, state);
    }
}
