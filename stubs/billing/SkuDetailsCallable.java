// Stand-in for the Play Billing library's SKU details query task, not served by any registry; asks the
// store and posts the answer to the main thread.
package billing;

import android.os.Bundle;

import billinginternal.BillingHelper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Queries the details of the requested SKUs of one type; call() answers the listener and returns null.
 */
public final class SkuDetailsCallable implements Callable<Object> {
    public final BillingClientImpl billingClient;
    public final String type;
    public final List<RequestedSku> products;
    public final ListResultListener listener;

    public SkuDetailsCallable(BillingClientImpl billingClient, String type, List<RequestedSku> products,
                              ListResultListener listener) {
        this.billingClient = billingClient;
        this.type = type;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // Every id goes into one query, whereas the Play Billing library sends them to the store
        // in batches of 20.
        ArrayList<String> ids = new ArrayList<>();
        for (RequestedSku product : products) {
            ids.add(product.sku);
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", ids);
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", billingClient.libraryVersion);
        BillingResult result;
        List<SkuDetails> details = null;
        try {
            Bundle answer = billingClient.service.getSkuDetails(9, billingClient.applicationContext.getPackageName(), type, query, extras);
            result = new BillingResult(BillingHelper.getResponseCode(answer, "BillingClient"),
                    BillingHelper.getDebugMessage(answer, "BillingClient"));
            ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
            if (result.responseCode == 0 && list != null) {
                details = new ArrayList<>();
                for (String json : list) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (Exception e) {
            BillingHelper.logError("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect).", e);
            result = BillingResults.SERVICE_DISCONNECTED;
            details = null;
        }
        final BillingResult answerResult = result;
        final List<SkuDetails> answerDetails = details;
        billingClient.mainHandler.post(() -> listener.onResult(answerResult, answerDetails));
        return null;
    }
}
