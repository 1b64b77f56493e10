package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Only the root and settingsButton are stored; extraValueText2 and titleText are discarded.
 */
public final class TitleBinding {
  public final ConstraintLayout rootLayout;

  public final TextView settingsButton;

  public TitleBinding(ConstraintLayout rootView, TextView settingsButton, TextView extraValueText2,
      TextView titleText) {
    this.rootLayout = rootView;
    this.settingsButton = settingsButton;
  }
}
