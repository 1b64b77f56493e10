/*
 * When run, it reads v.m and requires the listener to be a non-null AdEmptyListener; otherwise the
 * cast or the check throws.
 */
package d.b.a.a;

import app.ui.AdEmptyListener;

import java.util.Objects;

public final class e0 implements Runnable {
    public final b_2 m;

    public e0(b_2 aknwlgLstnr) {
        m = aknwlgLstnr;
    }

    @Override
    public final void run() {
        b_2 listener = m;
        g_2 result = v.m;
        Objects.requireNonNull((AdEmptyListener) listener);
    }
}
