/*
 * Runs one of three unrelated jobs chosen by action, using the target and argument stored by a
 * constructor. Action 0 forwards a billing result, with no purchase list, to the purchase update
 * listener, or logs a warning when none is set. Action 2 resolves an app setting flag into an
 * AtomicReference and wakes a thread waiting on that reference. Every other action reports a
 * measurement service disconnect for a component name.
 */
package billing;

import android.content.ComponentName;

import billinginternal.BillingHelper;

import com.android.billingclient.api.BillingClientImpl;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import measurement.ConnectionTask;
import measurement.MeasurementComponent;
import measurement.MeasurementConfig;
import measurement.MeasurementFlag;
import measurement.MeasurementFlags;
import measurement.MeasurementServiceConnection;

import overloads.SwappedArguments;

public final class BroadcastRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public final void run() {
        int action = this.action;
        if (action == 0) {
            BillingClientImpl billingClient = (com.android.billingclient.api.BillingClientImpl) this.target;
            final BillingResult result = (BillingResult) this.argument;
            if (((PurchaseUpdateReceiver) billingClient.broadcastManager.receiver).listener != null) {
                ((PurchaseUpdateReceiver) billingClient.broadcastManager.receiver).listener.onPurchasesUpdated(result, null);
                return;
            }
            // Runs only when no listener is set. If the receiver itself is null, this throws
            // before the warning is logged.
            Objects.requireNonNull((PurchaseUpdateReceiver) billingClient.broadcastManager.receiver);
            BillingHelper.logWarn("BillingClient", "No valid listener is set in BroadcastManager");
        } else if (action == 2) {
            // Holding the reference's monitor is required for the notify() in the finally block,
            // which would otherwise throw IllegalMonitorStateException. Because notify() sits in
            // finally, it also runs when resolving the value throws.
            synchronized (((AtomicReference) this.target)) {
                try {
                    MeasurementComponent component = (MeasurementComponent) this.argument;
                    MeasurementConfig config = component.service.config;
                    // A null app id skips the store lookup, and the flag is resolved from null.
                    String appId = component.service.identity().getAppId();
                    MeasurementFlag flag = MeasurementFlags.APP_SETTING;
                    Objects.requireNonNull(config);
                    ((AtomicReference) this.target).set((String) flag.resolve(appId != null ? config.store.getValue(appId, flag.key) : null));
                } finally {
                    ((AtomicReference) this.target).notify();
                }
            }
        } else {
            // In this branch the target must be a ComponentName and the argument a ConnectionTask.
            MeasurementServiceConnection.handleServiceDisconnected(((ConnectionTask) this.argument).connection, (ComponentName) this.target);
        }
    }

    // Takes its two objects in the opposite order of the other constructor
    public BroadcastRunnable(Object argument, Object target, int action, SwappedArguments marker) {
        // The marker parameter only tells this overload apart from the other one and is never
        // read.
        this.action = action;
        this.argument = argument;
        this.target = target;
    }

    public BroadcastRunnable(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
}
