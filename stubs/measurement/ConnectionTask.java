// Stand-in for the measurement client's connection task, not served by any registry; names the
// connection it works on.
package measurement;

/**
 * A task on a measurement service connection.
 */
public class ConnectionTask {
    public final MeasurementServiceConnection connection;

    public ConnectionTask(MeasurementServiceConnection connection) {
        this.connection = connection;
    }
}
