// Stand-in for the Play Billing library's internal helper, not served by any registry; logs, and reads
// the store's answer bundles.
package billinginternal;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Logging and answer reading shared by the billing client.
 */
public final class BillingHelper {
    /** Threads for the client's background work. */
    public static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private BillingHelper() {
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The answer's RESPONSE_CODE; an answer without one counts as OK, no answer as ERROR. */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return BillingResponseCode.ERROR;
        }
        if (!bundle.containsKey("RESPONSE_CODE")) {
            return 0;
        }
        return bundle.getInt("RESPONSE_CODE", BillingResponseCode.ERROR);
    }

    /** The answer's DEBUG_MESSAGE, or "". */
    public static String getDebugMessage(Bundle bundle, String tag) {
        String message = bundle == null ? null : bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }

    /** The purchases an answer carries, or null when it carries none. */
    public static List<Purchase> getPurchases(Bundle bundle) {
        ArrayList<String> data = bundle == null ? null : bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        // Without INAPP_PURCHASE_DATA_LIST this gives null, with no fallback to a single
        // INAPP_PURCHASE_DATA purchase as the library has.
        if (data == null) {
            return null;
        }
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
            } catch (JSONException e) {
                logWarn("BillingHelper", "Got an exception trying to decode the purchase!");
            }
        }
        return purchases;
    }
}
