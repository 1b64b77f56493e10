/*
 * Shared listener whose a method turns the received list into a purchased flag and saves it as
 * PREF_IS_PURCHASED. It then calls App.querySkuDetails and, when an App.settingsListener is
 * registered and nothing was found, asks that listener's TunerActivity to update ad visibility.
 */
package app.ui;

import android.content.SharedPreferences;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseHistoryListener implements d.b.a.a.h {
    public static final PurchaseHistoryListener INSTANCE = new PurchaseHistoryListener();

    @Override
    public final void a(d.b.a.a.g_2 billingResult, List list) {
        boolean purchased = false;
        // The flag is true only for a non-null, non-empty list; null and empty lists both count as
        // not purchased.
        if (list != null && (!list.isEmpty())) {
            purchased = true;
        }
        SharedPreferences.Editor edit = App.getPrefs(App.appContext).edit();
        edit.putBoolean("PREF_IS_PURCHASED", purchased).apply();
        App.querySkuDetails();
        App.SettingsListener settingsListener = App.settingsListener;
        if (settingsListener != null) {
            // The registered listener is cast to TunerActivity.TunerSettingsListener to reach its
            // activity, so only that listener type is accepted here.
            TunerActivity tunerActivity = ((TunerActivity.TunerSettingsListener) settingsListener).tunerActivity;
            if (!purchased) {
                AtomicBoolean playingFlag = TunerActivity.testPlaying;
                // This branch runs only when purchased is false, so the argument reduces to
                // !App.isAdsEnabled().
                tunerActivity.updateAdVisibility(purchased || !App.isAdsEnabled());
            }
        }
    }
}
