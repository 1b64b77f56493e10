// Stand-in for the Play Billing acknowledge-purchase parameters, which are not served here.
package d.b.a.a;

public final class a {
    public String a;
}
