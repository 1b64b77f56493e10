/*
 * Click handler that calls the notification permission dialog's openNotificationSettings method,
 * which opens notification settings.
 */
package app.ui;

import android.view.View;

public final class OpenNotificationSettingsListener implements View.OnClickListener {

    public final NotificationPermissionDialog fragment;

    public OpenNotificationSettingsListener(NotificationPermissionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openNotificationSettings();
    }
}
