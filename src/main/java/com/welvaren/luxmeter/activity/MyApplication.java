/*
 * Tracks app launches, checks whether the user holds a subscription through the Play Billing
 * client, and starts ads only for users who are not subscribed. onCreate counts the launch, builds
 * a billing client with this class as its purchase listener, and either queries subscriptions
 * right away or starts a connection first. Query results end up in updateSubscriptionState, which
 * sets the static subscribed flag, starts ads when no subscription is found, ends the billing
 * connection and saves the flag. That saved flag is what the next onCreate reads before deciding
 * on ads.
 */
package com.welvaren.luxmeter.activity;

import android.app.Application;
import android.content.SharedPreferences;

import billing.BillingResult;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;

import app.callbacks.BillingListener;
import app.callbacks.InitializationStatusListener;
import app.callbacks.PurchasesQueryListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import ads.AdsInitializer;

public class MyApplication extends Application implements PurchasesUpdatedListener{

    /**
     * Reassigned in the not-ready branch of onCreate; updateSubscriptionState ends the connection
     * of whichever client is stored here.
     */
    public BillingClient billingClient;
    public SharedPreferences preferences;
    /**
     * Static so that activities can read them without a reference to the Application, as
     * SettingsActivity does with subscribed.
     */
    public static boolean initialized = false, subscribed;
    public static int entranceCount;
    @Override
    public void onCreate() {
        super.onCreate();

        preferences = getApplicationContext().getSharedPreferences("MyPref", 0);
        // Holds the count from before this launch and the incremented value is saved, e.g. first
        // launch reads 0 and stores 1.
        entranceCount = preferences.getInt("entranceCount", 0);
        preferences.edit().putInt("entranceCount", entranceCount + 1).apply();
        // Initialize billing
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();

        // A ready client is queried directly; otherwise a fresh client is built and connected,
        // with this application handed to the connection listener.
        if (billingClient.isReady()) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesQueryListener(this));
        } else {
            BillingClient.Builder builder2 = BillingClient.newBuilder(this);
            builder2.enablePendingPurchases();
            builder2.setListener(this);
            billingClient = builder2.build();
            // Establish connection to billing client
            // This callback is for the support of subscriptions
            billingClient.startConnection(new BillingListener(this));
        }
        // Initialize ads if there is no subscription
        subscribed = preferences.getBoolean("subscribe", false);
        if (!subscribed) AdsInitializer.initialize(this, InitializationStatusListener.INSTANCE);
    }

    @Override // Callback for the support of subscription mechanism
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only the already-owned response leads to a re-query; any other code is ignored and the
        // purchases argument is not used.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    updateSubscriptionState(MyApplication.this, list);
                }
            });
        }
    }
    /**
     * Any non-empty purchase list counts as subscribed; an empty list clears the flag and starts
     * ads. In both cases the billing connection is then closed and the flag is persisted for the
     * next launch.
     */
    public static void updateSubscriptionState(MyApplication myApplication, List<Purchase> list) {
        if (list.size() > 0) {
            // There is at least one active subscription
            subscribed = true;
        } else {
            // There are no active subscriptions
            subscribed = false;
            AdsInitializer.initialize(myApplication, InitializationStatusListener.INSTANCE);
        }
        // The responsibility of the billing client is over
        myApplication.billingClient.endConnection();
        // Save the state
        myApplication.preferences.edit().putBoolean("subscribe", subscribed).apply();
    }
}
