/*
 * Runs one of two jobs chosen by action. Action 0 reports a no-response result to a setup callback
 * as its acknowledgement outcome. Any other action submits a holder's task to the runtime task
 * manager.
 */
package billing;

import adsclient.TaskHolder;

import adsruntime.AdsRuntime;

import com.welvaren.luxmeter.activity.SubscriptionActivity.SetupResultCallback;

import java.util.Objects;

public final class SubscriptionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public SubscriptionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                ((SetupResultCallback) ((AcknowledgeListener) this.target)).onAcknowledged(BillingResults.NO_RESPONSE);
                return;
            default:
                TaskHolder holder = (TaskHolder) this.target;
                // A null holder throws here, before any task is submitted.
                Objects.requireNonNull(holder);
                AdsRuntime.INSTANCE.taskManager.submit(holder.task);
                return;
        }
    }

}
