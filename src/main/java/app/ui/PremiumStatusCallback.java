/*
 * When updateLayout is called, refreshes the TunerActivity held by a LauncherCartClickListener: it
 * reads App.isPurchased, applies the result with setPurchasedLayout, and then calls
 * sendLayoutUpdate.
 */
package app.ui;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PremiumStatusCallback implements IapDialogFragment.Callback {
    public final LauncherCartClickListener host;

    @Override
    public final void updateLayout() {
        LauncherCartClickListener holder = this.host;
        TunerActivity tunerActivity = holder.activity;
        boolean isPurchased = App.isPurchased();
        AtomicBoolean playingFlag = TunerActivity.testPlaying;
        tunerActivity.setPurchasedLayout(isPurchased);
        tunerActivity.sendLayoutUpdate();
    }

    public PremiumStatusCallback(LauncherCartClickListener holder) {
        this.host = holder;
    }
}
