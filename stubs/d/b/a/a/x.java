// Stand-in for the Play Billing SKU list entry, which is not served here.
package d.b.a.a;

public final class x {
    public String a;
}
