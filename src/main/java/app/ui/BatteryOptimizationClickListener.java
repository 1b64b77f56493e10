/*
 * Opens the system screen listing battery optimization exemptions when clicked, using the
 * troubleshooting fragment's context; once the fragment has no context, for example after it is
 * detached, the click does nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class BatteryOptimizationClickListener implements View.OnClickListener {
	public final TroubleshootingDialogFragment fragment;

	@Override
	public final void onClick(View view) {
		TroubleshootingDialogFragment fragment = this.fragment;
		// The intent carries no data, so its action alone picks the settings screen.
		Intent intent = new Intent();
		intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
		Context context = fragment.getContext();
		if(context != null) {
			context.startActivity(intent);
		}
	}

	public BatteryOptimizationClickListener(TroubleshootingDialogFragment fragment) {
		this.fragment = fragment;
	}
}
