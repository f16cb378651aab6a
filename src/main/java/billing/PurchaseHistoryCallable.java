package billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

/**
 * Queries purchase history for this app's package through billingClient.f when called.
 */
public final class PurchaseHistoryCallable implements Callable {
    public final Bundle extras;
    public final BillingClientImpl billingClient;
    public final int apiVersion;
    public final String type;
    public final String sku;

    public PurchaseHistoryCallable(BillingClientImpl billingClient, int i, String paginationToken, String sku, final BillingFlowParams flowParams, Bundle extras) {
        this.billingClient = billingClient;
        this.apiVersion = i;
        // The third constructor argument becomes the type passed to the query.
        this.type = paginationToken;
        this.sku = sku;
        this.extras = extras;
    }
    public final Object call() throws RemoteException
    {
        // A RemoteException propagates to whoever invokes call().
        return billingClient.f.queryPurchaseHistory(apiVersion, billingClient.e.getPackageName(), type, sku, null, extras);
    }
}
