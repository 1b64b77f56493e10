// Stand-in for the Play Billing empty immutable list, which is not served here.
package d.c.b.b.h.f;

public final class b_2 {
    public static final s o = new s();
}
