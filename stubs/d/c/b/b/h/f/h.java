// Stand-in for the Play Billing shared empty-list marker, which is not served here.
package d.c.b.b.h.f;

public final class h {
}
