// Stand-in for the Play Billing result constants, which are not served here.
package d.b.a.a;

public final class v {
    public static final g_2 h = result(-2, "Client does not support extra params.");
    public static final g_2 l = result(-1, "Service connection is disconnected.");
    public static final g_2 m = result(-3, "Timeout communicating with service.");
    public static final g_2 n = result(-2, "Client does not support subscriptions.");
    public static final g_2 o = result(-2, "Client does not support multi-item purchases.");
    public static final g_2 p = result(-2, "Client does not support offer_id_token.");
    public static final g_2 q = result(-2, "Client does not support ProductDetails.");

    private static g_2 result(int responseCode, String debugMessage) {
        g_2 result = new g_2();
        result.a_4 = responseCode;
        result.b = debugMessage;
        return result;
    }
}
