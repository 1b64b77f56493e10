/*
 * Opens a social page from the About dialog. If the named app package is installed, it asks the
 * dialog to build an app-specific intent through buildFacebookIntent. Otherwise it falls back to a
 * plain VIEW intent for the same web address.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

public final class FacebookClickListener implements View.OnClickListener {

  public final AboutDialogFragment owner;

  @Override()
  public final void onClick(android.view.View it) {
    AboutDialogFragment owner = this.owner;
    try {
      // Throws when the Facebook app is not installed
      owner.requireContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
      Activity activity = owner.getActivity();
      PackageManager packageManager;
      Intent intent;
      // The app intent is built only when a host activity and its package manager exist; otherwise
      // null is passed on to startActivity.
      if (activity != null && (packageManager = activity.getPackageManager()) != null) {
        intent = owner.buildFacebookIntent(packageManager, "https://www.facebook.com/example.page");
      } else {
        intent = null;
      }
      owner.startActivity(intent);
    } catch (Exception e) {
      // Any exception in the try block lands here, whether the package lookup or the launch
      // failed, and opens the page with a generic VIEW intent.
      owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/example.page")));
    }
  }

  public FacebookClickListener(AboutDialogFragment aboutDialogFragment) {
    super();
    this.owner = aboutDialogFragment;
  }
}
