// Stand-in for the Play Billing purchases-updated listener, which is not served here.
package d.b.a.a;

public interface i {
}
