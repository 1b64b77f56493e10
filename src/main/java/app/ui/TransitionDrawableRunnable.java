/*
 * Runnable that wraps a TransitionDrawable in a TransitionReverseRunnable and passes it to
 * App.runOnMainThread, so the work on the drawable is done on the main thread.
 */
package app.ui;

import android.graphics.drawable.TransitionDrawable;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/** Hands the drawable to a TransitionReverseRunnable through App.runOnMainThread. */
public final class TransitionDrawableRunnable implements Runnable {
    private final TransitionDrawable drawable;

    public TransitionDrawableRunnable(TransitionDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        TransitionDrawable drawable = this.drawable;
        AtomicBoolean atomicBoolean = TunerActivity.testPlaying;
        // This only schedules the work, so run() can be called from any thread that
        // App.runOnMainThread accepts.
        App.runOnMainThread(new TransitionReverseRunnable(drawable));
    }
}
