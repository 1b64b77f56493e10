/*
 * Wraps a CloseAppCallback so that running it calls TunerActivity.closeApp on the callback's
 * activity, read when run rather than when built.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class ActivityDelegateRunnable implements Runnable {

  public final TunerActivity.CloseAppCallback holder;

  @Override()
  public final void run() {
    TunerActivity.closeApp(holder.activity);
  }

  public ActivityDelegateRunnable(TunerActivity.CloseAppCallback callback) {
    super();
    this.holder = callback;
  }
}
