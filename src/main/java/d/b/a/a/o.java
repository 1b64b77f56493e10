/*
 * Acts as a timeout guard. If the future has neither finished nor been cancelled, it cancels the
 * future with interruption, logs, and then runs the optional fallback.
 */
package d.b.a.a;

import java.util.concurrent.Future;

public final class o implements Runnable {
    public final Future m;
    public final Runnable n;

    public o(Future future2, Runnable callbackOnTimeout) {
        m = future2;
        n = callbackOnTimeout;
    }

    @Override
    public final void run() {
        Future future2 = m;
        Runnable runnable = n;
        // If the future is already finished or cancelled, the fallback is skipped.
        if (!future2.isDone() && !future2.isCancelled()) {
            future2.cancel(true);
            d.c.b.b.h.f.i.f("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
