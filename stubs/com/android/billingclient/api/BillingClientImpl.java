// Stand-in for the Play Billing library's BillingClientImpl, not served by any registry in the form
// called; talks to the in-process store billinginternal.BillingService on a background executor and
// answers on the caller's looper.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import billing.BillingResult;
import billing.BillingResults;
import billing.BillingStateListener;
import billing.BroadcastRunnable;
import billing.FeatureCheckCallable;
import billing.PurchaseQueryCallable;
import billing.PurchaseUpdateReceiver;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;

import billinginternal.BillingHelper;
import billinginternal.BillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The billing client.
 */
public class BillingClientImpl extends BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    /** The library version sent with requests. */
    public final String libraryVersion = "5.0.0";
    /** The main thread's handler. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The receiver of ProxyBillingActivity's broadcast. */
    public final BroadcastManager broadcastManager;
    /** The application context. */
    public final Context applicationContext;
    /** The store, once connecting. */
    public volatile BillingService service;
    /** Learnt on connecting: what the store supports. api9Supported covers acknowledgements and pending purchases. */
    public volatile boolean subscriptionsSupported, extraParamsSupported, api9Supported, offerIdTokenSupported,
            skuPackageNameSupported, multiItemSupported, productDetailsSupported;
    /** Pending purchases enabled. */
    public final boolean pendingPurchasesEnabled;
    /** Alternative billing enabled (never, here). */
    public boolean alternativeBillingEnabled;

    private volatile int state = DISCONNECTED;
    private ExecutorService executor;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.applicationContext = context.getApplicationContext();
        this.broadcastManager = new BroadcastManager(listener);
    }

    @Override
    public boolean isReady() {
        return state == CONNECTED && service != null;
    }

    @Override
    public void startConnection(final BillingStateListener listener) {
        if (isReady()) {
            listener.onBillingSetupFinished(BillingResults.OK);
            return;
        }
        if (state == CONNECTING) {
            listener.onBillingSetupFinished(BillingResults.ALREADY_CONNECTING);
            return;
        }
        if (state == CLOSED) {
            BillingHelper.logWarn("BillingClient", "Client was already closed and can't be reused.");
            listener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            return;
        }
        state = CONNECTING;
        broadcastManager.register(applicationContext);
        // The store is an in-process BillingService made here, while Play Billing binds the Play
        // Store's billing service and finishes setup once it connects.
        service = new BillingService(applicationContext);
        final Handler handler = callerHandler();
        Callable<Object> setup = () -> {
            String packageName = applicationContext.getPackageName();
            int api = BillingService.API_VERSION;
            while (api > 3 && service.isBillingSupported(api, packageName, SkuType.INAPP, null) != 0) {
                api--;
            }
            extraParamsSupported = api >= 6;
            api9Supported = api >= 9;
            offerIdTokenSupported = api >= 12;
            multiItemSupported = api >= 12;
            skuPackageNameSupported = api >= 15;
            productDetailsSupported = api >= 17;
            subscriptionsSupported = (Integer) new FeatureCheckCallable(this, SkuType.SUBS, 0).call() == 0;
            state = CONNECTED;
            handler.post(() -> listener.onBillingSetupFinished(BillingResults.OK));
            return null;
        };
        Runnable timeout = () -> {
            state = DISCONNECTED;
            service = null;
            listener.onBillingSetupFinished(BillingResults.NO_RESPONSE);
        };
        if (runAsync(setup, 30000L, timeout, handler) == null) {
            listener.onBillingSetupFinished(connectionErrorResult());
        }
    }

    @Override
    public void endConnection() {
        state = CLOSED;
        broadcastManager.unregister(applicationContext);
        service = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public void queryPurchasesAsync(final String skuType, final PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, new ArrayList<>());
            return;
        }
        final Handler handler = callerHandler();
        Callable<Object> query = () -> {
            Bundle answer;
            try {
                answer = (Bundle) new PurchaseQueryCallable(this, skuType, null, 0).call();
            } catch (Exception ex) {
                BillingHelper.logError("BillingClient", "Got exception trying to get purchases, try to reconnect", ex);
                handler.post(() -> listener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, new ArrayList<>()));
                return null;
            }
            BillingResult result = new BillingResult(BillingHelper.getResponseCode(answer, "BillingClient"),
                    BillingHelper.getDebugMessage(answer, "BillingClient"));
            List<Purchase> purchases = BillingHelper.getPurchases(answer);
            List<Purchase> answered = purchases == null ? new ArrayList<>() : purchases;
            handler.post(() -> listener.onQueryPurchasesResponse(result, answered));
            return null;
        };
        Runnable timeout = () -> listener.onQueryPurchasesResponse(BillingResults.NO_RESPONSE, new ArrayList<>());
        if (runAsync(query, 30000L, timeout, handler) == null) {
            listener.onQueryPurchasesResponse(connectionErrorResult(), new ArrayList<>());
        }
    }

    /** The connection's result when a task could not start: disconnected, or an error. */
    public BillingResult connectionErrorResult() {
        return state == DISCONNECTED || state == CLOSED ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    /** A handler of the calling thread's looper, or the main thread's. */
    public Handler callerHandler() {
        Looper looper = Looper.myLooper();
        return looper == null ? mainHandler : new Handler(looper);
    }

    /** Reports a result to the purchases-updated listener, on the main thread. */
    public void notifyPurchasesUpdated(BillingResult result) {
        mainHandler.post(new BroadcastRunnable(this, result, 0));
    }

    /**
     * Runs the callable on the executor; when it has not finished after about timeout ms, cancels it and
     * runs onTimeout (if any) on the handler. Returns the task, or null when it could not start.
     */
    public Future<?> runAsync(Callable<?> callable, long timeout, final Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) {
                AtomicInteger count = new AtomicInteger();
                executor = Executors.newFixedThreadPool(BillingHelper.POOL_SIZE, task -> {
                    Thread thread = new Thread(task, "PlayBillingLibrary-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
            }
            final Future<?> future = executor.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingHelper.logWarn("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeout * 0.95));
            return future;
        } catch (Exception ex) {
            BillingHelper.logError("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }

    /**
     * Registers the receiver of ProxyBillingActivity's broadcast while connected.
     */
    public static final class BroadcastManager {
        public final BroadcastReceiver receiver;
        private boolean registered;

        BroadcastManager(PurchasesUpdatedListener listener) {
            this.receiver = new PurchaseUpdateReceiver(listener);
        }

        synchronized void register(Context context) {
            if (registered) {
                return;
            }
            IntentFilter filter = new IntentFilter(PurchaseUpdateReceiver.ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            registered = true;
        }

        synchronized void unregister(Context context) {
            if (registered) {
                context.unregisterReceiver(receiver);
                registered = false;
            }
        }
    }
}
