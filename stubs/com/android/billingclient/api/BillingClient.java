// Stand-in for the Play Billing library's BillingClient, not served by any registry in the form called
// (billing 4.0.0 is served, but its client has none of the members this code calls).
package com.android.billingclient.api;

import android.content.Context;

import billing.BillingStateListener;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;

/**
 * The app's side of the store: connect, ask, end.
 */
public abstract class BillingClient {

    /** The kinds of product. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The response codes of billing calls. */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        /**
         * Play Billing also defines SERVICE_UNAVAILABLE, ITEM_UNAVAILABLE and ITEM_NOT_OWNED,
         * which this stub leaves out.
         */
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    /**
     * Play Billing's client also launches billing flows, acknowledges and consumes purchases and
     * queries SKU details, and this stub's client does none of those.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    /** Connects to the store; the listener hears the outcome on the calling thread's looper. */
    public abstract void startConnection(BillingStateListener listener);

    public abstract void endConnection();

    /** Asks the store for the purchases of a type; the listener hears them on the calling thread's looper. */
    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    /**
     * Makes a client.
     */
    public static final class Builder {
        private final Context context;
        private boolean pendingPurchases;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClientImpl(pendingPurchases, context, listener);
        }
    }
}
