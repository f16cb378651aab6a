// Stand-in for the Play Billing library's Purchase, not served by any registry; reads the purchase's
// JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, as the store signed it.
 */
public class Purchase {
    /** The JSON as the store signed it. */
    public final String originalJson;
    /** The store's signature of originalJson. */
    public final String signature;
    /** originalJson, parsed. */
    public final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /** The state: 1 purchased (purchaseState 0 or none), 2 pending (purchaseState 4), 0 anything else. */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 0)) {
            case 0:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    /** The SKUs bought: productIds, or the single productId. */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }
}
