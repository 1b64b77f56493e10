package app.ui;

import android.util.Log;

import d.c.b.b.k.e_2;

/**
 * Logs the result of a remote config fetch-and-activate task. It only logs and changes no state.
 */
public final class RemoteConfigFetchListener implements e_2 {

  public static final RemoteConfigFetchListener INSTANCE = new RemoteConfigFetchListener();

  @Override()
  public final void onComplete(d.c.b.b.k.j task) {
    if (task.n()) {
      // On success the task result is a Boolean that says whether the activated parameters
      // changed.
      Log.d("RemoteConfig", ("Config params updated: " + (java.lang.Boolean) task.k() + ". Fetch and activate succeeded"));
    } else {
      Log.d("RemoteConfig", "Fetch failed");
    }
  }
}
