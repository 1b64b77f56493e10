/*
 * When run, it passes v.m and the static b_2.o value to the listener. The listener must be a
 * PurchaseHistoryListener or the cast throws.
 */
package d.b.a.a;

import app.ui.PurchaseHistoryListener;

public final class n implements Runnable {
    public final h m;

    public n(h listener) {
        m = listener;
    }

    @Override
    public final void run() {
        h listener = m;
        g_2 result = v.m;
        d.c.b.b.h.f.h sDefault = d.c.b.b.h.f.s.n;
        d.c.b.b.h.f.s purchases = d.c.b.b.h.f.b_2.o;
        ((PurchaseHistoryListener) listener).a(result, purchases);
    }

}
