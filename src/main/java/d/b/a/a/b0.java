/*
 * Holds a context and an a0 built around itself, and unregisters that a0's receiver only while
 * a0's flag c says it is registered.
 */
package d.b.a.a;

import android.content.Context;

public final class b0 {
    public final Context a;
    public final a0 b;

    public b0(Context context2, i pprl, y connectionChangeCallback) {
        a = context2;
        b = new a0(this, pprl, connectionChangeCallback);
    }

    public final void a() {
        a0 receiver = b;
        Context context = a;
        // This guard prevents a second unregister call, which Android rejects with an
        // IllegalArgumentException.
        if (!receiver.c) {
            d.c.b.b.h.f.i.f("BillingBroadcastManager", "Receiver is not registered.");
        } else {
            context.unregisterReceiver(receiver.d_4.b);
            receiver.c = false;
        }
    }
}
