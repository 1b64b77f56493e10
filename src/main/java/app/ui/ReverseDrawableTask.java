package app.ui;

import android.graphics.drawable.TransitionDrawable;

/**
 * Plays the drawable's transition backwards over 270 milliseconds when run. This returns it toward
 * its first layer.
 */
public final class ReverseDrawableTask implements Runnable {

    public final TransitionDrawable drawable;

    public ReverseDrawableTask(TransitionDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        drawable.reverseTransition(270);
    }
}
