// Stand-in for the Play Billing library's BillingFlowParams.ProductDetailsParams, not served by any
// registry; only cast to, never made.
package com.android.billingclient.api;

/**
 * One product of a product-details purchase flow.
 */
public final class ProductDetailsParams {
    /**
     * Has no builder or getters, unlike Play Billing's nested ProductDetailsParams.
     */
    private ProductDetailsParams() {
    }
}
