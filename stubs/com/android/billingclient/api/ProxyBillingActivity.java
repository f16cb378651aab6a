// Stand-in for the Play Billing library's ProxyBillingActivity, not served by any registry; the store
// takes no payment, so the flow it hosts ends unpaid, as if the user backed out.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import billing.PurchaseUpdateReceiver;

/**
 * Hosts a purchase flow and broadcasts how it ended.
 */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent(PurchaseUpdateReceiver.ACTION).setPackage(getPackageName());
        // Always a cancel here, while Play Billing's activity relays the buy intent's real result.
        result.putExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.USER_CANCELED);
        result.putExtra("DEBUG_MESSAGE", "The user cancelled the purchase flow.");
        sendBroadcast(result);
        finish();
    }
}
