/*
 * Runs one of two tasks chosen by action when called. Action 0 queries the billing service for
 * this package's purchases of one type, passing the third object along as a token, and returns the
 * raw result bundle. Any other action waits for three futures and builds an ad response bundle
 * from their info, JSON and config.
 */
package billing;

import ads.AdConfigData;
import ads.AdResponseBundle;
import ads.AdResponseInfo;
import ads.ObservableFuture;

import android.os.Bundle;
import android.os.RemoteException;

import billinginternal.BillingService;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class PurchaseQueryCallable implements Callable {
    public final Object first;
    public final Object second;
    public final Object third;
   
    public final int action;

    public final Object call() throws RemoteException, InterruptedException, ExecutionException {
        switch (this.action) {
            case 0: {
                BillingClientImpl billingClient = (com.android.billingclient.api.BillingClientImpl) this.first;
                String type = (String) this.second;
                String paginationToken = (String) this.third;
                BillingService service = billingClient.service;
                String packageName = billingClient.applicationContext.getPackageName();
                Bundle bundle;
                // No extra parameters bundle is sent with this query.
                bundle = null;

                // A null token is passed through as it is, and a RemoteException propagates out of
                // call().
                Bundle purchases = service.getPurchases(3, packageName, type, paginationToken, bundle);


                return purchases;
            }
            default:
                Future future = (ObservableFuture) this.first;
                Future future2 = (ObservableFuture) this.second;
                // The futures are awaited in order, so the call blocks until all three complete. A
                // failure in one surfaces as ExecutionException, and the futures after it are not
                // read.
                Future future3 = (ObservableFuture) this.third;

                return new AdResponseBundle((AdResponseInfo) future.get(), (JSONObject) future2.get(), (AdConfigData) future3.get());
        }
    }

    /**
     * The casts in call() give the objects their meaning: action 0 needs a client and two strings,
     * and other actions need three futures.
     */
    public PurchaseQueryCallable(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
