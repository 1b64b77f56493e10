/*
 * Holds only the root, content layout and subtitle of a header view. Six of the nine constructor
 * arguments are dropped: the three images, the body layout, the footer text and the title text.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  public HeaderBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      TextView subtitleText, LinearLayout bodyText, TextView footerText, TextView titleText,
      ImageView imageView, ImageView iconView, ImageView headerImage) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }
}
