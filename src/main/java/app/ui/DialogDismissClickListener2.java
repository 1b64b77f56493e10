package app.ui;

import android.view.View;

public final class DialogDismissClickListener2 implements View.OnClickListener {

    public final NotificationPermissionDialog2 fragment;

    public DialogDismissClickListener2(NotificationPermissionDialog2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Opens notification settings, the same as DialogRetryClickListener.
        fragment.openNotificationSettings();
    }
}
