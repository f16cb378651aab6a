/*
 * Acknowledges one purchase through the billing service and reports the outcome to the
 * subscription screen's callback. call() reads the client, the token holder and the listener
 * stored by the constructor, sends the token with a bundle of extras, then reads the response code
 * from the returned bundle. A thrown exception is logged and reported as a remote error. A zero
 * code posts a status update to the main handler. Any other code returns without notifying the
 * listener.
 */
package billing;

import android.os.Bundle;

import billinginternal.BillingHelper;

import com.android.billingclient.api.BillingClientImpl;
import com.welvaren.luxmeter.activity.SubscriptionActivity.SetupResultCallback;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class AcknowledgeCallable implements Callable {
    public final AcknowledgeListener listener;
    public final AcknowledgeParams acknowledgeParams;
    public final BillingClientImpl billingClient;


    public final Object call() {

        BillingClientImpl billingClient = this.billingClient;
        AcknowledgeParams acknowledgeParams = this.acknowledgeParams;
        AcknowledgeListener listener = this.listener;
        // Fails with NullPointerException before any remote call if the constructor was given a
        // null client.
        Objects.requireNonNull(billingClient);
        Bundle extras;
        try {
            Bundle params = new Bundle();
            // Sends the library version from billingClient.libraryVersion along with the request.
            params.putString("playBillingLibraryVersion", billingClient.libraryVersion);
            extras = billingClient.service.acknowledgePurchase(9, billingClient.applicationContext.getPackageName(), acknowledgeParams.purchaseToken, params);
        } catch (Exception e) {
            BillingHelper.logError("BillingClient", "Error acknowledge purchase!", e);
            ((SetupResultCallback) listener).onAcknowledged(BillingResults.REMOTE_ERROR);
            return null;
        }
        // The response code and the debug message are both parsed from the returned bundle, but
        // the debug message result is not kept.
        final int responseCode = BillingHelper.getResponseCode(extras, "BillingClient");
        BillingHelper.getDebugMessage(extras, "BillingClient");
        // The listener must be a SetupResultCallback. Any other AcknowledgeListener implementation
        // throws ClassCastException here and in the catch block above.
        final SetupResultCallback callback = (SetupResultCallback) listener;
        // Only response code 0 marks the user subscribed. Other codes leave the subscription state
        // unchanged.
        // The screen is updated on the main thread, which this call does not run on.
        if (responseCode == 0) {
            billingClient.mainHandler.post(() -> {
                callback.subscriptionActivity.setSubscribed(true);
                callback.subscriptionActivity.updateSubscriptionStatus(true);
            });
            return null;
        }

        return null;
    }

    /**
     * Only stores the three collaborators. No remote work happens until call() runs.
     */
    public AcknowledgeCallable(BillingClientImpl billingClient, AcknowledgeParams acknowledgeParams, AcknowledgeListener acknowledgeListener) {
        this.billingClient = billingClient;
        this.acknowledgeParams = acknowledgeParams;
        this.listener = acknowledgeListener;
    }

}
