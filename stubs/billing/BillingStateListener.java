// Stand-in for the Play Billing library's BillingClientStateListener, not served by any registry.
package billing;

/**
 * Hears the end of a connection attempt and the loss of the connection.
 */
public interface BillingStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
