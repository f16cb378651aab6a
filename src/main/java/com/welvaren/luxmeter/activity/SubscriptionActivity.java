package com.welvaren.luxmeter.activity;

import billing.b_2;
import billing.f_2;
import billing.g_2;
import billing.l_2;
import billing.n_2;
import billing.r_2;
import billing.t_2;
import billing.v_2;
import billing.x_2;
import billing.z_2;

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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welvaren.luxmeter.R;
import com.google.android.gms.ads.AdView;

import d4.i_2;
import d4.s_2;
import d4.u_2;

import e.h_2;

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

public class SubscriptionActivity extends h_2 implements f_2 {

    public static final int RESPONSE_OK = 0;

    public BillingClient billingClient;
    public TextView statusText;
    public AdView adView;

    public b_2 setupListener = new b_2() {
        @Override
        public void a(a2.d_2 billingResult) {
            if (billingResult.a == 0) {
                setSubscribed(true);
                updateSubscriptionStatus(true);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);


        e.a_2 actionBar = t();
        Objects.requireNonNull(actionBar);
        actionBar.h(true);

        adView = findViewById(R.id.adView2);

        statusText = findViewById(R.id.tvStatus);
        // Subscription Status
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean subscriptionStatus = prefs.getBoolean("subscribe", false);
        updateSubscriptionStatus(subscriptionStatus);

        // Billing client
        billingClient = new BillingClientImpl(true, this, this);


        // Ads
        if (MyApplication.entranceCount > 1 && !MyApplication.subscribed) {
            s2.f_2.a_2 adRequestBuilder = new s2.f_2.a_2();
            s2.f_2 adRequest = new s2.f_2(adRequestBuilder);
            adView.setVisibility(View.VISIBLE);
            adView.b(adRequest);
        }

    }

    public void subscribe(View view) {
        // Check if the billing client is connected
        if (billingClient.b()){
            startPurchase();
        }else {
            // if not, create a new client and connect again
            billingClient = new BillingClientImpl(true, this,this);
            SetupResultCallback billingClientStateListener = new SetupResultCallback();
            billingClient.e(billingClientStateListener);
        }
    }

    private class SetupResultCallback implements a2.c_2 {

        @Override
        public void b(a2.d_2 billingResult) {

            if (billingResult.a == 0) {
                startPurchase();
            } else {
                Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void a() {
            Toast.makeText(getApplicationContext(), "Service Disconnected ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void f(a2.d_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            // if item Purchased
            handlePurchases(purchases);
        } else if (billingResult.a == 7) {

            // Item already Purchased
            billingClient.d("subs", new a2.e_2() {
                @Override
                public void a(a2.d_2 queryResult, List<Purchase> ownedPurchases) {
                    handlePurchases(ownedPurchases);
                }
            });

        } else if (billingResult.a == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error codes.
            Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
        }

    }

    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {


            if ("remove_ads_6_months".equals(purchase.b().get(0))) {
                if (purchase.a() == 1) {
                    boolean validSignature = false;
                    try {
                        validSignature = Security.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnulyYlQ8vHg0vktg7BHj6yHwGdtevjS6zzXmJnH/5YcQO1eSzBBw1S6MSXfYe8KOP1/0+AVbVcCcAW1if/s2S/v/ISsGGYHQN8uSpArFCRGqzkBH7Cxbbz2UuPqOAVhH781xlzvH+/MGlhTS7qCUf4I3+oGLMl6tuVbtR0PDYsKd1PwBINfMOymLcI3S9xGIgDDbrrlkQWYNW7iQOzrwBQVhgV7exl1o1Jyel7E6GkUgx2moNL7t7lgCtTMQsIfMXKKPVaEe5CVrMvrq6tH1fYMnxvwdRDKSl66eOFSgNkGH5bacSp1VYWm029vAvMx3kztkHRiilk62dX/W6wHT3wIDAQAB",
                                purchase.a, purchase.b);
                    } catch (IOException e) {
                        // a failed check counts as an invalid purchase
                    }
                    if (!validSignature) {
                        // Invalid purchase
                        // show error to user
                        Toast.makeText(getApplicationContext(), "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // else purchase is valid
                    //if item is purchased and not acknowledged
                    if (!purchase.c.optBoolean("acknowledged", true)) {

                        //if purchase is not acknowledged
                        JSONObject purchaseJson = purchase.c;
                        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        a2.a_2 acknowledgePurchaseParams = new a2.a_2();
                        acknowledgePurchaseParams.a = purchaseToken;

                        // Acknowledge the purchase
                        b_2 listener = setupListener;
                        BillingClientImpl client = (BillingClientImpl) billingClient;
                        a2.d_2 acknowledgeResult;
                        if (!client.b()) {
                            acknowledgeResult = l_2.l;
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                            i_2.f("BillingClient", "Please provide a valid purchase token.");
                            acknowledgeResult = l_2.i;
                        } else if (!client.m) {
                            acknowledgeResult = l_2.b;
                        } else {
                            if (client.j(new t_2(client, acknowledgePurchaseParams, listener), 30000L,
                                    new r_2(listener, 0), client.f()) != null) {
                                continue;
                            }
                            acknowledgeResult = client.h();
                        }
                        listener.a(acknowledgeResult);

                    } else if (!getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("subscribe", false)) {
                        // Grant entitlement to the user and enable subscription items on UI.
                        setSubscribed(true);
                        updateSubscriptionStatus(true);
                        Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                    }
                } else if (purchase.a() == 2) {
                    Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                } else if (purchase.a() == 0) {
                    setSubscribed(false);
                    updateSubscriptionStatus(false);
                    Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                }


            }
        }
    }


    public final void startPurchase() {

        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads_6_months");

        //To get Product Details
        List<String> skus = new ArrayList<>(skuList);

        // Check whether subscriptions are supported
        BillingClientImpl supportClient = (BillingClientImpl) billingClient;
        a2.d_2 responseCode = !supportClient.b() ? l_2.l : supportClient.h ? l_2.k : l_2.n;
        if (responseCode.a == RESPONSE_OK) {

            BillingClient queryClient = billingClient;
            g_2 detailsListener = new g_2() {
                @Override
                public void a(a2.d_2 billingResult, final List<SkuDetails> skuDetailsList) {
                    Toast toast;
                    if (billingResult.a == 0) {
                        //Item found
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            SkuDetails skuDetails = skuDetailsList.get(0);

                            // Build the billing flow parameters
                            ArrayList<SkuDetails> flowDetails = new ArrayList<>();
                            flowDetails.add(skuDetails);
                            if (flowDetails.isEmpty()) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            Object noProductParams = null;
                            if (flowDetails.contains(null)) {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            }
                            if (flowDetails.size() > 1) {
                                SkuDetails firstDetails = flowDetails.get(0);
                                String firstType = firstDetails.a();
                                int typeCount = flowDetails.size();
                                for (int i = 0; i < typeCount; i++) {
                                    SkuDetails details = flowDetails.get(i);
                                    if (!firstType.equals("play_pass_subs") && !details.a().equals("play_pass_subs")
                                            && !firstType.equals(details.a())) {
                                        throw new IllegalArgumentException("SKUs should have the same type.");
                                    }
                                }
                                String firstPackage = firstDetails.b();
                                int packageCount = flowDetails.size();
                                for (int i = 0; i < packageCount; i++) {
                                    SkuDetails details = flowDetails.get(i);
                                    if (!firstType.equals("play_pass_subs") && !details.a().equals("play_pass_subs")
                                            && !firstPackage.equals(details.b())) {
                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                    }
                                }
                            }
                            BillingFlowParams flowParams = new BillingFlowParams();
                            flowParams.a = !flowDetails.get(0).b().isEmpty();
                            flowParams.b = null;
                            flowParams.d = null;
                            flowParams.c = null;
                            flowParams.e = 0;
                            flowParams.g = new ArrayList<>(flowDetails);
                            flowParams.h = false;
                            d4.h_2 emptyIterator = u_2.s;
                            flowParams.f = d4.b_2.v;

                            // Launch the billing flow
                            SubscriptionActivity activity = SubscriptionActivity.this;
                            BillingClientImpl client = (BillingClientImpl) activity.billingClient;
                            a2.d_2 failure;
                            launchFailed: {
                                notConnected: {
                                    if (client.b()) {
                                        ArrayList skuDetailsCopy = new ArrayList<>();
                                        skuDetailsCopy.addAll(flowParams.g);
                                        u_2 productParams = flowParams.f;
                                        Iterator iterator = skuDetailsCopy.iterator();
                                        SkuDetails firstDetails = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                                        s_2 productIterator = (s_2) productParams.iterator();
                                        com.android.billingclient.api.c_2 firstProduct = (com.android.billingclient.api.c_2) (productIterator.hasNext()
                                                ? productIterator.next() : noProductParams);
                                        Objects.requireNonNull(firstDetails);
                                        String productId = firstDetails.b.optString("productId");
                                        String skuType = firstDetails.a();
                                        if (skuType.equals("subs") && !client.h) {
                                            i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                            failure = l_2.n;
                                            break launchFailed;
                                        }
                                        if ((!flowParams.h && flowParams.b == null && flowParams.d == null && flowParams.e == 0 && !flowParams.a ? 0 : 1)
                                                != 0 && !client.k) {
                                            i_2.f("BillingClient",
                                                    "Current client doesn't support extra params for buy intent.");
                                            failure = l_2.h;
                                            break launchFailed;
                                        }
                                        if (skuDetailsCopy.size() > 1 && !client.r) {
                                            i_2.f("BillingClient",
                                                    "Current client doesn't support multi-item purchases.");
                                            failure = l_2.s;
                                            break launchFailed;
                                        }
                                        if (!productParams.isEmpty() && !client.s) {
                                            i_2.f("BillingClient",
                                                    "Current client doesn't support purchases with ProductDetails.");
                                            failure = l_2.u;
                                            break launchFailed;
                                        }
                                        boolean alternativeBilling = client.u;
                                        if (alternativeBilling && !client.k) {
                                            i_2.f("BillingClient",
                                                    "Current client doesn't support alternative billing.");
                                            failure = l_2.w;
                                            break launchFailed;
                                        }
                                        Activity launchActivity;
                                        Callable callable;
                                        if (client.k) {
                                            boolean pendingSupported = client.m;
                                            boolean pendingEnabled = client.t;
                                            String libraryVersion = client.b;
                                            int helperState = i_2.a;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                                            int prorationMode = flowParams.e;
                                            if (prorationMode != 0) {
                                                bundle.putInt("prorationMode", prorationMode);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.b)) {
                                                bundle.putString("accountId", flowParams.b);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.d)) {
                                                bundle.putString("obfuscatedProfileId", flowParams.d);
                                            }
                                            if (flowParams.h) {
                                                bundle.putBoolean("vr", true);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putStringArrayList("skusToReplace",
                                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }
                                            if (!TextUtils.isEmpty(flowParams.c)) {
                                                bundle.putString("oldSkuPurchaseToken", flowParams.c);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                bundle.putString("paymentsPurchaseParams", null);
                                            }
                                            if (pendingSupported && pendingEnabled) {
                                                bundle.putBoolean("enablePendingPurchases", true);
                                            }
                                            if (alternativeBilling) {
                                                bundle.putBoolean("enableAlternativeBilling", true);
                                            }
                                            ArrayList<String> additionalSkus;
                                            ArrayList<String> additionalSkuTypes;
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
                                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                                    }
                                                    String offerIdToken = details.b.optString("offerIdToken");
                                                    if (offerIdToken.isEmpty()) {
                                                        offerIdToken = details.b.optString("offer_id_token");
                                                    }
                                                    String offerId = details.b.optString("offer_id");
                                                    int offerType = details.b.optInt("offer_type");
                                                    String serializedDocId = details.b.optString("serializedDocid");
                                                    offerIdTokens.add(offerIdToken);
                                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                    offerIds.add(offerId);
                                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                                    offerTypes.add(Integer.valueOf(offerType));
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
                                                if (skuDetailsCopy.size() > 1) {
                                                    additionalSkus = new ArrayList<>(skuDetailsCopy.size() - 1);
                                                    additionalSkuTypes = new ArrayList<>(skuDetailsCopy.size() - 1);
                                                    for (int index = 1; index < skuDetailsCopy.size(); index++) {
                                                        additionalSkus.add(((SkuDetails) skuDetailsCopy.get(index)).b.optString("productId"));
                                                        additionalSkuTypes.add(((SkuDetails) skuDetailsCopy.get(index)).a());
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
                                                    com.android.billingclient.api.c_2 firstParams = (com.android.billingclient.api.c_2) productParams.get(0);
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
                                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.p) {
                                                failure = l_2.t;
                                                break launchFailed;
                                            }
                                            int packageNameSet;
                                            if (!TextUtils.isEmpty(firstDetails.b())) {
                                                bundle.putString("skuPackageName", firstDetails.b());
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
                                            Intent intent = launchActivity.getIntent();
                                            if (intent == null) {
                                                i_2.f("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                bundle.putString("proxyPackage", proxyPackage);
                                                try {
                                                    bundle.putString("proxyPackageVersion",
                                                            client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    bundle.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            int apiVersion;
                                            if (client.s && !productParams.isEmpty()) {
                                                apiVersion = 17;
                                            } else if (client.q && packageNameSet != 0) {
                                                apiVersion = 15;
                                            } else if (client.m) {
                                                apiVersion = 9;
                                            } else {
                                                apiVersion = flowParams.h ? 7 : 6;
                                            }
                                            callable = new a2.s_2(client, apiVersion, productId, skuType, flowParams, bundle);
                                        } else {
                                            launchActivity = activity;
                                            callable = new v_2(client, productId, skuType, 0);
                                        }
                                        Future future = client.j(callable, 5000L, null, client.c);
                                        try {
                                            Bundle buyResult = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            int buyCode = i_2.a(buyResult, "BillingClient");
                                            String buyMessage = i_2.d(buyResult, "BillingClient");
                                            if (buyCode != 0) {
                                                i_2.f("BillingClient",
                                                        new StringBuilder(52)
                                                        .append("Unable to buy item, Error response code: ").append(buyCode)
                                                        .toString());
                                                a2.d_2 errorResult = new a2.d_2();
                                                errorResult.a = buyCode;
                                                errorResult.b = buyMessage;
                                                client.g(errorResult);
                                                return;
                                            }
                                            Intent buyIntent = new Intent(launchActivity, ProxyBillingActivity.class);
                                            buyIntent.putExtra("BUY_INTENT",
                                                    (PendingIntent) buyResult.getParcelable("BUY_INTENT"));
                                            launchActivity.startActivity(buyIntent);
                                        } catch (TimeoutException | CancellationException e) {
                                            i_2.g("BillingClient",
                                                    "Time out while launching billing flow. Try to reconnect", e);
                                            failure = l_2.m;
                                            break launchFailed;
                                        } catch (Exception e) {
                                            i_2.g("BillingClient",
                                                    "Exception while launching billing flow. Try to reconnect", e);
                                            break notConnected;
                                        }
                                        a2.d_2 okResult = l_2.k;
                                        return;
                                    }
                                }
                                failure = l_2.l;
                            }
                            client.g(failure);
                            return;
                        }
                        toast = Toast.makeText(getApplicationContext(), "Item not Found", Toast.LENGTH_SHORT);

                    } else {
                        toast = Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            };

            // Query the subscription details
            BillingClientImpl clientImpl = (BillingClientImpl) queryClient;
            a2.d_2 queryResult;
            if (!clientImpl.b()) {
                queryResult = l_2.l;
            } else if (!TextUtils.isEmpty("subs")) {
                ArrayList products = new ArrayList<>();
                for (String sku : skus) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    products.add(new n_2(sku));
                }
                if (clientImpl.j(new x_2(clientImpl, "subs", products, detailsListener), 30000L,
                        new z_2(detailsListener, 0), clientImpl.f()) != null) {
                    return;
                }
                queryResult = clientImpl.h();
            } else {
                i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                queryResult = l_2.f;
            }
            detailsListener.a(queryResult, null);
        } else {
            Toast.makeText(getApplicationContext(), "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();
        }

    }


    public final void setSubscribed(boolean value) {
        MyApplication.subscribed = value;
        updateSubscriptionStatus(value);

        getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit().putBoolean("subscribe", value).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void updateSubscriptionStatus(boolean subscribed) {
        if (!subscribed) {
            statusText.setText(String.format("%s %s", getString(R.string.subscribe_status), getString(R.string.basicSubs)));
        } else {
            statusText.setText(String.format("%s %s", getString(R.string.subscribe_status), getString(R.string.premium)));
            adView.setVisibility(View.GONE);
            if (adView != null) {
                adView.a();
            }
        }

    }
}
