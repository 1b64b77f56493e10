/*
 * Holds the root, title, message and input field of a text-entry view. The innerLabel argument is
 * accepted but not kept, so callers must reach that view some other way.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EditTextBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView messageText;

  public final EditText inputField;

  public EditTextBinding(ConstraintLayout rootView, TextView titleText, TextView messageText,
      EditText inputField, TextView innerLabel) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.inputField = inputField;
  }
}
