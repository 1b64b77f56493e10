// Stand-in for the Play Billing SkuDetails, which is not served here (no details ever come back).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** The SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type. */
    public String b() {
        return b.optString("type");
    }

    /** The package name. */
    public String c() {
        return b.optString("packageName");
    }
}
