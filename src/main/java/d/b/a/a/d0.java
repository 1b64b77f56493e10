/*
 * Sends one acknowledge request for a purchase token, taken from field a of the given a, through
 * bcl.f.Q with version 9 and the package name. The bundle it sends carries the library version. If
 * the call throws, it logs and returns. Otherwise it passes the reply to two i helpers under the
 * BillingClient tag. It always returns null.
 */
package d.b.a.a;

import android.os.Bundle;

import app.ui.AdEmptyListener;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class d0 implements Callable {
    public final d_2 a;
    public final a b;
    public final b_2 c;

    public d0(d_2 bcl, a pi, b_2 ack) {
        a = bcl;
        b = pi;
        c = ack;
    }

    @Override
    public final Object call() {
        d_2 bcl = a;
        a purchaseInfo = b;
        b_2 acknowledgeListener = c;
        // A null bcl throws a NullPointerException here, before any remote call.
        Objects.requireNonNull(bcl);
        Bundle bundle;
        try {
            d.c.b.b.h.f.l service = bcl.f;
            String packageName = bcl.e.getPackageName();
            String token = purchaseInfo.a;
            String libraryVersion = bcl.b;
            int i = d.c.b.b.h.f.i.a;
            Bundle bundle2 = new Bundle();
            bundle2.putString("playBillingLibraryVersion", libraryVersion);
            bundle = service.Q(9, packageName, token, bundle2);
        }
        catch (Exception e) {
            d.c.b.b.h.f.i.g("BillingClient", "Error acknowledge purchase!", e);
            g_2 result = v.l;
            // This throws if the listener is null or is not an AdEmptyListener.
            Objects.requireNonNull((AdEmptyListener) acknowledgeListener);
            return null;
        }
        d.c.b.b.h.f.i.a(bundle, "BillingClient");
        d.c.b.b.h.f.i.d(bundle, "BillingClient");
        Objects.requireNonNull((AdEmptyListener) acknowledgeListener);
        return null;
    }
}
