/*
 * Click handler that hands the tap to the notification permission dialog's
 * openNotificationSettings method.
 */
package app.ui;

import android.view.View;

public final class DialogRetryClickListener implements View.OnClickListener {

    public final NotificationPermissionDialog fragment;

    public DialogRetryClickListener(NotificationPermissionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openNotificationSettings();
    }
}
