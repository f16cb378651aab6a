/*
 * Runs the ad-removal subscription screen: it shows the saved subscription state, shows a banner
 * to non-subscribers, and, on the subscribe view, connects billing, asks for the details of one
 * subscription SKU, checks them and starts the store's buy flow. Store answers come into
 * onPurchasesUpdated and go through handlePurchases, which checks the signature, acknowledges when
 * needed and records the entitlement through setSubscribed. The billingClient field is shared by
 * every step and is swapped for a new one when not ready. setSubscribed keeps
 * MyApplication.subscribed, the status text and the "subscribe" flag in the "MyPref" preferences
 * in step.
 */
package com.welvaren.luxmeter.activity;

import billing.AcknowledgeListener;
import billing.PurchasesUpdatedListener;
import billing.ListResultListener;
import billing.BillingResults;
import billing.RequestedSku;
import billing.SubscriptionRunnable;
import billing.AcknowledgeCallable;
import billing.PurchaseQueryCallable;
import billing.SkuDetailsCallable;
import billing.MeasurementRunnable;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welvaren.luxmeter.R;
import com.google.android.gms.ads.AdView;

import billing.BillingResult;
import billing.BillingStateListener;
import billing.PurchasesResponseListener;
import billinginternal.BillingHelper;

import util.Security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Passes itself as the purchases-updated listener to every client it creates, so a finished or
 * failed buy flow is reported back to onPurchasesUpdated.
 */
