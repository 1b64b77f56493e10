/*
 * Holds the root, the action and cancel layouts, and the title and subtitle of a summary view. The
 * two AppCompatTextView labels, the two images and their two texts are passed in but not kept.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SummaryBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout actionLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ConstraintLayout cancelLayout;

  /**
   * actionLayout and cancelLayout are both ConstraintLayout, as is rootView, so misordered
   * arguments compile and swap the two buttons.
   */
  public SummaryBinding(ConstraintLayout rootView, ConstraintLayout actionLayout,
      TextView titleText, TextView subtitleText, ConstraintLayout cancelLayout,
      AppCompatTextView actionText, AppCompatTextView cancelText, ImageView cancelImage,
      ImageView actionImage, TextView cancelImageText, TextView actionImageText) {
    this.rootLayout = rootView;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cancelLayout = cancelLayout;
  }
}
