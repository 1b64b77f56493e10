/*
 * Calls reverseTransition(270) on its TransitionDrawable, animating it back toward the other layer
 * over 270 ms.
 */
package app.ui;

import android.graphics.drawable.TransitionDrawable;

import com.zaltator.volumefinetuner.TunerActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TransitionReverseRunnable implements Runnable {
    public final TransitionDrawable drawable;

    public TransitionReverseRunnable(TransitionDrawable transitionDrawable) {
        this.drawable = transitionDrawable;
    }

    @Override
    public final void run() {
        TransitionDrawable transitionDrawable = this.drawable;
        AtomicBoolean atomicBoolean = TunerActivity.testPlaying;
        transitionDrawable.reverseTransition(270);
    }
}
