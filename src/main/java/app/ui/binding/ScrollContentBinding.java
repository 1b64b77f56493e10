/*
 * Holds the layouts and three divider views of a scrolling content panel as fields set once in the
 * constructor. The ScrollView, the icon layout, the title text and the three images are passed in
 * but not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ScrollContentBinding {
  public final LinearLayout headerLayout;

  public final ConstraintLayout panelLayout;

  public final View topDivider;

  public final View bottomDivider;

  public final View footerDivider;

  /**
   * Several arguments share the types View and ImageView, so a call with two of them swapped still
   * compiles but binds the wrong views.
   */
  public ScrollContentBinding(LinearLayout headerLayout, ScrollView contentLayout,
      ConstraintLayout panelLayout, LinearLayout iconView, View topDivider, ImageView topImage,
      TextView titleText, View bottomDivider, ImageView contentImage, View footerDivider,
      ImageView footerImage) {
    this.headerLayout = headerLayout;
    this.panelLayout = panelLayout;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.footerDivider = footerDivider;
  }
}
