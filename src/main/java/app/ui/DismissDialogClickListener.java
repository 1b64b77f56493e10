package app.ui;

import android.view.View;

/**
 * Dismisses the owning about dialog.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

  public final AboutDialogFragment owner;

  @Override()
  public final void onClick(android.view.View it) {
    c.n.b.v dialogFragment = this.owner;
    dialogFragment.n0(false, false, false);
  }

  public DismissDialogClickListener(AboutDialogFragment aboutDialogFragment) {
    super();
    this.owner = aboutDialogFragment;
  }
}
