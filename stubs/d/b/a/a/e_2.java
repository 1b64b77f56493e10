// Stand-in for the Play Billing client state listener, which is not served here.
package d.b.a.a;

public interface e_2 {
    void onBillingSetupFinished(g_2 billingResult);

    /** The stand-in client never reports a disconnect. */
    void onBillingServiceDisconnected();
}
