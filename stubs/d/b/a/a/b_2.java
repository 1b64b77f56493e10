// Stand-in for the Play Billing acknowledge-purchase listener, which is not served here.
package d.b.a.a;

public interface b_2 {
}
