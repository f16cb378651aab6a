// Stand-in for the Play Billing library's requested-SKU entry of a SKU details query, not served by any
// registry.
package billing;

/**
 * One SKU asked for in a details query.
 */
public final class RequestedSku {
    public final String sku;

    public RequestedSku(String sku) {
        this.sku = sku;
    }
}
