// Stand-in for the Play Billing library's AcknowledgePurchaseParams, not served by any registry.
package billing;

/**
 * What an acknowledgement names: the purchase's token.
 */
public class AcknowledgeParams {
    public String purchaseToken;
}
