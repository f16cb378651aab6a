/*
 * Sends one canned result, chosen by action, to its target. The cases are a no-response billing
 * result with an empty list, a connection failure with status 4, an empty completion list, an
 * event dispatch, and a disconnect notice for the measurement service component. ListenerRunnable
 * schedules action 3 on a dispatcher's executor, so that dispatch runs through the executor.
 */
package billing;

import adsclient.AdsLog;

import ads.AdEventDispatcher;
import ads.CompletionListener;
import ads.CompletionNotifier;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import billinginternal.FixedList;

import gmsclient.ClientConnectionListener;
import gmsclient.ClientTask;

import gmscommon.ConnectionStatus;

import java.util.Collections;
import java.util.Objects;

import measurement.ConnectionTask;
import measurement.MeasurementServiceConnection;

public final class MeasurementRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MeasurementRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    public final void run() {
        switch (this.action) {

            case 0:
                ((ListResultListener) this.target).onResult(BillingResults.NO_RESPONSE, FixedList.EMPTY);
                return;
            case 1:
                ((ClientConnectionListener) ((ClientTask) this.target).listener).onConnectionFailed(new ConnectionStatus(4));

                return;
            case 2:
                CompletionListener listener = ((CompletionNotifier) this.target).listener;
                // A missing listener is skipped, and a RemoteException from it is logged as a
                // warning rather than thrown.
                if (listener != null) {
                    try {
                        listener.onComplete(Collections.emptyList());
                    } catch (RemoteException e) {
                        AdsLog.warn("Could not notify onComplete event.", e);
                    }
                }
                return;
            case 3:
                ((AdEventDispatcher) this.target).dispatch(5);
                return;
            default:
                MeasurementServiceConnection connection = ((ConnectionTask) this.target).connection;
                Context context = connection.host.context;
                Objects.requireNonNull(((ConnectionTask) this.target).connection.host);
                // Builds a ComponentName for the measurement service class in the host's context,
                // then reports it as disconnected, the same call BroadcastRunnable's default
                // branch makes.
                MeasurementServiceConnection.handleServiceDisconnected(connection, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
        }
    }
}
