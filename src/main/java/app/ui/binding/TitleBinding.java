package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Only the root and extraText2 are stored; extraValueText2 and titleText are discarded.
 */
public final class TitleBinding {
  public final ConstraintLayout rootLayout;

  public final TextView extraText2;

  public TitleBinding(ConstraintLayout rootView, TextView extraText2, TextView extraValueText2,
      TextView titleText) {
    this.rootLayout = rootView;
    this.extraText2 = extraText2;
  }
}
