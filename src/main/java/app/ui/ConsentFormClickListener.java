/*
 * Click handler that asks the User Messaging Platform to show its privacy options form over the
 * given SettingActivity, with the shared ConsentFormResultListener instance receiving the form's
 * outcome.
 */
package app.ui;

import android.view.View;

import com.google.android.ump.UserMessagingPlatform;
import com.zaltator.volumefinetuner.SettingActivity;

public final class ConsentFormClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int requestCode = SettingActivity.REQUEST_CODE;
        // A null activity fails this check before the form is requested.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        ConsentFormResultListener listener = ConsentFormResultListener.INSTANCE;
        UserMessagingPlatform.showPrivacyOptionsForm(settingActivity, listener);
    }

    public ConsentFormClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}
