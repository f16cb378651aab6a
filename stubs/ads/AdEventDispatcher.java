// Stand-in for the ads client's event dispatcher, not served by any registry; hands events to a
// listener on its executor.
package ads;

import java.util.concurrent.Executor;

/**
 * Dispatches ad events to a listener.
 */
public class AdEventDispatcher {
    public final ExecutorSource executors;
    private final AdEventListener listener;

    public AdEventDispatcher(ExecutorSource executors, AdEventListener listener) {
        this.executors = executors;
        this.listener = listener;
    }

    /** Hands the event with this code to the listener. */
    public void dispatch(int code) {
        listener.onEvent(new AdEvent(code));
    }

    /**
     * Gives the executor that dispatching runs on.
     */
    public interface ExecutorSource {
        Executor getExecutor();
    }
}
