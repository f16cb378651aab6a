// Stand-in for the Play Store's in-app billing service (the host that the billing library binds to),
// not served by any registry; an in-process store that sells nothing: every purchase flow ends unpaid.
package billinginternal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store: subscriptions and in-app items up to API version 17, SKU details for any id, and the
 * subscriptions that tests put in it.
 */
public class BillingService {
    /** The highest API version the store speaks. */
    public static final int API_VERSION = 17;
    /** The subscriptions the store holds. */
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private final Context context;

    public BillingService(Context context) {
        this.context = context;
    }

    /** For tests: puts a subscription into the store, as its purchase JSON and signature. */
    public static void addPurchase(String json, String signature) throws JSONException {
        synchronized (PURCHASES) {
            PURCHASES.add(new Purchase(json, signature));
        }
    }

    /** For tests: empties the store. */
    public static void clearPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    /** OK when the store serves the type at that API version, else BILLING_UNAVAILABLE. */
    public int isBillingSupported(int apiVersion, String packageName, String type, Bundle extras) {
        boolean known = "subs".equals(type) || "inapp".equals(type);
        return known && apiVersion >= 3 && apiVersion <= API_VERSION ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE;
    }

    /** The details of each SKU in ITEM_ID_LIST, as that type. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus, Bundle extras) {
        ArrayList<String> details = new ArrayList<>();
        // Every id gets details, with only productId, type and a title equal to the id, whereas
        // the Play Store leaves out ids it does not sell and also gives price and description.
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            Map<String, String> fields = new HashMap<>();
            fields.put("productId", sku);
            fields.put("type", type);
            fields.put("title", sku);
            details.add(new JSONObject(fields).toString());
        }
        Bundle answer = answer(BillingResponseCode.OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** The purchases held of that type (the store holds subscriptions only). */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
        // All held purchases come in one answer with no INAPP_CONTINUATION_TOKEN, so the
        // continuation token is ignored, whereas the Play Store pages long lists.
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("subs".equals(type)) {
            synchronized (PURCHASES) {
                for (Purchase purchase : PURCHASES) {
                    data.add(purchase.originalJson);
                    signatures.add(purchase.signature);
                }
            }
        }
        Bundle answer = answer(BillingResponseCode.OK);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /**
     * The buy intent for one SKU (PurchaseHistoryCallable asks for it): ITEM_ALREADY_OWNED
     * for a held subscription, else a BUY_INTENT that opens ProxyBillingActivity.
     */
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extras) {
        synchronized (PURCHASES) {
            for (Purchase purchase : PURCHASES) {
                if ("subs".equals(type) && purchase.getSkus().contains(sku)) {
                    return answer(BillingResponseCode.ITEM_ALREADY_OWNED);
                }
            }
        }
        Bundle answer = answer(BillingResponseCode.OK);
        // This BUY_INTENT opens ProxyBillingActivity itself, whereas the Play Store's intent opens
        // its own purchase screen.
        Intent flow = new Intent(context, ProxyBillingActivity.class);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, flow, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /** Acknowledges a purchase token. */
    public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
        return answer(BillingResponseCode.OK);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        answer.putString("DEBUG_MESSAGE", "");
        return answer;
    }
}
