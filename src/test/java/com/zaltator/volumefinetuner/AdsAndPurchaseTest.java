/*
 * Robolectric tests that take the main screen from the app's start through the consent step, the
 * bottom banner, the banner in the leave dialog, the app-open ad's show and reload cycle, and the
 * premium purchase. Each test uses the MainScreenTestBase helpers (openMain, shown, idle, prefs)
 * and reads fields of the activity, App and AppOpenManager directly. Ad load attempts are counted
 * from the "no ad" log lines rather than from loaded ads. The HeldAd subclass is placed in the
 * manager by hand to capture which activity it was shown over and which callback was installed.
 */
package com.zaltator.volumefinetuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rating.RatingState;
import app.ui.IapDialogFragment;
import app.ui.Constants;
import app.ui.LeaveAppDialog;

/** Consent, ads and the premium purchase against the stand-ins, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest extends MainScreenTestBase {

    /** An app-open ad as the ad SDK would hand it to AppOpenManager's load callback. */
    private static final class HeldAd extends AppOpenAd {
        /**
         * The activity passed to show; stays null until the manager actually shows this ad.
         */
        Activity shownOver;
        /**
         * The callback the manager installs, kept so a test can fire the showed and dismissed
         * events itself.
         */
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            // Only records the activity; nothing is drawn.
            shownOver = activity;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    /** Static state outlives each test's App: the shared banner, the showing flag and the purchase hook. */
    @Before
    @After
    public void clearStatics() {
        // Running at both ends clears these before the first test and after the last one, whatever
        // earlier tests left behind.
        Constants.secondaryHelper.adView = null;
        AppOpenManager.isShowingAd = false;
        d.b.a.a.d_2.testPurchases = null;
    }

    /**
     * Counts the log entries under the tag whose message contains the text. Tests use it as a
     * before/after counter: a baseline of loads, then exactly loads + 1 after one more load
     * attempt.
     */
    private int logs(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    /** The main screen once the third-party check on its executor has handed over to consent and ads. */
    private TunerActivity openMainWithAds() throws InterruptedException {
        TunerActivity main = openMain();
        // Polls at most 500 times with a 5 ms sleep, so roughly 2.5 s plus idle time. Each round
        // idles the main looper so work posted from the executor can run. The activity is returned
        // even if adsStarted never turned true, so the caller's assertion reports the failure.
        for (int i = 0; i < 500 && !main.adsStarted.get(); i++) {
            Thread.sleep(5);
            idle();
        }
        return main;
    }

    private int notificationCloseButton() {
        // Reads notification id 1 and inflates its RemoteViews against the app to get the close
        // button's visibility; this throws if no notification with that id was posted.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        return notification.contentView.apply(app, null).findViewById(R.id.notify_close_btn).getVisibility();
    }

    @Test
    public void consentIsUpdatedAfterTheThirdPartyCheckAndAdsStart() throws Exception {
        TunerActivity main = openMainWithAds();

        assertTrue(main.thirdPartyChecked);
        assertNotNull(main.consentInformation);
        assertTrue(main.adsStarted.get());
    }

    @Test
    public void consentAndAdsWaitWhileTheRatingPromptIsDue() throws Exception {
        openMain();
        // Waits up to 5 s for an empty task on the rating executor, giving the first start's
        // queued work a chance to run before the prefs change; get throws TimeoutException if it
        // does not finish.
        RatingState.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        idle();
        // Tuning and the test button meet the "Normal" rule of the remote defaults; the app is opened again
        prefs().edit().putBoolean("PREF_IS_CHANGE_NORMAL_DEGREE", true).putBoolean("PREF_IS_PRESS_TEST_BUTTON", true).apply();
        // A second launch, counted by the app as opening it again, so the rating rule can now
        // match.
        TunerActivity main = Robolectric.buildActivity(TunerActivity.class).setup().get();
        idle();

        assertNotNull(shown(main, "ratingFragment"));
        // While the rating prompt is up, the third-party check, consent, ads and the banner have
        // not started, and the settings screen keeps its left container hidden.
        assertFalse(main.thirdPartyChecked);
        assertNull(main.consentInformation);
        assertFalse(main.adsStarted.get());
        assertNull(main.bannerAd);
        assertEquals(View.GONE, openSettings(main).binding.leftContainer.getVisibility());
    }

    @Test
    public void bottomBannerIsRequestedInTheContainerAndHiddenWhenNoAdComes() {
        // Consent then starts at once in onCreate
        prefs().edit().putBoolean("PREF_IS_NOT_SHOW_THIRD_PARTY_DIALOG_AGAIN", true).apply();
        // Granting the permission up front keeps the notification permission prompt from being
        // shown over the screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Only created, so the hierarchy listener is attached before start and resume add the
        // banner to the container.
        mainController = Robolectric.buildActivity(TunerActivity.class).create();
        TunerActivity main = mainController.get();
        final List<View> added = new ArrayList<>();
        main.adContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        mainController.start().postCreate(null).resume().visible();
        idle();

        // The banner was added once, then removed again, and the container was hidden because no
        // ad arrived.
        assertTrue(added.contains(main.bannerAd));
        assertEquals(View.GONE, main.adContainer.getVisibility());
        assertEquals(0, main.adContainer.getChildCount());
        View root = main.getWindow().getDecorView();
        // Measuring and laying out at 1080x1920 gives the views real bounds. The view just above
        // the hidden container then has to reach the column's bottom, so no empty gap is left.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ViewGroup column = (ViewGroup) main.adContainer.getParent();
        // Takes the sibling at index minus one; this assumes adContainer is not the column's first
        // child.
        View above = column.getChildAt(column.indexOfChild(main.adContainer) - 1);
        assertEquals(column.getHeight(), above.getBottom());
    }

    @Test
    public void leaveDialogShowsTheSharedBannerAndExitClosesTheApp() throws Exception {
        TunerActivity main = openMainWithAds();

        main.findViewById(R.id.close_app_btn).performClick();
        LeaveAppDialog leave = (LeaveAppDialog) shown(main, "LeaveAppFragment");
        // Idles so that work the dialog posts, such as attaching the shared banner, has run before
        // the checks.
        idle();
        assertEquals(View.VISIBLE, leave.binding.contentLayout.getVisibility());
        assertNotNull(Constants.secondaryHelper.adView);
        // The very AdView held in Constants.secondaryHelper is the first child of the dialog's
        // content.
        assertSame(Constants.secondaryHelper.adView, leave.binding.contentLayout.getChildAt(0));

        // The header acts as the exit control and finishes the activity.
        leave.binding.headerLayout.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void appOpenAdIsLoadedShownOverTheActivityAndReloadedAfterDismissal() throws Exception {
        TunerActivity main = openMainWithAds();
        AppOpenManager manager = App.appOpenManager;
        // Baseline number of load attempts; the start must already have made at least one.
        int loads = logs("AppOpenManager", "no ad");
        assertTrue(loads > 0);
        assertNull(manager.appOpenAd);
        // The manager tracks the resumed activity, which is where a later show goes.
        assertSame(main, manager.currentActivity);

        HeldAd ad = new HeldAd();
        // Set as if the ad SDK had delivered a loaded ad.
        manager.appOpenAd = ad;
        // Stopping and starting again simulates a return to the foreground, and that is what makes
        // the manager show the held ad.
        mainController.pause().stop();
        mainController.start().resume();
        idle();
        assertSame(main, ad.shownOver);

        // The callbacks are fired by hand; isShowingAd is true only between showed and dismissed.
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isShowingAd);
        ad.callback.onAdDismissedFullScreenContent();
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(manager.appOpenAd);
        // Dismissal clears the ad and starts exactly one new load, which shows up as exactly one
        // more "no ad" log line.
        assertEquals(loads + 1, logs("AppOpenManager", "no ad"));
    }

    @Test
    public void launcherCartOpensThePremiumDialogBuyingEndsWithoutAPurchaseAndCloseDismisses() {
        TunerActivity main = openMain();

        main.launcherCart.performClick();
        IapDialogFragment premium = (IapDialogFragment) shown(main, "IapDialogFragment");
        // The content layout is the buy control. Here buying ends with the disabled-purchase toast
        // and one analytics event naming launcherCart as its source.
        premium.binding.contentLayout.performClick();
        idle();
        assertEquals(app.getString(R.string.iap_disable_continue_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs("FirebaseAnalytics", "iap_from_what=launcherCart"));
        // Default true so that the check fails both when the key is missing and when it is true.
        assertFalse(prefs().getBoolean("PREF_IS_PURCHASED", true));

        // The subtitle closes the dialog; afterwards the unpaid state (cart visible, info button
        // active) remains.
        premium.binding.subtitleText.performClick();
        idle();
        assertFalse(premium.isAdded());
        assertEquals(View.VISIBLE, main.launcherCart.getVisibility());
        assertTrue(main.findViewById(R.id.btn_info_volume).hasOnClickListeners());
    }

    @Test
    public void unpaidAtStartThenAPurchaseShowsThePremiumLayoutAndTheNotificationCloseButton() {
        // Registers the real service's binder for bindService, so the activity's binding connects
        // and the service posts notification 1.
        TunerService service = Robolectric.buildService(TunerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunerService.class),
                service.onBind(new Intent(app, TunerService.class)));
        TunerActivity main = openMain();
        // The start writes PREF_IS_PURCHASED explicitly as false rather than leaving it unset.
        assertTrue(prefs().contains("PREF_IS_PURCHASED"));
        assertFalse(prefs().getBoolean("PREF_IS_PURCHASED", true));
        assertEquals(View.VISIBLE, main.launcherCart.getVisibility());
        assertTrue(main.findViewById(R.id.btn_info_volume).hasOnClickListeners());
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_info_volume).getVisibility());
        assertEquals(View.GONE, notificationCloseButton());

        // The billing screen is over the main screen while the purchase completes
        mainController.pause();
        // Delivers a purchase of "vft.premium" while the activity is paused; the premium layout is
        // applied once it resumes and the looper idles.
        App.purchaseListener.onPurchasesUpdated(new d.b.a.a.g_2(), Collections.singletonList("vft.premium"));
        mainController.resume();
        idle();
        assertEquals(View.GONE, main.launcherCart.getVisibility());
        assertFalse(main.findViewById(R.id.btn_info_volume).hasOnClickListeners());
        assertEquals(View.GONE, main.findViewById(R.id.icon_info_volume).getVisibility());
        assertEquals(View.VISIBLE, notificationCloseButton());
    }

    @Test
    public void aPurchaseFoundAtStartKeepsBothBannersAway() throws Exception {
        prefs().edit().putBoolean("PREF_IS_PURCHASED", true).apply();
        // The purchase list the start's query sees, so premium is found during startup.
        d.b.a.a.d_2.testPurchases = Collections.singletonList("vft.premium");
        TunerActivity main = openMainWithAds();
        assertTrue(prefs().getBoolean("PREF_IS_PURCHASED", false));
        // No bottom banner is created, and the leave dialog's banner area stays hidden and empty.
        assertNull(main.bannerAd);
        assertEquals(View.GONE, main.adContainer.getVisibility());

        main.findViewById(R.id.close_app_btn).performClick();
        LeaveAppDialog leave = (LeaveAppDialog) shown(main, "LeaveAppFragment");
        idle();
        assertEquals(View.GONE, leave.binding.contentLayout.getVisibility());
        assertEquals(0, leave.binding.contentLayout.getChildCount());
    }
}
