// Stand-in for Play services' ConnectionResult, not served by any registry; holds the status code,
// 0 meaning success.
package gmscommon;

/**
 * The result of a connection.
 */
public class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
