/*
 * Holds the views of a settings screen, including six option checkboxes, as public final fields
 * assigned once in the constructor. The constructor takes 35 views and keeps 23 of them. The 12 it
 * drops are row and column LinearLayouts plus the optionsLabel and scrollLabel texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class SettingsLayoutBinding {
  /**
   * The only LinearLayout fields are this root and contentLayout; the other LinearLayout arguments
   * are not stored.
   */
  public final LinearLayout rootLayout;

  public final RelativeLayout titleContainer;

  public final RelativeLayout bodyContainer;

  public final ImageView iconView;

  public final RelativeLayout leftContainer;

  public final LinearLayout contentLayout;

  public final View dividerView;

  /**
   * option1CheckBox comes before the two options layouts in the argument list, while options 2 to
   * 6 come after them.
   */
  public final MaterialCheckBox option1CheckBox;

  public final MaterialCheckBox option2CheckBox;

  public final MaterialCheckBox option3CheckBox;

  public final MaterialCheckBox option4CheckBox;

  public final MaterialCheckBox option5CheckBox;

  public final MaterialCheckBox option6CheckBox;

  public final RelativeLayout buttonContainer;

  public final FrameLayout firstFrame;

  public final FrameLayout secondFrame;

  public final RelativeLayout actionContainer;

  public final RelativeLayout rightContainer;

  public final ScrollView scrollView;

  public final View spacerView;

  public final TextView messageText;

  public final RelativeLayout footerContainer;

  public final RelativeLayout bottomContainer;

  /**
   * Many arguments share a type: RelativeLayout, LinearLayout, View and MaterialCheckBox. A call
   * that swaps two of the same type compiles but binds the wrong view, so callers must follow this
   * exact order.
   */
  public SettingsLayoutBinding(LinearLayout rootView, RelativeLayout titleContainer,
      LinearLayout headerRow, RelativeLayout bodyContainer, LinearLayout bodyRow,
      ImageView iconView, LinearLayout iconRow, RelativeLayout leftContainer,
      LinearLayout contentLayout, View dividerView, MaterialCheckBox option1CheckBox,
      LinearLayout optionsLayout, LinearLayout optionsColumn, MaterialCheckBox option2CheckBox,
      MaterialCheckBox option3CheckBox, MaterialCheckBox option4CheckBox,
      MaterialCheckBox option5CheckBox, MaterialCheckBox option6CheckBox, TextView optionsLabel,
      RelativeLayout buttonContainer, LinearLayout framesLayout, FrameLayout firstFrame,
      FrameLayout secondFrame, RelativeLayout actionContainer, LinearLayout actionRow,
      RelativeLayout rightContainer, ScrollView scrollView, TextView scrollLabel,
      View spacerView, LinearLayout scrollContent, TextView messageText,
      RelativeLayout footerContainer, LinearLayout footerRow, RelativeLayout bottomContainer,
      LinearLayout bottomRow) {
    // Each stored field takes the argument of the same name, except rootLayout, which takes
    // rootView.
    this.rootLayout = rootView;
    this.titleContainer = titleContainer;
    this.bodyContainer = bodyContainer;
    this.iconView = iconView;
    this.leftContainer = leftContainer;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.option1CheckBox = option1CheckBox;
    this.option2CheckBox = option2CheckBox;
    this.option3CheckBox = option3CheckBox;
    this.option4CheckBox = option4CheckBox;
    this.option5CheckBox = option5CheckBox;
    this.option6CheckBox = option6CheckBox;
    this.buttonContainer = buttonContainer;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.actionContainer = actionContainer;
    this.rightContainer = rightContainer;
    this.scrollView = scrollView;
    this.spacerView = spacerView;
    this.messageText = messageText;
    this.footerContainer = footerContainer;
    this.bottomContainer = bottomContainer;
  }
}
