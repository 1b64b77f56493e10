/*
 * Closes the troubleshooting dialog it was built with on every click, whichever view was clicked,
 * by holding that fragment for its whole life.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	public final TroubleshootingDialogFragment fragment;

	@Override
	public final void onClick(View view) {
		TroubleshootingDialogFragment fragment = this.fragment;
		fragment.dismiss();
	}

	public DismissClickListener(TroubleshootingDialogFragment fragment) {
		this.fragment = fragment;
	}
}
