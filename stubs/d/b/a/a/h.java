// Stand-in for the Play Billing purchase-history listener, which is not served here.
package d.b.a.a;

import java.util.List;

public interface h {
    void a(g_2 billingResult, List list);
}
