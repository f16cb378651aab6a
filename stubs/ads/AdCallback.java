// Stand-in for the ads client's remote callback, not served by any registry.
package ads;

import android.os.RemoteException;

/**
 * Hears an ad failure from a remote process.
 */
public interface AdCallback {
    void onFailure(int errorCode) throws RemoteException;
}
