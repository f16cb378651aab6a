// Stand-in for the Play Billing library's purchases-updated broadcast receiver, not served by any
// registry; ProxyBillingActivity's broadcast reaches the client's listener through it.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import billinginternal.BillingHelper;

/**
 * Hands the end of a purchase flow to the client's listener.
 */
public class PurchaseUpdateReceiver extends BroadcastReceiver {
    /** The broadcast that ends a purchase flow. */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public final PurchasesUpdatedListener listener;

    public PurchaseUpdateReceiver(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (listener == null) {
            BillingHelper.logWarn("BillingBroadcastManager", "No valid listener is set in BroadcastManager");
            return;
        }
        listener.onPurchasesUpdated(new BillingResult(BillingHelper.getResponseCode(extras, "BillingBroadcastManager"),
                BillingHelper.getDebugMessage(extras, "BillingBroadcastManager")), BillingHelper.getPurchases(extras));
    }
}
