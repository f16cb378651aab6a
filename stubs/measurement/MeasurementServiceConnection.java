// Stand-in for the measurement client's service connection, not served by any registry; binds the
// service and forgets it when it goes.
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to the measurement service.
 */
public class MeasurementServiceConnection implements ServiceConnection {
    public final Host host;
    /** The bound service, or null while disconnected. */
    public IBinder service;
    /** The service that went away last, or null. */
    public ComponentName disconnected;

    public MeasurementServiceConnection(Host host) {
        this.host = host;
    }

    /** Forgets the service that went away. */
    public static void handleServiceDisconnected(MeasurementServiceConnection connection, ComponentName name) {
        connection.service = null;
        connection.disconnected = name;
    }

    /** Binds the measurement service again. */
    public void reconnect() {
        Intent intent = new Intent("com.google.android.gms.measurement.START").setPackage("com.google.android.gms");
        host.context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        handleServiceDisconnected(this, name);
    }

    /**
     * The owner of the connection.
     */
    public static class Host {
        public final Context context;

        public Host(Context context) {
            this.context = context;
        }
    }
}
