/*
 * Calls bcl.f.r with the stored version, the client's package name, the type, the continuation
 * token, null in fifth place and the extras bundle. It returns the result unchanged. Any
 * RemoteException goes to whoever runs this Callable, usually through a Future.
 */
package d.b.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class l implements Callable {
    public final d_2 a;
    public final int b;
    public final String c;
    public final String d;
    public final f_2 e;
    public final Bundle f;

    public l(d_2 bcl, int apiVersion2, String type, String continuationToken, f_2 params, Bundle extras) {
        a = bcl;
        b = apiVersion2;
        c = type;
        d = continuationToken;
        e = params;
        f = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        d_2 bcl = a;
        int apiVersion = b;
        String packageType = c;
        String continuationToken = d;
        Bundle request = f;

        return bcl.f.r(apiVersion, bcl.e.getPackageName(), packageType, continuationToken, null, request);
    }

}
