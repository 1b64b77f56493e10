package app.ui;

import android.view.View;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.zaltator.volumefinetuner.SettingActivity;

/**
 * Opens the consent privacy options form from settings; its result goes to the shared result
 * listener.
 */
public final class ConsentFormClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int requestCode = SettingActivity.REQUEST_CODE;
        f.n.b.h.e(settingActivity, "this$0");
        ConsentFormResultListener listener = ConsentFormResultListener.INSTANCE;
        // The consent information and form are tied to this activity instance.
        zzc.a(settingActivity).c().e(settingActivity, listener);
    }

    public ConsentFormClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}
