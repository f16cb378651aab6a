// Stand-in for the Play Billing library's PurchasesUpdatedListener, not served by any registry.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Hears how a purchase flow ended; purchases is null when it brought none.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