public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Success code compared against the support check in startPurchase; the other checks in this
     * class compare against the literal 0.
     */
    public static final int RESPONSE_OK = 0;

    /**
     * Created in onCreate without connecting and replaced by subscribe() whenever it is not ready.
     * startPurchase and handlePurchases cast it to BillingClientImpl, so it must always hold that
     * type.
     */
    public BillingClient billingClient;
    public TextView statusText;
    public AdView adView;

    /**
     * Given to the acknowledge call in handlePurchases. Only response code 0 grants the
     * subscription; any other result leaves the state as it was, with no message to the user.
     */
    public AcknowledgeListener acknowledgeListener = new SetupResultCallback() {
        @Override
        public void onAcknowledged(billing.BillingResult billingResult) {
            if (billingResult.responseCode == 0) {
                setSubscribed(true);
                updateSubscriptionStatus(true);
            }

        }
    };

    /**
     * Builds the screen, restores the saved subscription flag into the status text, creates a
     * billing client without connecting it, and decides whether to show the banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);


        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; this fails at once
        // rather than at the call that enables the up arrow.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must be assigned before updateSubscriptionStatus runs below, because a saved true flag
        // makes that method hide and destroy this view.
        adView = findViewById(R.id.adView2);

        // Also needed before updateSubscriptionStatus, which writes the status label into it.
        statusText = findViewById(R.id.tvStatus);
        // Subscription Status
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Defaults to false when the key was never written, so a fresh install shows the basic
        // status.
        boolean subscriptionStatus = prefs.getBoolean("subscribe", false);
        updateSubscriptionStatus(subscriptionStatus);

        // Billing client
        billingClient = new BillingClientImpl(true, this, this);


        // Ads
        if (MyApplication.entranceCount > 1 && !MyApplication.subscribed) {
            // Reached only when entranceCount is 2 or more and the in-memory
            // MyApplication.subscribed is false; for example, with entranceCount 1 the banner
            // stays hidden even for a non-subscriber.
            ads.AdRequest.Builder adRequestBuilder = new ads.AdRequest.Builder();
            ads.AdRequest adRequest = new ads.AdRequest(adRequestBuilder);
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adRequest);
        }

    }

    /**
     * Handler for a View. A ready client goes straight to startPurchase. Otherwise the client is
     * replaced and connected, and SetupResultCallback starts the purchase once setup succeeds.
     * onCreate never connects, so the first tap always takes the connect path.
     */
    public void subscribe(View view) {
        // Check if the billing client is connected
        if (billingClient.isReady()){
            startPurchase();
        }else {
            // if not, create a new client and connect again
            billingClient = new BillingClientImpl(true, this,this);
            // A fresh callback for each attempt; on success it goes on to startPurchase, so the
            // user does not need to tap again.
            SetupResultCallback billingClientStateListener = new SetupResultCallback();
            billingClient.startConnection(billingClientStateListener);
        }
    }

    /**
     * Hears the connection made by subscribe(); acknowledgeListener is the one that also hears the acknowledgement
     * of a purchase.
     */
    public class SetupResultCallback implements BillingStateListener, AcknowledgeListener {
        public final SubscriptionActivity subscriptionActivity = SubscriptionActivity.this;

        /**
         * Code 0 means the connection is up, and the purchase starts at once. Any other code shows
         * its debugMessage; the client stays unconnected, and the next tap on the subscribe view
         * builds a new client.
         */
        @Override
        public void onBillingSetupFinished(billing.BillingResult billingResult) {

            if (billingResult.responseCode == 0) {
                startPurchase();
            } else {
                Toast.makeText(getApplicationContext(), "Error " + billingResult.debugMessage, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            Toast.makeText(getApplicationContext(), "Service Disconnected ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAcknowledged(BillingResult billingResult) {
        }
    }

    /**
     * Routes on the response code. 0 with a list handles the purchases. 7 asks the store again for
     * owned subscriptions and handles those. 1 is a user cancel. Every other code, and also 0 with
     * a null list, shows the generic error toast with the debug message.
     */
    @Override
    public void onPurchasesUpdated(billing.BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.responseCode == 0 && purchases != null) {
            // if item Purchased
            handlePurchases(purchases);
        } else if (billingResult.responseCode == 7) {

            // Item already Purchased
            billingClient.queryPurchasesAsync("subs", new SubscriptionActivity.PurchasesListener() {
                @Override
                public void onQueryPurchasesResponse(billing.BillingResult queryResult, List<Purchase> ownedPurchases) {
                    // Owned subscriptions go through the same checks as a fresh purchase, so one
                    // that is already owned but was never acknowledged is acknowledged here.
                    handlePurchases(ownedPurchases);
                }
            });

        } else if (billingResult.responseCode == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error codes.
            Toast.makeText(getApplicationContext(), "Error " + billingResult.debugMessage, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hears the purchases the store holds after it answered "already owned".
     */
    public abstract class PurchasesListener implements PurchasesResponseListener {
    }

    /**
     * Acts only on purchases whose first SKU is remove_ads_6_months. State 1 (purchased) verifies
     * the signature, then either acknowledges the purchase, with acknowledgeListener granting the
     * subscription, or grants it directly if the saved flag is still false. State 2 only reports
     * that payment is pending. State 0 revokes the subscription.
     */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {


            // Only index 0 of getSkus() is compared, so a purchase with several SKUs counts only
            // when this one comes first.
            if ("remove_ads_6_months".equals(purchase.getSkus().get(0))) {
                if (purchase.getPurchaseState() == 1) {
                    boolean validSignature = false;
                    try {
                        // Checks the purchase's original JSON and its signature against the public
                        // key string embedded here; nothing below runs unless this passes.
                        validSignature = Security.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnulyYlQ8vHg0vktg7BHj6yHwGdtevjS6zzXmJnH/5YcQO1eSzBBw1S6MSXfYe8KOP1/0+AVbVcCcAW1if/s2S/v/ISsGGYHQN8uSpArFCRGqzkBH7Cxbbz2UuPqOAVhH781xlzvH+/MGlhTS7qCUf4I3+oGLMl6tuVbtR0PDYsKd1PwBINfMOymLcI3S9xGIgDDbrrlkQWYNW7iQOzrwBQVhgV7exl1o1Jyel7E6GkUgx2moNL7t7lgCtTMQsIfMXKKPVaEe5CVrMvrq6tH1fYMnxvwdRDKSl66eOFSgNkGH5bacSp1VYWm029vAvMx3kztkHRiilk62dX/W6wHT3wIDAQAB",
                                purchase.originalJson, purchase.signature);
                    } catch (IOException e) {
                        // a failed check counts as an invalid purchase
                    }
                    if (!validSignature) {
                        // Invalid purchase
                        // show error to user
                        Toast.makeText(getApplicationContext(), "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                        // Returns rather than continuing, so one bad signature also stops handling
                        // of every later purchase in the list.
                        return;
                    }
                    // else purchase is valid
                    //if item is purchased and not acknowledged
                    if (!purchase.json.optBoolean("acknowledged", true)) {

                        //if purchase is not acknowledged
                        JSONObject purchaseJson = purchase.json;
                        // Reads "token" first and falls back to "purchaseToken". When both are
                        // missing the result is an empty string, which the TextUtils.isEmpty check
                        // below turns into INVALID_PURCHASE_TOKEN.
                        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        billing.AcknowledgeParams acknowledgePurchaseParams = new billing.AcknowledgeParams();
                        acknowledgePurchaseParams.purchaseToken = purchaseToken;

                        // Acknowledge the purchase
                        AcknowledgeListener listener = acknowledgeListener;
                        BillingClientImpl client = (BillingClientImpl) billingClient;
                        billing.BillingResult acknowledgeResult;
                        // Checks run in order: not connected, then empty token, then acknowledge
                        // not supported (api9Supported false). Each of these sets a fixed result
                        // that is reported to the listener synchronously at the end.
                        if (!client.isReady()) {
                            acknowledgeResult = BillingResults.SERVICE_DISCONNECTED;
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                            BillingHelper.logWarn("BillingClient", "Please provide a valid purchase token.");
                            acknowledgeResult = BillingResults.INVALID_PURCHASE_TOKEN;
                        } else if (!client.api9Supported) {
                            acknowledgeResult = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
                        } else {
                            // Schedules the acknowledge with a 30000 ms timeout, with
                            // SubscriptionRunnable(listener, 0) as the runnable passed alongside.
                            // A non-null Future means the request was scheduled, so the loop skips
                            // the synchronous report and moves on to the next purchase.
                            if (client.runAsync(new AcknowledgeCallable(client, acknowledgePurchaseParams, listener), 30000L,
                                    new SubscriptionRunnable(listener, 0), client.callerHandler()) != null) {
                                continue;
                            }
                            // A null Future means scheduling failed; the client supplies the
                            // matching error result.
                            acknowledgeResult = client.connectionErrorResult();
                        }
                        // Reports a synchronous failure through the same listener. Because that
                        // listener acts only on code 0, these failures leave the subscription
                        // state unchanged.
                        listener.onAcknowledged(acknowledgeResult);

                    } else if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("subscribe", false)) {
                        // Grant entitlement to the user and enable subscription items on UI.
                        setSubscribed(true);
                        updateSubscriptionStatus(true);
                        // Shown only while the saved flag was false; once it is true, an
                        // acknowledged purchase that is delivered again changes nothing and shows
                        // nothing.
                        Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                    }
                } else if (purchase.getPurchaseState() == 2) {
                    // The saved state is left untouched while payment is pending.
                    Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                } else if (purchase.getPurchaseState() == 0) {
                    // Clears both the in-memory flag and the saved flag, so ads return on later
                    // entrances.
                    setSubscribed(false);
                    updateSubscriptionStatus(false);
                    Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                }


            }
        }
    }


    /**
     * Checks subscription support, then asks the client for the details of the single SKU
     * asynchronously. detailsListener receives them, builds the flow params, runs the client's
     * feature checks and starts ProxyBillingActivity with the store's buy intent. Failures before
     * the query reach detailsListener.onResult with a null list; failures during launch are passed
     * to client.notifyPurchasesUpdated.
     */
    public final void startPurchase() {

        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads_6_months");

        //To get Product Details
        List<String> skus = new ArrayList<>(skuList);

        // Check whether subscriptions are supported
        BillingClientImpl supportClient = (BillingClientImpl) billingClient;
        // Not ready gives SERVICE_DISCONNECTED; otherwise the result is OK only when the client
        // flags subscription support. Any non-OK result ends with the update-Play-Store toast, and
        // no query is made.
        billing.BillingResult supportResult = !supportClient.isReady() ? BillingResults.SERVICE_DISCONNECTED : supportClient.subscriptionsSupported ? BillingResults.OK : BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
        if (supportResult.responseCode == RESPONSE_OK) {

            BillingClient queryClient = billingClient;
            // Runs once per query. Code 0 with at least one item launches the flow for the first
            // item only. Code 0 with a null or empty list shows "Item not Found". Any other code
            // shows its debug message.
            ListResultListener detailsListener = new ListResultListener() {
                @Override
                public void onResult(billing.BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                    Toast toast;
                    if (billingResult.responseCode == 0) {
                        //Item found
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            SkuDetails skuDetails = skuDetailsList.get(0);

                            // Build the billing flow parameters
                            ArrayList<SkuDetails> flowDetails = new ArrayList<>();
                            flowDetails.add(skuDetails);
                            // The flow params must hold at least one non-null SKU. With several
                            // SKUs, all must share one type and one package name, except that a
                            // play_pass_subs entry is exempt from both comparisons. Breaking a
                            // rule throws IllegalArgumentException.
                            if (flowDetails.isEmpty()) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            // Fallback used for firstProduct when the product-details list is
                            // empty.
                            Object noProductParams = null;
                            if (flowDetails.contains(null)) {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            }
                            if (flowDetails.size() > 1) {
                                SkuDetails firstDetails = flowDetails.get(0);
                                String firstType = firstDetails.getType();
                                int typeCount = flowDetails.size();
                                for (int i = 0; i < typeCount; i++) {
                                    SkuDetails details = flowDetails.get(i);
                                    if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                                            && !firstType.equals(details.getType())) {
                                        throw new IllegalArgumentException("SKUs should have the same type.");
                                    }
                                }
                                String firstPackage = firstDetails.getPackageName();
                                int packageCount = flowDetails.size();
                                for (int i = 0; i < packageCount; i++) {
                                    SkuDetails details = flowDetails.get(i);
                                    if (!firstType.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                                            && !firstPackage.equals(details.getPackageName())) {
                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                    }
                                }
                            }
                            BillingFlowParams flowParams = new BillingFlowParams();
                            // True whenever the SKU reports a non-empty package name. It then
                            // counts as an extra parameter in the extra-params check below.
                            flowParams.fromOtherPackage = !flowDetails.get(0).getPackageName().isEmpty();
                            flowParams.obfuscatedAccountId = null;
                            flowParams.obfuscatedProfileId = null;
                            flowParams.oldSkuPurchaseToken = null;
                            flowParams.prorationMode = 0;
                            flowParams.skuDetails = new ArrayList<>(flowDetails);
                            flowParams.vr = false;
                            // An empty product-details list keeps the launch on the SKU-details
                            // path.
                            flowParams.productDetailsParams = billinginternal.FixedList.EMPTY;

                            // Launch the billing flow
                            SubscriptionActivity activity = SubscriptionActivity.this;
                            BillingClientImpl client = (BillingClientImpl) activity.billingClient;
                            billing.BillingResult failure;
                            // Two labelled blocks shape the exits. break launchFailed reports the
                            // failure stored just before it. break notConnected, and a client that
                            // is not ready, fall through to SERVICE_DISCONNECTED. A started flow,
                            // or a non-zero buy code, returns from inside the block.
                            launchFailed: {
                                notConnected: {
                                    if (client.isReady()) {
                                        ArrayList skuDetailsCopy = new ArrayList<>();
                                        skuDetailsCopy.addAll(flowParams.skuDetails);
                                        List productParams = flowParams.productDetailsParams;
                                        Iterator iterator = skuDetailsCopy.iterator();
                                        // Null only for an empty list, which the earlier checks
                                        // rule out; requireNonNull makes any such case fail here.
                                        SkuDetails firstDetails = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                                        Iterator productIterator = (Iterator) productParams.iterator();
                                        com.android.billingclient.api.ProductDetailsParams firstProduct = (com.android.billingclient.api.ProductDetailsParams) (productIterator.hasNext()
                                                ? productIterator.next() : noProductParams);
                                        Objects.requireNonNull(firstDetails);
                                        String productId = firstDetails.json.optString("productId");
                                        String skuType = firstDetails.getType();
                                        // Feature checks run in a fixed order, and the first
                                        // unsupported feature decides the failure: subscriptions,
                                        // extra params, multiple items, product details, then
                                        // alternative billing.
                                        if (skuType.equals("subs") && !client.subscriptionsSupported) {
                                            BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                                            failure = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                                            break launchFailed;
                                        }
                                        // The ternary gives 1 when any extra field is set: vr,
                                        // account id, profile id, proration mode or
                                        // fromOtherPackage. For example, a SKU with a package name
                                        // sets fromOtherPackage, so a client without
                                        // extraParamsSupported stops here with
                                        // EXTRA_PARAMS_NOT_SUPPORTED.
                                        if ((!flowParams.vr && flowParams.obfuscatedAccountId == null && flowParams.obfuscatedProfileId == null && flowParams.prorationMode == 0 && !flowParams.fromOtherPackage ? 0 : 1)
                                                != 0 && !client.extraParamsSupported) {
                                            BillingHelper.logWarn("BillingClient",
                                                    "Current client doesn't support extra params for buy intent.");
                                            failure = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                                            break launchFailed;
                                        }
                                        if (skuDetailsCopy.size() > 1 && !client.multiItemSupported) {
                                            BillingHelper.logWarn("BillingClient",
                                                    "Current client doesn't support multi-item purchases.");
                                            failure = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                                            break launchFailed;
                                        }
                                        if (!productParams.isEmpty() && !client.productDetailsSupported) {
                                            BillingHelper.logWarn("BillingClient",
                                                    "Current client doesn't support purchases with ProductDetails.");
                                            failure = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                                            break launchFailed;
                                        }
                                        boolean alternativeBilling = client.alternativeBillingEnabled;
                                        if (alternativeBilling && !client.extraParamsSupported) {
                                            BillingHelper.logWarn("BillingClient",
                                                    "Current client doesn't support alternative billing.");
                                            failure = BillingResults.ALTERNATIVE_BILLING_NOT_SUPPORTED;
                                            break launchFailed;
                                        }
                                        Activity launchActivity;
                                        Callable callable;
                                        // With extra-params support, the launch sends a Bundle of
                                        // options and picks an API version. Without it, a
                                        // PurchaseQueryCallable with just productId and skuType is
                                        // used and no bundle is built.
                                        if (client.extraParamsSupported) {
                                            boolean pendingSupported = client.api9Supported;
                                            boolean pendingEnabled = client.pendingPurchasesEnabled;
                                            String libraryVersion = client.libraryVersion;
                                            int poolSize = BillingHelper.POOL_SIZE;
                                            // Always carries the library version. Every other key
                                            // is added only when its value is set, so the store
                                            // sees only the fields that apply.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                                            int prorationMode = flowParams.prorationMode;
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.obfuscatedAccountId)) {
                                                bundle.putString("accountId", flowParams.obfuscatedAccountId);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                                bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                                            }
                                            if (flowParams.vr) {
                                                bundle.putBoolean("vr", true);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putStringArrayList("skusToReplace",
                                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }
                                            if (!TextUtils.isEmpty(flowParams.oldSkuPurchaseToken)) {
                                                bundle.putString("oldSkuPurchaseToken", flowParams.oldSkuPurchaseToken);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("paymentsPurchaseParams", null);
                                            }
                                            // enablePendingPurchases is sent only when the client
                                            // supports API 9 and has pending purchases enabled.
                                            if (pendingSupported && pendingEnabled) {
                                                bundle.putBoolean("enablePendingPurchases", true);
                                            }
                                            if (alternativeBilling) {
                                                bundle.putBoolean("enableAlternativeBilling", true);
                                            }
                                            ArrayList<String> additionalSkus;
                                            ArrayList<String> additionalSkuTypes;
                                            // Taken whenever SKU details are present. Each SKU
                                            // adds one element to every per-SKU list, even when
                                            // the value is an empty string or 0, so positions line
                                            // up across the lists.
                                            if (!skuDetailsCopy.isEmpty()) {
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> offerIds = new ArrayList<>();
                                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                                boolean hasOfferIdToken = false;
                                                boolean hasOfferId = false;
                                                int offerTypeSet = 0;
                                                boolean hasSerializedDocId = false;
                                                for (SkuDetails details : (ArrayList<SkuDetails>) skuDetailsCopy) {
                                                    // Unlike the other lists, skuDetailsTokens gets
                                                    // entries only for SKUs that have one, so it can be
                                                    // shorter than the SKU list.
                                                    if (!details.json.optString("skuDetailsToken").isEmpty()) {
                                                        skuDetailsTokens.add(details.json.optString("skuDetailsToken"));
                                                    }
                                                    String offerIdToken = details.json.optString("offerIdToken");
                                                    // A missing offerIdToken falls back to the
                                                    // offer_id_token field.
                                                    if (offerIdToken.isEmpty()) {
                                                        offerIdToken = details.json.optString("offer_id_token");
                                                    }
                                                    String offerId = details.json.optString("offer_id");
                                                    int offerType = details.json.optInt("offer_type");
                                                    String serializedDocId = details.json.optString("serializedDocid");
                                                    offerIdTokens.add(offerIdToken);
                                                    // Each flag becomes true once any SKU has a
                                                    // non-empty value, and only then is its list sent.
                                                    // For example, two SKUs with offer ids "" and "a"
                                                    // send SKU_OFFER_ID_LIST with both entries.
                                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                    offerIds.add(offerId);
                                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                                    offerTypes.add(Integer.valueOf(offerType));
                                                    // Becomes 1 once any SKU has a non-zero offer type;
                                                    // only then is SKU_OFFER_TYPE_LIST sent.
                                                    offerTypeSet |= offerType != 0 ? 1 : 0;
                                                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                                    serializedDocIds.add(serializedDocId);
                                                }
                                                launchActivity = activity;
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (hasOfferIdToken) {
                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                }
                                                if (hasOfferId) {
                                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                }
                                                if (offerTypeSet != 0) {
                                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                }
                                                if (hasSerializedDocId) {
                                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                }
                                                // SKUs after the first go into additionalSkus with
                                                // their types; for example, with three SKUs, indexes
                                                // 1 and 2 are sent there and the first stays the
                                                // main product.
                                                if (skuDetailsCopy.size() > 1) {
                                                    additionalSkus = new ArrayList<>(skuDetailsCopy.size() - 1);
                                                    additionalSkuTypes = new ArrayList<>(skuDetailsCopy.size() - 1);
                                                    for (int index = 1; index < skuDetailsCopy.size(); index++) {
                                                        additionalSkus.add(((SkuDetails) skuDetailsCopy.get(index)).json.optString("productId"));
                                                        additionalSkuTypes.add(((SkuDetails) skuDetailsCopy.get(index)).getType());
                                                    }
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                launchActivity = activity;
                                                additionalSkus = new ArrayList<>(productParams.size() - 1);
                                                additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                if (productParams.size() > 0) {
                                                    // not reachable here: only SKU details are passed
                                                    com.android.billingclient.api.ProductDetailsParams firstParams = (com.android.billingclient.api.ProductDetailsParams) productParams.get(0);
                                                    throw null;
                                                }
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (!additionalSkus.isEmpty()) {
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            }
                                            // If the offer-token list was put in the bundle but
                                            // the client lacks offer-id-token support, the launch
                                            // fails with OFFER_ID_TOKEN_NOT_SUPPORTED before
                                            // anything is sent.
                                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerIdTokenSupported) {
                                                failure = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED;
                                                break launchFailed;
                                            }
                                            int packageNameSet;
                                            // packageNameSet records whether skuPackageName was
                                            // sent; it decides below whether API version 15 can be
                                            // chosen.
                                            if (!TextUtils.isEmpty(firstDetails.getPackageName())) {
                                                bundle.putString("skuPackageName", firstDetails.getPackageName());
                                                packageNameSet = 1;
                                            } else {
                                                if (firstProduct != null) {
                                                    throw null;
                                                }
                                                packageNameSet = 0;
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("accountName", null);
                                            }
                                            // When the activity was started with a PROXY_PACKAGE
                                            // extra, that package and its versionName are
                                            // forwarded. A package the PackageManager cannot find
                                            // is sent as "package not found" and does not stop the
                                            // launch.
                                            Intent intent = launchActivity.getIntent();
                                            if (intent == null) {
                                                BillingHelper.logWarn("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", proxyPackage);
                                                try {
                                                    bundle.putString("proxyPackageVersion",
                                                            client.applicationContext.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            int apiVersion;
                                            // The highest applicable version wins: 17 for product
                                            // details, 15 when skuPackageName was sent and is
                                            // supported, 9 with API 9 support, else 7 for vr and 6
                                            // otherwise. For example, a SKU with a package name on
                                            // a client with skuPackageNameSupported uses 15.
                                            if (client.productDetailsSupported && !productParams.isEmpty()) {
                                                apiVersion = 17;
                                            } else if (client.skuPackageNameSupported && packageNameSet != 0) {
                                                apiVersion = 15;
                                            } else if (client.api9Supported) {
                                                apiVersion = 9;
                                            } else {
                                                apiVersion = flowParams.vr ? 7 : 6;
                                            }
                                            callable = new billing.PurchaseHistoryCallable(client, apiVersion, productId, skuType, flowParams, bundle);
                                        } else {
                                            launchActivity = activity;
                                            callable = new PurchaseQueryCallable(client, productId, skuType, 0);
                                        }
                                        // Both paths run the callable with a 5000 ms timeout on
                                        // the main handler and no timeout runnable. The get below
                                        // then blocks this thread for up to the same 5000 ms.
                                        Future future = client.runAsync(callable, 5000L, null, client.mainHandler);
                                        try {
                                            Bundle buyResult = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            // A non-zero code in the returned bundle goes to
                                            // notifyPurchasesUpdated with its debug message, and
                                            // the method returns without using the labelled
                                            // failure exit.
                                            int buyCode = BillingHelper.getResponseCode(buyResult, "BillingClient");
                                            String buyMessage = BillingHelper.getDebugMessage(buyResult, "BillingClient");
                                            if (buyCode != 0) {
                                                BillingHelper.logWarn("BillingClient",
                                                        new StringBuilder(52)
                                                        .append("Unable to buy item, Error response code: ").append(buyCode)
                                                        .toString());
                                                billing.BillingResult errorResult = new billing.BillingResult();
                                                errorResult.responseCode = buyCode;
                                                errorResult.debugMessage = buyMessage;
                                                client.notifyPurchasesUpdated(errorResult);
                                                return;
                                            }
                                            // ProxyBillingActivity receives the store's BUY_INTENT
                                            // PendingIntent. This method ends once it is started
                                            // and never reads the outcome itself.
                                            Intent buyIntent = new Intent(launchActivity, ProxyBillingActivity.class);
                                            buyIntent.putExtra("BUY_INTENT",
                                                    (PendingIntent) buyResult.getParcelable("BUY_INTENT"));
                                            launchActivity.startActivity(buyIntent);
                                        } catch (TimeoutException | CancellationException e) {
                                            BillingHelper.logError("BillingClient",
                                                    "Time out while launching billing flow. Try to reconnect", e);
                                            failure = BillingResults.NO_RESPONSE;
                                            break launchFailed;
                                        } catch (Exception e) {
                                            BillingHelper.logError("BillingClient",
                                                    "Exception while launching billing flow. Try to reconnect", e);
                                            break notConnected;
                                        }
                                        billing.BillingResult okResult = BillingResults.OK;
                                        return;
                                    }
                                }
                                // Reached when the client was not ready or the launch threw an
                                // exception; both report SERVICE_DISCONNECTED.
                                failure = BillingResults.SERVICE_DISCONNECTED;
                            }
                            // Passes the stored failure to the client's purchases-updated
                            // notification, then returns, so no toast is shown here.
                            client.notifyPurchasesUpdated(failure);
                            return;
                        }
                        // Code 0 but no items: the SKU is unknown to the store for this app.
                        toast = Toast.makeText(getApplicationContext(), "Item not Found", Toast.LENGTH_SHORT);

                    } else {
                        toast = Toast.makeText(getApplicationContext(), "Error " + billingResult.debugMessage, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            };

            // Query the subscription details
            BillingClientImpl clientImpl = (BillingClientImpl) queryClient;
            billing.BillingResult queryResult;
            // Same order of pre-checks as the acknowledge path: not connected, then empty SKU
            // type, then scheduling. Every outcome except a scheduled query is delivered
            // synchronously to detailsListener with a null list.
            if (!clientImpl.isReady()) {
                queryResult = BillingResults.SERVICE_DISCONNECTED;
            } else if (!TextUtils.isEmpty("subs")) {
                ArrayList products = new ArrayList<>();
                for (String sku : skus) {
                    // Each requested SKU must be non-empty, otherwise IllegalArgumentException is
                    // thrown before anything is sent.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    products.add(new RequestedSku(sku));
                }
                // Uses a 30000 ms timeout. A non-null Future means the query was scheduled and
                // detailsListener is left to the client, so this method returns.
                if (clientImpl.runAsync(new SkuDetailsCallable(clientImpl, "subs", products, detailsListener), 30000L,
                        new MeasurementRunnable(detailsListener, 0), clientImpl.callerHandler()) != null) {
                    return;
                }
                queryResult = clientImpl.connectionErrorResult();
            } else {
                BillingHelper.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                queryResult = BillingResults.SKU_TYPE_EMPTY;
            }
            // Delivers the synchronous result through the same listener, so the user sees the
            // matching toast.
            detailsListener.onResult(queryResult, null);
        } else {
            Toast.makeText(getApplicationContext(), "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Keeps three places in step: the process-wide MyApplication.subscribed read by onCreate's
     * banner check, the status text, and the saved flag read at startup and by handlePurchases.
     * commit() writes synchronously, so the flag is stored before this returns; a true value also
     * hides and destroys the banner through updateSubscriptionStatus.
     */
    public final void setSubscribed(boolean value) {
        MyApplication.subscribed = value;
        updateSubscriptionStatus(value);

        getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit().putBoolean("subscribe", value).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the action-bar up arrow enabled in onCreate by going back; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the status text to the subscribe_status label followed by the basic or premium label,
     * separated by a space. Subscribing also hides and destroys the banner; unsubscribing leaves
     * the banner alone, so this method never shows it again.
     */
    public final void updateSubscriptionStatus(boolean subscribed) {
        if (!subscribed) {
            statusText.setText(String.format("%s %s", getString(R.string.subscribe_status), getString(R.string.basicSubs)));
        } else {
            statusText.setText(String.format("%s %s", getString(R.string.subscribe_status), getString(R.string.premium)));
            adView.setVisibility(View.GONE);
            if (adView != null) {
                adView.destroy();
            }
        }

    }
}
