package app.ui;

import android.view.View;
import android.widget.CheckBox;

/**
 * Click listener for the checkbox area — toggles its state when the row is tapped.
 */
public class CheckboxToggleListener implements View.OnClickListener {
	public final ResetConfirmDialog dialog;

	public CheckboxToggleListener(ResetConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Lets taps on the row toggle the checkbox as well as taps on the box itself.
		CheckBox checkBox = this.dialog.binding.notShowAgainCheckBox;
		checkBox.setChecked(!checkBox.isChecked());
	}
}
