package com.zaltator.volumefinetuner;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.IapDialogFragment;
import app.ui.ProductDetailsListener;
import app.ui.PurchaseHistoryListener;
import app.ui.PurchaseUpdateRunnable;
import app.ui.RemoteConfigFetchListener;
import app.ui.ToastRunnable;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    public static Context appContext;
    public static SettingsListener settingsListener;
    public static AppOpenManager appOpenManager;

    public static d.b.a.a.c_2 billingClient;
    public static PurchaseListener purchaseListener = new PurchaseListener() {};
    public static List<SkuDetails> skuDetailsList = new ArrayList<>();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Marks the listener of the live main screen. */
    public interface SettingsListener {
    }

    /** Gets the results of a purchase flow; a null or empty list means nothing was bought. */
    public interface PurchaseListener extends d.b.a.a.i {
        /**
         * This only ever sets the flag and never clears it, so an empty result after a purchase
         * keeps the stored purchase.
         */
        default void onPurchasesUpdated(d.b.a.a.g_2 billingResult, List purchases) {
            if (purchases != null && !purchases.isEmpty()) {
                getPrefs(appContext).edit().putBoolean("PREF_IS_PURCHASED", true).apply();
            }
        }
    }

    /** Asks for the purchase history once the billing client is set up, whatever the result. */
    public static final class PurchaseResponse implements d.b.a.a.e_2 {
        @Override
        public void onBillingSetupFinished(d.b.a.a.g_2 billingResult) {
            ((d.b.a.a.d_2) billingClient).queryPurchaseHistoryAsync("inapp", PurchaseHistoryListener.INSTANCE);
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Posted rather than run here, so the reaction runs on the main thread whichever
            // thread reports the loss.
            runOnMainThread(new PurchaseUpdateRunnable(this));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, since logEvent, getPrefs callers, isPurchased and the other static
        // helpers read appContext and fail while it is null.
        appContext = getApplicationContext();

        // Firebase is initialised before the remote config calls below use it.
        FirebaseApp.initializeApp(this);
        // Defaults are set before the fetch, so values read before the fetch completes come from
        // remote_config_defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener.INSTANCE);

        // The client keeps the listener passed here; assigning App.purchaseListener later does not
        // change what this client calls.
        billingClient = new d.b.a.a.d_2(this, purchaseListener);
        billingClient.b(new PurchaseResponse());

        appOpenManager = new AppOpenManager(this);

        // RatingState counts the days since this first start.
        if (!getPrefs(this).contains("PREF_FIRST_INSTALL_TIME")) {
            // Written once; the contains check keeps later starts from moving the time.
            getPrefs(this).edit().putLong("PREF_FIRST_INSTALL_TIME", System.currentTimeMillis()).apply();
        }
    }

    public static void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(appContext).logEvent(name, params);
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static boolean isPurchased() {
        return getPrefs(appContext).getBoolean("PREF_IS_PURCHASED", false);
    }

    public static boolean isAdsEnabled() {
        return !isPurchased();
    }

    /** Whether the ads are hidden. */
    public static boolean adVisibility() {
        // Double negation, so this equals isPurchased(): true once bought.
        return !isAdsEnabled();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Resources getAppResources() {
        return appContext.getResources();
    }

    /** The "vft" preferences every screen and the service share. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("vft", Context.MODE_PRIVATE);
    }

    /** Whether the stream is playing now; false whenever the hidden AudioSystem call fails. */
    public static boolean isStreamActive(int stream) {
        try {
            // Reflection is used because AudioSystem is not in the public SDK. The catch also
            // takes LinkageError, which Class.forName can throw and Exception does not cover.
            return (Boolean) Class.forName("android.media.AudioSystem")
                    .getMethod("isStreamActive", int.class, int.class).invoke(null, stream, 0);
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    /** Shows a short toast from any thread. */
    public static void showToast(String text) {
        runOnMainThread(new ToastRunnable(text));
    }

    /** Asks for the details of the premium product; ProductDetailsListener keeps them. */
    public static void querySkuDetails() {
        List<String> skus = new ArrayList<>();
        // The query asks for this one product id only.
        skus.add("vft.premium");
        ((d.b.a.a.d_2) billingClient).querySkuDetailsAsync("inapp", skus, ProductDetailsListener.INSTANCE);
    }

    /** Shows the premium page; source names the button that opened it. */
    public static void showIapFragment(FragmentManager fragmentManager, String source, IapDialogFragment.Callback callback) {
        IapDialogFragment fragment = new IapDialogFragment();
        fragment.source = source;
        fragment.callback = callback;
        // The dialog is looked up again by this tag in the fragment manager.
        fragment.show(fragmentManager, "IapDialogFragment");
    }
}
