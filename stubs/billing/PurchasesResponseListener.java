// Stand-in for the Play Billing library's PurchasesResponseListener, not served by any registry.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Hears the answer of a purchases query.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
