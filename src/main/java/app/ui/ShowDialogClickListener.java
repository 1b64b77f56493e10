package app.ui;

import android.view.View;

/**
 * Dismisses the dialog with the first flag true.
 */
public class ShowDialogClickListener implements View.OnClickListener {
  public final BaseDialogFragment2 fragment;

  public ShowDialogClickListener(BaseDialogFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    this.fragment.dismissAllowingStateLoss();
  }
}
