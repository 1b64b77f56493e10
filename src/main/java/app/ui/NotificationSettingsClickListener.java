/*
 * Opens the system notification settings screen for this app. The intent carries both the standard
 * extras and the "app_package" and "app_uid" extras. If building or starting that intent throws,
 * it logs the stack trace and opens the app details settings screen instead, using a package URI.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public final class NotificationSettingsClickListener implements View.OnClickListener {

    public final SettingNotificationPermissionDialog activity;

    public NotificationSettingsClickListener(SettingNotificationPermissionDialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.requireContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.requireContext().getApplicationInfo().uid);
            intent.putExtra("app_package", activity.requireContext().getPackageName());
            intent.putExtra("app_uid", activity.requireContext().getApplicationInfo().uid);
            activity.requireContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // Fall back to the app details screen
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme URI selects this app's own details page.
            Uri uri = Uri.fromParts("package", activity.requireContext().getPackageName(), null);
            intent.setData(uri);
            activity.requireContext().startActivity(intent);
        }
    }
}
