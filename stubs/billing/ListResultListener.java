// Stand-in for the Play Billing library's SkuDetailsResponseListener, not served by any registry.
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Hears the answer of a SKU details query.
 */
public interface ListResultListener {
    void onResult(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
