// Stand-in for the Play Billing library's SkuDetails, not served by any registry; reads the details'
// JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's details of one SKU.
 */
public class SkuDetails {
    /** The JSON as the store sent it. */
    public final String originalJson;
    /** originalJson, parsed. */
    public final JSONObject json;

    public SkuDetails(String json) throws JSONException {
        this.originalJson = json;
        // No empty productId or type check here, while Play Billing throws
        // IllegalArgumentException for either.
        this.json = new JSONObject(json);
    }

    /** The SKU's type, "subs" or "inapp". */
    public String getType() {
        return json.optString("type");
    }

    /** The package that sells the SKU, or "" for this app's own. */
    public String getPackageName() {
        return json.optString("packageName");
    }
}
