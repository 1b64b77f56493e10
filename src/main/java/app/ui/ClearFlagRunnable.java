/*
 * Shared stateless runnable that resets TunerActivity's static spareFlag to false each time it
 * runs.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

public final class ClearFlagRunnable implements Runnable {

  public static final ClearFlagRunnable INSTANCE = new ClearFlagRunnable();

  @Override()
  public final void run() {
    TunerActivity.spareFlag.set(false);
  }
}
