/*
 * Click listener that dismisses the ThirdPartyAppsDialogFragment it was built with, whatever view
 * was clicked.
 */
package app.ui;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
  public final ThirdPartyAppsDialogFragment owner;
  public CancelClickListener(ThirdPartyAppsDialogFragment owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View view) {
    owner.dismiss();
  }
}
