package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Takes the same arguments as CheckBoxRowBinding but keeps the subtitle instead of the row layout
 * and title.
 */
public final class CheckRowBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout containerLayout;

  public final MaterialCheckBox checkBox;

  public final TextView labelText;

  public final TextView subtitleText;

  public CheckRowBinding(ConstraintLayout rootView, ConstraintLayout containerLayout,
      MaterialCheckBox checkBox, LinearLayout rowLayout, TextView addressText,
      TextView labelText, TextView titleText, TextView subtitleText, TextView descriptionText) {
    this.rootLayout = rootView;
    this.containerLayout = containerLayout;
    this.checkBox = checkBox;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
  }
}
