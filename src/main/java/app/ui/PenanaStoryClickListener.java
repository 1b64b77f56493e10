/*
 * Click listener that starts a VIEW intent for a fixed story-page web address. It launches through
 * its AboutDialogFragment owner's startActivity, so the launch goes through the fragment's host.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class PenanaStoryClickListener implements View.OnClickListener {

  public final AboutDialogFragment owner;

  @Override()
  public final void onClick(android.view.View it) {
    androidx.fragment.app.Fragment fragment = this.owner;
    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.penana.com/story/00000/example-story/")));
  }

  public PenanaStoryClickListener(AboutDialogFragment aboutDialogFragment) {
    super();
    this.owner = aboutDialogFragment;
  }
}
