// Stand-in for the Play Billing purchases broadcast receiver, which is not served here: it is never registered.
package d.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class a0 extends BroadcastReceiver {
    public final i a;
    public boolean c;
    public final b0 d_4;

    public a0(b0 manager, i purchasesUpdatedListener, y connectionChangeCallback) {
        d_4 = manager;
        a = purchasesUpdatedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
