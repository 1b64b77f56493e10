/*
 * Holds only the root layout and one label; the header image, subtitle and title arguments are
 * accepted and then dropped.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LabelBinding {
  public final ConstraintLayout rootLayout;

  public final TextView labelText;

  public LabelBinding(ConstraintLayout rootView, TextView labelText, ImageView headerImage,
      TextView subtitleText, TextView titleText) {
    this.rootLayout = rootView;
    this.labelText = labelText;
  }
}
