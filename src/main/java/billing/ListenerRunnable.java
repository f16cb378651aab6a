/*
 * Delivers one fixed failure or follow-up step to the target chosen by action. The cases are an
 * empty purchases response, an ad failure callback, a measurement error report, a hop onto a
 * dispatcher's executor, and a service reconnect. Each case casts target to the type it needs, so
 * action and target must be paired correctly at construction.
 */
package billing;

import adsclient.AdsLog;

import ads.AdCallback;
import ads.AdEventDispatcher;
import ads.AdLoadTask;

import android.os.RemoteException;

import com.welvaren.luxmeter.activity.SubscriptionActivity.PurchasesListener;

import measurement.ConnectionTask;
import measurement.ErrorFactory;
import measurement.MeasurementServiceConnection;

public final class ListenerRunnable implements Runnable {
    public final int action;
    public final Object target;

    public final void run() {
        switch (this.action) {
            case 0:
                ((PurchasesListener) ((PurchasesResponseListener) this.target)).onQueryPurchasesResponse(BillingResults.NO_RESPONSE, null);
                return;
            case 1:
                // A null callback is skipped, and a RemoteException from it is logged instead of
                // thrown.
                if (((AdCallback) this.target) != null) {
                    try {
                        AdCallback callback = (AdCallback) this.target;
                        callback.onFailure(1);
                    } catch (RemoteException e) {
                        AdsLog.error("#007 Could not call remote method.", e);
                    }
                }
                return;
            case 2:
                ((AdLoadTask) this.target).state.callback.reportError(ErrorFactory.create(4, null, null));
                return;
            case 3:
                AdEventDispatcher dispatcher = (AdEventDispatcher) this.target;
                // This case only reschedules: the MeasurementRunnable with action 3 later calls
                // dispatch(5) on the same dispatcher through its executor.
                dispatcher.executors.getExecutor().execute(new MeasurementRunnable(dispatcher, 3));
                return;
            default:
                MeasurementServiceConnection connection = ((ConnectionTask) this.target).connection;
                ((ConnectionTask) this.target).connection.service = null;
                connection.reconnect();
                return;
        }
    }

    public ListenerRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }


}
