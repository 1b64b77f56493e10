/*
 * Holds the views of a checkbox row in a dialog as public final fields, set once in the
 * constructor. Only six of the nine arguments are kept, and two of them under different names.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Takes the same arguments as CheckBoxRowBinding but keeps the decline label and the subtitle
 * instead of the title.
 */
public final class DialogCheckRowBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout containerLayout;

  public final MaterialCheckBox notShowAgainCheckBox;

  public final LinearLayout warningGroup;

  public final TextView labelText;

  public final TextView subtitleText;

  /**
   * The checkBox and rowLayout arguments are stored as notShowAgainCheckBox and warningGroup. The
   * addressText, titleText and descriptionText arguments are dropped, and the argument order must
   * match CheckBoxRowBinding's.
   */
  public DialogCheckRowBinding(ConstraintLayout rootView, ConstraintLayout containerLayout,
      MaterialCheckBox checkBox, LinearLayout rowLayout, TextView addressText,
      TextView labelText, TextView titleText, TextView subtitleText, TextView descriptionText) {
    this.rootLayout = rootView;
    this.containerLayout = containerLayout;
    this.notShowAgainCheckBox = checkBox;
    this.warningGroup = rowLayout;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
  }
}
