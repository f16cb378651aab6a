// Stand-in for the Play Billing library's shared results, not served by any registry.
package billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/**
 * The results the library answers without asking the store.
 */
public final class BillingResults {
    public static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED,
            "Service connection is disconnected.");
    /** A call to the store that failed. */
    public static final BillingResult REMOTE_ERROR = SERVICE_DISCONNECTED;
    /** The store did not answer in time. */
    public static final BillingResult NO_RESPONSE = new BillingResult(BillingResponseCode.SERVICE_TIMEOUT,
            "Timeout communicating with service.");
    public static final BillingResult ERROR = new BillingResult(BillingResponseCode.ERROR, "An internal error occurred.");
    public static final BillingResult ALREADY_CONNECTING = new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
            "Client is already in the process of connecting to billing service.");
    public static final BillingResult SKU_TYPE_EMPTY = new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
            "SKU type can't be empty.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(BillingResponseCode.DEVELOPER_ERROR,
            "Invalid purchase token.");
    public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
            "Google Play In-app Billing API version is less than 9");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = notSupported("subscriptions");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = notSupported("extra params");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = notSupported("multi-item purchases");
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED = notSupported("offer_id_token");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = notSupported("ProductDetails");
    public static final BillingResult ALTERNATIVE_BILLING_NOT_SUPPORTED = notSupported("alternative billing");

    private BillingResults() {
    }

    private static BillingResult notSupported(String feature) {
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support " + feature + ".");
    }
}
