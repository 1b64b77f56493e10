/*
 * Shared completion listener for a Remote Config fetch-and-activate task that only logs. On
 * success it prints the Boolean result, which says whether newly activated values differ;
 * otherwise it logs a failure line.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;

public final class RemoteConfigFetchListener implements OnCompleteListener {

  public static final RemoteConfigFetchListener INSTANCE = new RemoteConfigFetchListener();

  @Override()
  public final void onComplete(com.google.android.gms.tasks.Task task) {
    if (task.isSuccessful()) {
      Log.d("RemoteConfig", ("Config params updated: " + (java.lang.Boolean) task.getResult() + ". Fetch and activate succeeded"));
    } else {
      Log.d("RemoteConfig", "Fetch failed");
    }
  }
}
