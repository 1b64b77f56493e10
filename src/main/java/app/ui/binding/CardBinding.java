/*
 * Holds the root, content and header layouts of a card view. The markText and titleText arguments
 * are accepted but not kept, so those views cannot be reached through this object.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardBinding {
  public final ConstraintLayout rootLayout;

  public final RelativeLayout contentLayout;

  public final ConstraintLayout headerLayout;

  public CardBinding(ConstraintLayout rootView, RelativeLayout contentLayout,
      ConstraintLayout headerLayout, TextView markText, TextView titleText) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
  }
}
