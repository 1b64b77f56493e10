/*
 * Click handler for the notification-permission dialog's go button. It checks through the hosting
 * TunerActivity whether notifications are allowed, shows a reminder toast if they are not, and
 * dismisses the dialog.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

/** Shows a reminder toast if notifications are still not allowed, then dismisses the dialog. */
public final class NotificationGoClickListener implements android.view.View.OnClickListener {
    private final NotificationPermissionDialog owner;

    public NotificationGoClickListener(NotificationPermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NotificationPermissionDialog owner = this.owner;
        int flagNone = NotificationPermissionDialog.FLAG_NONE;
        FragmentActivity host = owner.requireActivity();
        // Any host other than TunerActivity yields null, which skips the toast.
        TunerActivity activity = host instanceof TunerActivity ? (TunerActivity) host : null;
        boolean notGranted = activity != null && !activity.areNotificationsAllowed();
        if (notGranted) {
            App.showToast(owner.getString(R.string.notification_permission_toast));
        }
        // The dialog is dismissed in every case, whether or not the toast was shown.
        owner.dismiss();
    }
}
