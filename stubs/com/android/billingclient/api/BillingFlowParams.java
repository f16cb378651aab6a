// Stand-in for the Play Billing library's BillingFlowParams, not served by any registry; what a purchase
// flow is launched with.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one purchase flow.
 */
public class BillingFlowParams {
    /** Whether the SKUs come from another package. */
    public boolean fromOtherPackage;
    /** Obfuscated account id, or null. */
    public String obfuscatedAccountId;
    /** Purchase token of the SKU being replaced, or null. */
    public String oldSkuPurchaseToken;
    /** Obfuscated profile id, or null. */
    public String obfuscatedProfileId;
    /** Proration mode, 0 for none. */
    public int prorationMode;
    /** Product details params (ProductDetailsParams). */
    public List productDetailsParams;
    /** The SKUs' details. */
    public ArrayList<SkuDetails> skuDetails;
    /** Whether the flow runs in VR. */
    public boolean vr;
}
