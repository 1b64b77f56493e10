// Stand-in for the Play Billing service interface, which is not served here (no service is ever bound).
package d.c.b.b.h.f;

import android.os.Bundle;
import android.os.RemoteException;

public interface l {
    Bundle i(int apiVersion, String packageName, String skuType, Bundle skus, Bundle extraParams) throws RemoteException;

    Bundle u(int apiVersion, String packageName, String skuType, Bundle skus) throws RemoteException;

    Bundle Q(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    Bundle r(int apiVersion, String packageName, String skuType, String continuationToken, String unused, Bundle extraParams) throws RemoteException;

    Bundle M(int apiVersion, String packageName, String sku, String skuType, String developerPayload) throws RemoteException;
}
