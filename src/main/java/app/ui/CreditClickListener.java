/*
 * Opens the credit dialog on click. It builds a CreditDialogFragment, shows it through the setting
 * activity's support fragment manager, and then logs a "credit_dialog" event through the activity.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zaltator.volumefinetuner.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CreditClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CreditClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int requestCode = SettingActivity.REQUEST_CODE;
        // Checks the captured activity first, so a null one throws before any fragment is created.
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        BaseDialogFragment creditDialogFragment = new CreditDialogFragment();
        FragmentManager fragmentManager = settingActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // The "creditFragment" tag lets the fragment manager find this dialog again later.
        creditDialogFragment.show(fragmentManager, "creditFragment");
        settingActivity.logEvent("credit_dialog");
    }
}
