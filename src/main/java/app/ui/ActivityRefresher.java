/*
 * Recreates the settings screen by finishing it and restarting it with its own intent, then sends
 * the service messenger a message whose data bundle holds ACTION_UPDATE_LAYOUT set to true. This
 * is the callback the purchase dialog invokes through updateLayout.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zaltator.volumefinetuner.SettingActivity;

public final class ActivityRefresher implements IapDialogFragment.Callback {
    public final SettingActivity activity;

    public ActivityRefresher(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public final void updateLayout() {
        SettingActivity activity = this.activity;
        // finish comes first, then startActivity is called with the same intent, so a fresh copy
        // of the screen replaces the current one.
        activity.finish();
        activity.startActivity(activity.getIntent());
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ACTION_UPDATE_LAYOUT", true);
        message.setData(bundle);
        try {
            Messenger messenger = activity.serviceMessenger;
            // When serviceMessenger is null, no message is sent. A RemoteException is printed and
            // swallowed, so the screen restart still stands.
            if (messenger != null) {
                messenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
