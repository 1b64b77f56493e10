/*
 * Keeps the header LinearLayout and the panel layout and has no root field. The ScrollView, icon
 * layout and title arguments are dropped.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListPanelBinding {
  public final LinearLayout headerLayout;

  public final ConstraintLayout panelLayout;

  public ListPanelBinding(LinearLayout headerLayout, ScrollView footerLayout,
      ConstraintLayout panelLayout, LinearLayout iconView, TextView titleText) {
    this.headerLayout = headerLayout;
    this.panelLayout = panelLayout;
  }
}
