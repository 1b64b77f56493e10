/*
 * Click handler that flips tp_checkbox, found under the fragment's rootView; if there is no such
 * checkbox, the click does nothing. The checked state it leaves is what the fragment's onDismiss
 * reads.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import com.zaltator.volumefinetuner.R;

public class ThirdPartyToggleListener implements View.OnClickListener {
    public final ThirdPartyAppsDialogFragment fragment;

    public ThirdPartyToggleListener(ThirdPartyAppsDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = fragment.rootView.findViewById(R.id.tp_checkbox);
        if (checkBox == null) return;
        checkBox.setChecked(!checkBox.isChecked());
    }
}
