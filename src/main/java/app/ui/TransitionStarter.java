/*
 * Runnable that starts a 270 ms drawable transition and then schedules TransitionDrawableRunnable
 * for the same delay.
 */
package app.ui;

import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;

public final class TransitionStarter implements Runnable {
    public final TransitionDrawable transition;

    public TransitionStarter(TransitionDrawable transition) {
        this.transition = transition;
    }

    @Override public final void run() {
        TransitionDrawable transition = this.transition;
        transition.startTransition(270);
        // Run the follow-up step once the transition has finished.
        new Handler().postDelayed(new TransitionDrawableRunnable(transition), 270L);
    }
}
