/*
 * Click listener that closes the purchase dialog with dismissAllowingStateLoss, which does not
 * throw if the host's state has already been saved.
 */
package app.ui;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {
  public final IapDialogFragment fragment;

  public ShowDialogClickListener(IapDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    this.fragment.dismissAllowingStateLoss();
  }
}
