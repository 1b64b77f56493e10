/*
 * Calls bcl.f.M with the fixed version 3, the package name, the two stored strings and null. It
 * returns the result, and any RemoteException reaches the caller.
 */
package d.b.a.a;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class m implements Callable {
    public final d_2 a;
    public final String b;
    public final String c;

    public m(d_2 client2, String sku, String type2) {
        a = client2;
        b = sku;
        c = type2;
    }

    @Override
    public final Object call() throws RemoteException {
        d_2 bcl = a;
        String feature = b;
        String type = c;
        return bcl.f.M(3, bcl.e.getPackageName(), feature, type, null);
    }
}
