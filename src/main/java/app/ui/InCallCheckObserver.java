package app.ui;

import androidx.lifecycle.Observer;

import com.zaltator.volumefinetuner.SettingActivity;

/**
 * Mirrors the in-call LiveData state onto the settings in-call checkbox; the activity's binding must
 * already be set when a value arrives.
 */
public final class InCallCheckObserver implements Observer<Boolean> {
    public final SettingActivity activity;

    public InCallCheckObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onChanged(Boolean state) {
        // binding is read each time a value arrives, not when the observer is built.
        activity.updateCheckBox(activity.binding.option2CheckBox, state);
    }
}
