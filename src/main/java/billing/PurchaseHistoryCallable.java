package billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

/**
 * Requests buy intents for this app's package through billingClient.service when called.
 */
public final class PurchaseHistoryCallable implements Callable {
    public final Bundle extras;
    public final BillingClientImpl billingClient;
    public final int apiVersion;
    public final String sku;
    public final String type;

    public PurchaseHistoryCallable(BillingClientImpl billingClient, int apiVersion, String sku, String type, final BillingFlowParams flowParams, Bundle extras) {
        this.billingClient = billingClient;
        this.apiVersion = apiVersion;
        // The fourth constructor argument becomes the type passed to the query.
        this.type = type;
        this.sku = sku;
        this.extras = extras;
    }
    public final Object call() throws RemoteException
    {
        // A RemoteException propagates to whoever invokes call().
        return billingClient.service.getBuyIntentExtraParams(apiVersion, billingClient.applicationContext.getPackageName(), sku, type, null, extras);
    }
}
