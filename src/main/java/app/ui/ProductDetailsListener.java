/*
 * Shared listener whose a method stores the received list in App.skuDetailsList when that list is
 * non-null and non-empty. A null or empty list leaves the previously stored list in place.
 */
package app.ui;

import android.content.Context;

import com.zaltator.volumefinetuner.App;

import java.util.List;

public final class ProductDetailsListener implements d.b.a.a.j {
    public final static ProductDetailsListener INSTANCE = new ProductDetailsListener();

    public final void a(d.b.a.a.g_2 billingResult, List list) {
        Context context = App.appContext;
        if (list != null && !list.isEmpty()) {
            App.skuDetailsList = list;
        }
    }
}
