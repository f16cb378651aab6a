/*
 * Drives SubscriptionActivity through its billing client. The status text comes from the subscribe
 * flag in the MyPref preferences. A click on Subscribe connects, checks that subscriptions are
 * supported, queries the SKU and launches the purchase flow. An item that is already owned is
 * handled at once, with a toast for each purchase state. Purchases are placed with
 * BillingService.addPurchase and cleared by the static reset before and after each test. settle
 * lets the client's background answers reach the main thread.
 */
package com.welvaren.luxmeter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.welvaren.luxmeter.activity.MyApplication;
import com.welvaren.luxmeter.activity.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import billing.AcknowledgeCallable;
import billing.AcknowledgeParams;
import billing.SubscriptionRunnable;
import billinginternal.BillingService;
import util.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The subscription screen: status, the subscribe flow and its answers, the signature check, and its banner. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    /**
     * The product id named in the stored purchases' JSON.
     */
    private static final String SKU = "remove_ads_6_months";

    @Before
    public void setUp() {
        // The reset runs before each test as well as after, so a test never starts from another
        // class's leftover state.
        AppTestSupport.resetStatics();
    }

    @After
    public void tearDown() {
        AppTestSupport.resetStatics();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the activity reads its status from this same preferences file.
        return AppTestSupport.app().getSharedPreferences("MyPref", 0);
    }

    private static SubscriptionActivity open() {
        // setup resumes the activity, so its layout and status text are ready to read.
        return Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
    }

    private static String status(SubscriptionActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString();
    }

    /** Clicks the layout's Subscribe button and lets connection, support check and SKU query answer. */
    private static void subscribe(SubscriptionActivity activity) {
        activity.findViewById(R.id.buttonSubscribe).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void statusComesFromStoredState() {
        // commit writes synchronously, so the activity opened next sees the new value.
        prefs().edit().putBoolean("subscribe", false).commit();
        assertEquals("Status: Basic", status(open()));
        prefs().edit().putBoolean("subscribe", true).commit();
        assertEquals("Status: Premium", status(open()));
    }

    @Test
    public void subscribeLaunchesFlowThatEndsCancelled() {
        SubscriptionActivity activity = open();
        subscribe(activity);
        // The cast lets the test read the client's connection and support state after the settle.
        BillingClientImpl client = (BillingClientImpl) activity.billingClient;
        assertTrue("connected", client.isReady());
        assertTrue("subscriptions supported", client.subscriptionsSupported);
        // The flow is an intent for ProxyBillingActivity, the billing library's own screen.
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the purchase flow is launched", flow);
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        // Creating the proxy with no store answer ends the flow as a cancellation: a toast is
        // shown and the flag stays false.
        Robolectric.buildActivity(ProxyBillingActivity.class, flow).create();
        AppTestSupport.settle();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("subscribe", false));
    }

    /** A stored purchase makes the buy intent answer ITEM_ALREADY_OWNED, so the owned purchase is handled. */
    private static SubscriptionActivity ownedPurchase(String json, String signature) throws Exception {
        // Cleared first, because ownedPurchaseAnswers calls this several times and each call adds
        // a purchase.
        BillingService.clearPurchases();
        BillingService.addPurchase(json, signature);
        SubscriptionActivity activity = open();
        subscribe(activity);
        // An owned item starts no flow; its answer is handled in place.
        assertNull("no flow for an owned item", shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    @Test
    public void ownedPurchaseAnswers() throws Exception {
        // 256 zero bytes in Base64 make a signature that the test expects to be rejected, so a
        // purchased state reaches the invalid path.
        String bad = Base64.encodeToString(new byte[256], Base64.NO_WRAP);
        ownedPurchase("{\"productId\":\"" + SKU + "\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", bad);
        assertEquals("Error : invalid Purchase", ShadowToast.getTextOfLatestToast());

        // purchaseState 4 with the same signature shows the pending message instead, so a pending
        // purchase is reported without its signature being accepted.
        ownedPurchase("{\"productId\":\"" + SKU + "\",\"purchaseState\":4}", bad);
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());

        // Starting as a stored subscriber shows that an unknown state clears the stored flag, the
        // static flag and the status text.
        prefs().edit().putBoolean("subscribe", true).commit();
        SubscriptionActivity activity = ownedPurchase("{\"productId\":\"" + SKU + "\",\"purchaseState\":2}", bad);
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        assertEquals("Status: Basic", status(activity));
        assertFalse(prefs().getBoolean("subscribe", true));
        assertFalse(MyApplication.subscribed);
    }

    /** The acknowledgement of a valid purchase runs on the billing executor, as handlePurchases starts it. */
    @Test
    public void acknowledgedPurchaseSubscribes() throws Exception {
        SubscriptionActivity activity = open();
        subscribe(activity);
        BillingClientImpl client = (BillingClientImpl) activity.billingClient;
        AcknowledgeParams params = new AcknowledgeParams();
        params.purchaseToken = "token";
        // runAsync runs the AcknowledgeCallable on the client's executor with a 30000 ms limit,
        // with the SubscriptionRunnable as its other argument. get waits for it to finish, and
        // settle then delivers the listener's answer on the main thread.
        client.runAsync(new AcknowledgeCallable(client, params, activity.acknowledgeListener), 30000L,
                new SubscriptionRunnable(activity.acknowledgeListener, 0), client.callerHandler()).get();
        AppTestSupport.settle();
        assertTrue(MyApplication.subscribed);
        assertTrue("stored", prefs().getBoolean("subscribe", false));
        assertEquals("Status: Premium", status(activity));
    }

    @Test
    public void verifyPurchaseChecksSignature() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit key pair for each run, so the signature is made here and checked
        // against a key that can be read.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"t\"}";
        // Signed with the same algorithm and the same UTF-8 bytes that Security checks with.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Replacing the token t with u changes one byte of the payload, which must fail the check.
        assertFalse("changed payload", Security.verifyPurchase(key, data.replace("t\"}", "u\"}"), signature));
        // Empty data returns false before the key is parsed.
        assertFalse("empty data", Security.verifyPurchase(key, "", signature));
        try {
            // A key string that is not a readable X.509 key must throw IOException rather than
            // return false.
            Security.verifyPurchase("bm90IGEga2V5", data, signature);
            fail("an unreadable key throws");
        } catch (IOException expected) {
            // the key cannot be read
        }
    }

    @Test
    public void bannerOnlyForReturningNonSubscriber() {
        // On the second entrance with no subscription, the banner is visible and an ad is loaded
        // into its manager.
        MyApplication.entranceCount = 2;
        SubscriptionActivity activity = open();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertNotNull("banner loaded", activity.adView.adManager.ad);

        // On the first entrance the banner stays hidden.
        MyApplication.entranceCount = 1;
        assertEquals(View.GONE, open().adView.getVisibility());

        MyApplication.entranceCount = 2;
        // Both the static flag and the stored flag are set, so the banner stays hidden for a
        // subscriber.
        MyApplication.subscribed = true;
        prefs().edit().putBoolean("subscribe", true).commit();
        assertEquals(View.GONE, open().adView.getVisibility());
    }
}
