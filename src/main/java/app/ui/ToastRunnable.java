/*
 * Shows the stored message as a short toast with the application context; run it on a thread with
 * a Looper, such as the main thread.
 */
package app.ui;

import android.widget.Toast;

import com.zaltator.volumefinetuner.App;

public final class ToastRunnable implements Runnable {

  public final java.lang.String message;

  public ToastRunnable(java.lang.String message) {
    super();
    this.message = message;
  }

  @Override()
  public void run() {
    Toast.makeText(App.appContext, this.message, Toast.LENGTH_SHORT).show();
  }
}
