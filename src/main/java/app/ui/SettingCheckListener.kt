/*
 * Handles a check-box toggle on the settings screen. When SettingActivity is not restoring state,
 * it turns off the view-model flag of the previously checked box and records the toggled box as
 * lastChecked. In every case it then passes the box and its new state to applyOption.
 * ignoreChanges stays true from the start of this handling until applyOption returns.
 */
package app.ui

import android.widget.CheckBox
import android.widget.CompoundButton
import com.zaltator.volumefinetuner.SettingActivity

internal class SettingCheckListener(
    private val activity: SettingActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.ignoreChanges = true
        // During a restore, no earlier box is cleared and lastChecked is left as it was.
        if (!activity.restoring) {
            val box = button as CheckBox
            // This block runs only if a box was checked before, so while lastChecked is null
            // nothing is cleared and it is not set here.
            activity.lastChecked?.let {
                // Clear the setting tied to the previously checked box
                when (it) {
                    // Box-to-flag mapping: 1 alarm, 2 in-call, 3 music, 4 notify, 5 ring, 6
                    // system.
                    activity.binding.option1CheckBox -> {
                        activity.settingsViewModel.getAlarmActive().value = false
                    }
                    activity.binding.option4CheckBox -> {
                        activity.settingsViewModel.getNotifyActive().value = false
                    }
                    activity.binding.option6CheckBox -> {
                        activity.settingsViewModel.getSystemActive().value = false
                    }
                    activity.binding.option3CheckBox -> {
                        activity.settingsViewModel.getMusicActive().value = false
                    }
                    activity.binding.option2CheckBox -> {
                        activity.settingsViewModel.getInCallActive().value = false
                    }
                    activity.binding.option5CheckBox -> {
                        activity.settingsViewModel.getRingActive().value = false
                    }
                }
                // The toggled box becomes lastChecked even when it is being unchecked. Unchecking
                // the same box again clears its own flag first.
                activity.lastChecked = box
            }
        }
        // This runs whether or not the activity is restoring.
        activity.applyOption(button as CheckBox, isChecked)
        activity.ignoreChanges = false
    }
}
