// Stand-in for the Play Billing response-code table, which is not served here.
package d.c.b.b.h.f;

import java.util.HashMap;

public final class u extends HashMap<Integer, a> {
}
