// Stand-in for the Play Billing library's BillingResult, not served by any registry; a response code
// with its debug message.
package billing;

/**
 * The outcome of a billing call.
 */
public class BillingResult {
    /** One of BillingClient.BillingResponseCode. */
    public int responseCode;
    /** The store's or the library's explanation, or "". */
    public String debugMessage = "";

    public BillingResult() {
    }

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
