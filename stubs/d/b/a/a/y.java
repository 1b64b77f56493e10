// Stand-in for the Play Billing connection-change callback, which is not served here.
package d.b.a.a;

public interface y {
}
