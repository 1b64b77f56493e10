/*
 * When run, it passes v.m and a null second argument to the listener. The cast throws if the
 * listener is not a ProductDetailsListener.
 */
package d.b.a.a;

import app.ui.ProductDetailsListener;

public final class k implements Runnable {
    public final j m;

    public k(j purchaseUpdateListener) {
        m = purchaseUpdateListener;
    }

    @Override
    public final void run() {
        j listener = m;
        g_2 result = v.m;
        ((ProductDetailsListener) listener).a(result, null);
    }
}
