/*
 * Click listener for SettingActivity that opens a new TutorialDialogFragment tagged
 * "tutorialDialog" and marks SettingActivity as its source screen. It also logs a tutorial_dialog
 * event through the activity. Each click builds a fresh dialog, so repeated clicks can stack
 * instances.
 */
package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.SettingActivity;

public final class TutorialClickListener implements View.OnClickListener {

  public final SettingActivity activity;

  @Override()
  public final void onClick(android.view.View it) {
    SettingActivity activity = this.activity;
    TutorialDialogFragment dialog = new TutorialDialogFragment();
    dialog.sourceScreen = "SettingActivity";
    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
    dialog.show(fragmentManager, "tutorialDialog");
    activity.logEvent("tutorial_dialog");
  }

  public TutorialClickListener(SettingActivity settingActivity) {
    super();
    this.activity = settingActivity;
  }
}
