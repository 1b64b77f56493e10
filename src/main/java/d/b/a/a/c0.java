/*
 * Fetches SKU details in batches and stores the parsed list in the static App.skuDetailsList. Each
 * batch's ids are sent through bcl.f, and every string in the reply's DETAILS_LIST is parsed into
 * a SkuDetails. A remote exception, a null reply, a null list or bad JSON discards all results and
 * stops the loop. A reply without a list also stops the loop, but keeps the earlier batches.
 */
package d.b.a.a;

import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.zaltator.volumefinetuner.App;

import app.ui.ProductDetailsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class c0 implements Callable {
    public final d_2 a;
    public final String b;
    public final List c;
    public final j d_4;

    public c0(d_2 bcl, String skuType2, List skuList, j skuDetailsListener) {
        a = bcl;
        b = skuType2;
        c = skuList;
        d_4 = skuDetailsListener;
    }

    @Override
    public final Object call() {
        d_2 bcl = a;
        String skuType2 = b;
        List list = c;
        j skuDetailsListener = d_4;
        bcl.getClass();
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        // start marks the first item of the next batch. An empty list skips the loop and leaves
        // the result empty.
        int size = list.size();
        int start = 0;
        // SKUs are queried in batches of at most 20
        batches:
        while (start < size) {
            int next = start + 20;
            // For 45 items the batches are [0,20), [20,40) and [40,45). Capping end keeps subList
            // within size.
            int end = next > size ? size : next;
            ArrayList batch = new ArrayList(list.subList(start, end));
            ArrayList<String> skuIds = new ArrayList<>();
            int batchSize = batch.size();
            for (int k = 0; k < batchSize; k++) {
                // Each batch element is cast to x, and its field a becomes the id.
                skuIds.add(((x) batch.get(k)).a);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("ITEM_ID_LIST", skuIds);
            bundle.putString("playBillingLibraryVersion", bcl.b);
            Bundle response;
            try {
                // If bcl.l is set, the request goes through i with version 10 and extra params
                // built from the batch; otherwise it goes through u with version 3.
                response = bcl.l ? bcl.f.i(10, bcl.e.getPackageName(), skuType2, bundle, d.c.b.b.h.f.i.b(bcl.i_2, bcl.q, bcl.b, null, batch)) : bcl.f.u(3, bcl.e.getPackageName(), skuType2, bundle);
            } catch (Exception e2) {
                d.c.b.b.h.f.i.g("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect).", e2);
                skuDetailsList = null;
                break;
            }
            if (response == null) {
                d.c.b.b.h.f.i.f("BillingClient", "querySkuDetailsAsync got null sku details list");
                skuDetailsList = null;
                break;
            } else if (!response.containsKey("DETAILS_LIST")) {
                // The loop stops whether or not this code is zero.
                int responseCode = d.c.b.b.h.f.i.a(response, "BillingClient");
                d.c.b.b.h.f.i.d(response, "BillingClient");
                if (responseCode != 0) {
                    d.c.b.b.h.f.i.f("BillingClient", "getSkuDetails() failed. Response code: " + responseCode);
                    break;
                }
                d.c.b.b.h.f.i.f("BillingClient", "getSkuDetails() returned a bundle with neither an error nor a detail list.");
                break;
            } else {
                ArrayList<String> stringArrayList = response.getStringArrayList("DETAILS_LIST");
                if (stringArrayList == null) {
                    d.c.b.b.h.f.i.f("BillingClient", "querySkuDetailsAsync got null response list");
                    skuDetailsList = null;
                    break;
                }
                for (int k = 0; k < stringArrayList.size(); k++) {
                    try {
                        SkuDetails skuDetails = new SkuDetails(stringArrayList.get(k));
                        d.c.b.b.h.f.i.e("BillingClient", "Got sku details: ".concat(skuDetails.toString()));
                        skuDetailsList.add(skuDetails);
                    } catch (JSONException e) {
                        d.c.b.b.h.f.i.g("BillingClient", "Got a JSON exception trying to decode SkuDetails.", e);
                        skuDetailsList = null;
                        // One entry that cannot be decoded drops the results of every batch by
                        // leaving the outer loop.
                        break batches;
                    }
                }
                start = end;
            }
        }
        // This cast throws if the listener is not a ProductDetailsListener, and then the static
        // field is never updated.
        ProductDetailsListener pdr = (ProductDetailsListener) skuDetailsListener;

        Context mContext = App.appContext;

        // An empty or failed query leaves any earlier App.skuDetailsList in place.
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            App.skuDetailsList = skuDetailsList;
        }

        // The value is always null, so results reach callers only through the static field.
        return null;
    }
}
