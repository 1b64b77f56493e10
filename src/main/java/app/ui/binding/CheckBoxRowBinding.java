package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Differs from DialogCheckRowBinding only in which views it keeps: this one keeps the confirm text
 * and title, not the subtitle.
 */
public final class CheckBoxRowBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout containerLayout;

  public final MaterialCheckBox checkBox;

  public final LinearLayout rowLayout;

  public final TextView valueText;

  public final TextView labelText;

  public final TextView titleText;

  /**
   * The subtitle and description views are passed in but not stored.
   */
  public CheckBoxRowBinding(ConstraintLayout rootView, ConstraintLayout containerLayout,
      MaterialCheckBox checkBox, LinearLayout rowLayout, TextView addressText,
      TextView labelText, TextView titleText, TextView subtitleText, TextView descriptionText) {
    this.rootLayout = rootView;
    this.containerLayout = containerLayout;
    this.checkBox = checkBox;
    this.rowLayout = rowLayout;
    this.valueText = addressText;
    this.labelText = labelText;
    this.titleText = titleText;
  }
}
