/*
 * Click listener that dismisses its AboutDialogFragment owner through the DialogFragment API. The
 * clicked view is ignored, so one instance can serve several views.
 */
package app.ui;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

  public final AboutDialogFragment owner;

  @Override()
  public final void onClick(android.view.View it) {
    androidx.fragment.app.DialogFragment dialogFragment = this.owner;
    dialogFragment.dismiss();
  }

  public DismissDialogClickListener(AboutDialogFragment aboutDialogFragment) {
    super();
    this.owner = aboutDialogFragment;
  }
}
