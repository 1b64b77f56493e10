/*
 * Keeps the header LinearLayout and the panel layout and has no root field. Its constructor has
 * the same parameter list as ListPanelBinding's and drops the same three arguments.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScrollPanelBinding {
  public final LinearLayout headerLayout;

  public final ConstraintLayout panelLayout;

  public ScrollPanelBinding(LinearLayout headerLayout, ScrollView footerLayout,
      ConstraintLayout panelLayout, LinearLayout iconView, TextView titleText) {
    this.headerLayout = headerLayout;
    this.panelLayout = panelLayout;
  }
}
