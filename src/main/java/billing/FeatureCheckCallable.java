/*
 * Runs one of two tasks chosen by action when called. Action 0 asks the billing service whether a
 * given item type is supported for this app's package, sending a bundle with the "vr" flag set,
 * and returns the service's answer. Any other action blocks on two futures and combines the ad
 * response info with the json and config of the second future's pair.
 */
package billing;

import ads.AdResponseBundle;
import ads.AdResponseInfo;
import ads.ConfigPair;
import ads.ObservableFuture;

import android.os.Bundle;
import android.os.RemoteException;

import billinginternal.BillingService;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FeatureCheckCallable implements Callable {
    public final Object first;
    public final Object second;
    public final int action;

    public final Object call() throws RemoteException, InterruptedException, ExecutionException {
        switch (this.action) {
            case 0:
                BillingClientImpl billingClient = (com.android.billingclient.api.BillingClientImpl) this.first;
                String type = (String) this.second;
                BillingService service = billingClient.service;
                String packageName = billingClient.applicationContext.getPackageName();

                Bundle bundle = new Bundle();
                bundle.putBoolean("vr",true);
                // A RemoteException from the service propagates to whoever invoked call().
                return service.isBillingSupported(7, packageName, type, bundle
                );
            default:
                // Each get() blocks until its future completes and wraps any failure in
                // ExecutionException, which call() passes on.
                Future future = (ObservableFuture) this.first;
                Future future2 = (ObservableFuture) this.second;
                return new AdResponseBundle((AdResponseInfo) future.get(), ((ConfigPair) future2.get()).json, ((ConfigPair) future2.get()).config);
        }
    }

    /**
     * The third argument selects the branch in call(), as its name says.
     */
    public FeatureCheckCallable(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }


}
