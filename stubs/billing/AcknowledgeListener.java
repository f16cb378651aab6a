// Stand-in for the Play Billing library's AcknowledgePurchaseResponseListener, not served by any
// registry.
package billing;

/**
 * Hears the answer to a purchase acknowledgement.
 */
public interface AcknowledgeListener {
    void onAcknowledged(BillingResult billingResult);
}
