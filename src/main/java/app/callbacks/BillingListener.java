package app.callbacks;

import billing.BillingResult;
import billing.BillingStateListener;

import com.welvaren.luxmeter.activity.MyApplication;

/**
 * BillingStateListener which queries the subscription purchases once the billing client is set up.
 */
public class BillingListener implements BillingStateListener {
    /** The application class. */
    public final MyApplication application;

    /**
     * Sets the currently running application as the class' context.
     * @param application The application.
     */
    public BillingListener(final MyApplication application) {
        this.application = application;
    }

    /**
     * Queries the subscription purchases if the billing setup succeeded.
     * @param billingResult The result of the finished billing setup.
     */
    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        // Response code 0 stands for success
        if (billingResult.responseCode == 0) {
            // "subs" limits the query to subscription purchases. The result goes to the
            // application via PurchasesQueryListener.
            application.billingClient.queryPurchasesAsync("subs", new PurchasesQueryListener(application));
        }
    }

    /** Does nothing. */
    @Override
    public void onBillingServiceDisconnected() {

    }
}
