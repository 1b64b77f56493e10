/*
 * Delivers a result with a null purchase list to the listener at bcl.d_4.b.a, which must be an
 * App.PurchaseListener. If that listener is null, it only logs.
 */
package d.b.a.a;

import com.zaltator.volumefinetuner.App;

public final class p implements Runnable {
    public final d_2 m;
    public final g_2 n;

    public p(d_2 client2, g_2 result2) {
        m = client2;
        n = result2;
    }

    @Override
    public final void run() {
        d_2 bcl = m;
        g_2 billingResult = n;
        if (bcl.d_4.b.a != null) {
            ((App.PurchaseListener) bcl.d_4.b.a).onPurchasesUpdated(billingResult, null);
            return;
        }
        bcl.d_4.b.getClass();
        d.c.b.b.h.f.i.f("BillingClient", "No valid listener is set in BroadcastManager");
    }
}
