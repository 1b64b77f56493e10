/*
 * Opens each dialog through the same control the app uses, then checks what its buttons store,
 * start, log or close. The settings dialogs are reached from the settings screen. The third-party,
 * notification-permission and feedback dialogs are reached from the main screen, sometimes after
 * the package manager, permissions, notification state or SDK level have been set up first.
 * started() reads the intents each control launches, and each test drains earlier ones with an
 * empty loop before the tap it checks.
 */
package com.zaltator.volumefinetuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.ui.AboutDialogFragment;
import app.ui.CreditDialogFragment;
import app.ui.FeedbackDialogFragment;
import app.ui.SettingNotificationPermissionDialog;
import app.ui.NotificationPermissionDialog;
import app.ui.NotificationPromptFragment;
import app.ui.ResetConfirmDialog;
import app.ui.ThirdPartyAppsDialogFragment;
import app.ui.TroubleshootingDialogFragment;
import app.ui.TutorialDialogFragment;

/** Each dialog opened the way the app opens it, and what its controls do. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest extends MainScreenTestBase {

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void resetDialogRemembersDontShowAgainAndCancelDoesNotReset() {
        TunerActivity main = openMain();
        prefs().edit().putInt("PREF_MAX_VOLUME_LEVEL", 15).putInt("PREF_VOLUME_ITEM_1", 3).apply();
        SettingActivity settings = openSettings(main);

        settings.binding.rightContainer.performClick();
        ResetConfirmDialog dialog = (ResetConfirmDialog) shown(settings, "tutorialDialog");
        // labelText cancels: the dialog closes and the stored item stays at 3.
        dialog.binding.labelText.performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertEquals(3, prefs().getInt("PREF_VOLUME_ITEM_1", 0));

        settings.binding.rightContainer.performClick();
        dialog = (ResetConfirmDialog) shown(settings, "tutorialDialog");
        // Tapping warningGroup toggles the don't-show-again box, so the confirm below stores that
        // flag as well as resetting the value to 10.
        dialog.binding.warningGroup.performClick();
        assertTrue(dialog.binding.notShowAgainCheckBox.isChecked());
        dialog.binding.containerLayout.performClick();
        idle();
        assertTrue(prefs().getBoolean("PREF_IS_NOT_SHOW_RESET_DIALOG_AGAIN", false));
        assertEquals(10, prefs().getInt("PREF_VOLUME_ITEM_1", 0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aboutLinksOpenTheirPagesAndThePanelCloses() {
        SettingActivity settings = openSettings(openMain());
        settings.binding.titleContainer.performClick();
        AboutDialogFragment about = (AboutDialogFragment) shown(settings, "aboutDialog");
        // Drains intents started earlier, so each started() below returns the intent of one tap.
        while (started() != null) { }

        about.binding.topDivider.performClick();
        Intent facebook = started();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // The first link opens a web page by ACTION_VIEW; the other two are only checked for that
        // action.
        assertTrue(facebook.getDataString().contains("facebook.com"));
        about.binding.bottomDivider.performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        about.binding.footerDivider.performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());

        // A tap on the panel closes the dialog.
        about.binding.panelLayout.performClick();
        idle();
        assertFalse(about.isAdded());
    }

    @Test
    public void creditClosesOnATap() {
        SettingActivity settings = openSettings(openMain());
        settings.binding.buttonContainer.performClick();
        CreditDialogFragment credit = (CreditDialogFragment) shown(settings, "creditFragment");

        credit.binding.panelLayout.performClick();
        idle();
        assertFalse(credit.isAdded());
    }

    @Test
    public void tutorialReachesTheEndAndLogsTheViewing() {
        SettingActivity settings = openSettings(openMain());
        settings.binding.bottomContainer.performClick();
        TutorialDialogFragment tutorial = (TutorialDialogFragment) shown(settings, "tutorialDialog");
        // Five pages, so four next taps reach the last page and a fifth closes the dialog.
        assertEquals(5, tutorial.pageViews.size());

        for (int i = 0; i < 4; i++) {
            // Runs two seconds of posted main-thread work before each tap.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tutorial.nextButton.performClick();
        }
        // Reaching the last page stores the tutorial flag that a rating rule can require, before
        // the dialog is closed.
        assertTrue(prefs().getBoolean("PREF_IS_READ_ALL_TUTORIAL", false));
        tutorial.nextButton.performClick();
        idle();
        assertFalse(tutorial.isAdded());
        // Closing logs how long the tutorial was viewed.
        assertTrue(logged("tutorial_view_time"));
    }

    @Test
    public void troubleshootingOpensBatterySettingsAndCloses() {
        SettingActivity settings = openSettings(openMain());
        settings.binding.footerContainer.performClick();
        TroubleshootingDialogFragment help = (TroubleshootingDialogFragment) shown(settings, "troubleshootingFragment");
        while (started() != null) { }

        help.binding.titleText.performClick();
        // titleText opens the battery-optimization exemption settings screen.
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", started().getAction());
        help.binding.contentLayout.performClick();
        idle();
        assertFalse(help.isAdded());
    }

    @Test
    public void thirdPartyAppsAreListedAndConsentFollowsTheDialog() throws Exception {
        // A fake installed app with a label and an icon that can be shown in the list.
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = "com.example.equalizer";
        appInfo.nonLocalizedLabel = "Equalizer";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = appInfo.packageName;
        packageInfo.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        shadowOf(app.getPackageManager()).setApplicationIcon(appInfo.packageName, new ColorDrawable());
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = appInfo.packageName;
        resolveInfo.activityInfo.name = "com.example.equalizer.Panel";
        resolveInfo.activityInfo.applicationInfo = appInfo;
        // The fake app answers the audio-effect control-panel intent, which is what puts it in the
        // dialog's list.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL), resolveInfo);

        TunerActivity main = openMain();
        ThirdPartyAppsDialogFragment dialog = null;
        // The dialog appears after work done off the main thread, so this polls up to 200 times,
        // 10 ms apart, about two seconds in all.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(10);
            dialog = (ThirdPartyAppsDialogFragment) shown(main, "thirdPartyAppsDialog");
        }
        assertNotNull(dialog);
        // Consent has not started yet while the dialog is open; it starts only after the dialog is
        // closed.
        assertNull(main.consentInformation);
        assertEquals("Equalizer", dialog.appItems.get(0).label);

        RecyclerView list = dialog.recyclerView;
        // An 800 × 800 measure and layout makes the RecyclerView bind its rows, so that the view
        // holder for row 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        while (started() != null) { }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_container).performClick();
        Intent details = started();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        // The details intent names the listed package in a package: URI.
        assertEquals("package:com.example.equalizer", details.getDataString());

        dialog.rootView.findViewById(R.id.again_text).performClick();
        // again_text toggles the don't-show-again box, so closing stores the flag and then lets
        // consent begin.
        assertTrue(((CheckBox) dialog.rootView.findViewById(R.id.tp_checkbox)).isChecked());
        dialog.rootView.findViewById(R.id.close_tp_button).performClick();
        idle();
        assertTrue(prefs().getBoolean("PREF_IS_NOT_SHOW_THIRD_PARTY_DIALOG_AGAIN", false));
        assertNotNull(main.consentInformation);
    }

    @Test
    public void firstNotificationPromptAsksWith8888AndCannotBeCancelled() {
        // Built without granting the notification permission, unlike openMain, so the first prompt
        // is shown.
        mainController = Robolectric.buildActivity(TunerActivity.class).setup();
        TunerActivity main = mainController.get();
        NotificationPromptFragment prompt = (NotificationPromptFragment) shown(main, "RequestNotifyPermissionFragment");
        // The prompt cannot be dismissed by back or outside touches; the user must choose.
        assertFalse(prompt.isCancelable());

        prompt.permissionBinding.labelText.performClick();
        idle();
        // The permission request uses request code 8888, the code the next test passes back as a
        // refusal.
        assertEquals(8888, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(prompt.isAdded());
    }

    @Test
    public void permanentRefusalLeadsToNotificationSettingsAndBack() {
        mainController = Robolectric.buildActivity(TunerActivity.class).setup();
        TunerActivity main = mainController.get();
        // Feeds a denied result for the same request code, which the main screen treats as a
        // refusal sent to settings.
        main.onRequestPermissionsResult(8888, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        SettingNotificationPermissionDialog dialog = (SettingNotificationPermissionDialog) shown(main, "SettingNotificationPermissionFragment");
        while (started() != null) { }

        dialog.binding.settingsButton.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Returning after the grant starts the service and closes the settings dialog.
        mainController.pause().resume();
        idle();
        assertNotNull(main.serviceIntent);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void notificationsOffBelowApi33OfferSettingsDeclineAndDontShowAgain() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static shared by every test, so this sets it below 33 here and puts it back
        // in the finally block even if an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
            // Skips the third-party dialog so the notification dialog is the one shown at start.
            prefs().edit().putBoolean("PREF_IS_NOT_SHOW_THIRD_PARTY_DIALOG_AGAIN", true).apply();
            TunerActivity main = openMain();
            NotificationPermissionDialog dialog = (NotificationPermissionDialog) shown(main, "NotificationPermissionFragment");
            while (started() != null) { }

            // valueText opens the app's notification settings.
            dialog.binding.valueText.performClick();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().getAction());

            // rowLayout toggles the don't-show-again box, so the decline below stores the flag.
            dialog.binding.rowLayout.performClick();
            assertTrue(dialog.binding.checkBox.isChecked());
            dialog.binding.labelText.performClick();
            idle();
            // Declining shows a toast, closes the dialog and stores the don't-show-again flag.
            assertEquals(app.getString(R.string.notification_permission_toast), ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isAdded());
            assertTrue(prefs().getBoolean("PREF_IS_NOT_SHOW_NOTIFICATION_PERMISSION_DIALOG_AGAIN", false));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void feedbackIsSentAndNoThanksCloses() {
        TunerActivity main = openMain();
        main.showFeedbackDialog();
        FeedbackDialogFragment feedback = (FeedbackDialogFragment) shown(main, "feedbackFragment");
        feedback.binding.inputField.setText("Louder please");
        // titleText sends: the typed text appears in the analytics log and the dialog closes.
        feedback.binding.titleText.performClick();
        idle();
        assertTrue(logged("Louder please"));
        assertFalse(feedback.isAdded());

        main.showFeedbackDialog();
        feedback = (FeedbackDialogFragment) shown(main, "feedbackFragment");
        // messageText is the no-thanks control; it closes the dialog.
        feedback.binding.messageText.performClick();
        idle();
        assertFalse(feedback.isAdded());
    }
}
