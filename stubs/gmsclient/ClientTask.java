// Stand-in for Play services' client task, not served by any registry; holds the connection
// listener to tell.
package gmsclient;

/**
 * A client task with its connection listener.
 */
public class ClientTask {
    public final ClientConnectionListener listener;

    public ClientTask(ClientConnectionListener listener) {
        this.listener = listener;
    }
}
