/*
 * Click handler for NotificationPromptFragment. When its host is TunerActivity, it requests the
 * POST_NOTIFICATIONS runtime permission and records on the activity whether a rationale should be
 * shown. The fragment is dismissed in every case.
 */
package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.TunerActivity;

public final class NotificationPermissionListener implements View.OnClickListener {

  public final NotificationPromptFragment owner;

  @Override()
  public final void onClick(android.view.View it) {
    NotificationPromptFragment owner = this.owner;
    androidx.fragment.app.FragmentActivity host = owner.requireActivity();
    TunerActivity tunerActivity;
    if (host instanceof TunerActivity) {
      tunerActivity = (TunerActivity) host;
    } else {
      tunerActivity = null;
    }
    if (tunerActivity != null) {
      tunerActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 8888);
      // Read right after the request is issued, before the user answers, since the permission
      // prompt is asynchronous.
      tunerActivity.wasRationaleShown = tunerActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
    }
    owner.dismiss();
  }

  public NotificationPermissionListener(NotificationPromptFragment notificationPromptFragment) {
    super();
    this.owner = notificationPromptFragment;
  }
}
