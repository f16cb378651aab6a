package app.callbacks;

import billing.BillingResult;
import billing.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;
import com.welvaren.luxmeter.activity.MyApplication;

import java.util.List;

/**
 * PurchasesResponseListener which is required for resolving the subscription state of the user when querying
 * happens.
 */
public class PurchasesQueryListener implements PurchasesResponseListener {
    /** The currently running application. */
    public final MyApplication application;

    /**
     * Sets the instance of the current application.
     * @param application The currently running application.
     */
    public PurchasesQueryListener(final MyApplication application) {
        this.application = application;
    }

    /**
     * Passes the queried purchases to the application to update the subscription state.
     * @param billingResult The result of the query.
     * @param purchases The purchases.
     */
    @Override
    public void onQueryPurchasesResponse(final BillingResult billingResult, final List<Purchase> purchases) {
        // The purchases are passed on as received. The response code in billingResult is not
        // consulted here.
        MyApplication.updateSubscriptionState(application, purchases);
    }
}
