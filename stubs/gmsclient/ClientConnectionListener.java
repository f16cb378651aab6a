// Stand-in for Play services' OnConnectionFailedListener, not served by any registry.
package gmsclient;

import gmscommon.ConnectionStatus;

/**
 * Hears a failed connection.
 */
public interface ClientConnectionListener {
    void onConnectionFailed(ConnectionStatus status);
}
