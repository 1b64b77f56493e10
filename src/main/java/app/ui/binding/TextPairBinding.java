/*
 * Holds the root and the title and subtitle texts. The description and extra text arguments are
 * accepted and dropped, so those views are not reachable through this object.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextPairBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public TextPairBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
      TextView descriptionText, TextView extraText) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
