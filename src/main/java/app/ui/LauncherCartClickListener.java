package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Opens the premium dialog from the launcher cart; a purchase refreshes the tuner layout.
 */
public final class LauncherCartClickListener implements View.OnClickListener {
    public final TunerActivity activity;

    public LauncherCartClickListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // "launcherCart" is passed as the dialog's source tag.
        App.showIapFragment(activity.getSupportFragmentManager(), "launcherCart", new PremiumStatusCallback(this));
    }
}
