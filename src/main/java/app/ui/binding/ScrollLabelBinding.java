/*
 * Holds the header and panel layouts, the title and value texts, and the content layout of a
 * scrolling label panel. The ScrollView, icon layout and description text are passed in and
 * dropped.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScrollLabelBinding {
  public final LinearLayout headerLayout;

  public final LinearLayout panelLayout;

  public final TextView titleText;

  public final ConstraintLayout contentLayout;

  public final TextView valueText;

  /**
   * headerLayout, panelLayout and iconView are all LinearLayout, so swapping them at a call site
   * compiles without error.
   */
  public ScrollLabelBinding(LinearLayout headerLayout, ScrollView footerLayout,
      LinearLayout panelLayout, TextView titleText, ConstraintLayout contentLayout,
      LinearLayout iconView, TextView valueText, TextView descriptionText) {
    this.headerLayout = headerLayout;
    this.panelLayout = panelLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
  }
}
