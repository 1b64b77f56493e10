// Stand-in for the Play Billing log and bundle helper, which is not served here.
package d.c.b.b.h.f;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public final class i {
    public static int a;

    /** The response code a service bundle carries; a missing bundle is an error (6). */
    public static int a(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE");
    }

    /** Extra parameters for a SKU details request. */
    public static Bundle b(boolean extra, boolean pendingPurchases, String libraryVersion, String unused, ArrayList skus) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", libraryVersion);
        return bundle;
    }

    public static String d(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
