package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.SettingActivity;

public final class PremiumClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public PremiumClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the IAP fragment with "premiumButton" as its label, passing the activity's
        // purchase listener.
        App.showIapFragment(activity.getSupportFragmentManager(), "premiumButton", activity.purchaseListener);
    }
}
