// Stand-in for the Play Billing client (BillingClientImpl), which is not served here: it never becomes ready, so nothing is bought.
package d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class d_2 extends c_2 {
    /** Test hook, never set by main code: purchases the history query reports instead of none. */
    public static List testPurchases;

    public final String b = "4.0.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final b0 d_4;
    public final Context e;
    /** The billing service; none is ever bound. */
    public d.c.b.b.h.f.l f;
    public boolean h, i_2, j, k, l, m, n, o, p, q, r;

    public d_2(Context context, i purchasesUpdatedListener) {
        e = context;
        d_4 = new b0(context, purchasesUpdatedListener, null);
    }

    /** Never ready. */
    @Override
    public boolean a() {
        return false;
    }

    /** Setup finishes once, without a connection; a disconnect is never reported. */
    @Override
    public void b(e_2 listener) {
        c.post(() -> listener.onBillingSetupFinished(v.l));
    }

    public void d(g_2 result) {
        c.post(new p(this, result));
    }

    /** With no service the task is cancelled unrun; its caller reports that as a timeout. */
    public Future g(Callable callable, long timeout, Runnable onTimeout, Handler handler) {
        FutureTask<Object> future = new FutureTask<Object>(callable);
        future.cancel(true);
        return future;
    }

    /** Reports the empty purchase history through the tree's own n. */
    public void queryPurchaseHistoryAsync(String skuType, h listener) {
        c.post(testPurchases == null ? new n(listener) : () -> listener.a(new g_2(), testPurchases));
    }

    /** No product details come back: the tree's own k reports a timeout with none. */
    public void querySkuDetailsAsync(String skuType, List<String> skuList, j listener) {
        c.post(new k(listener));
    }
}
