// Stand-in for the ads client's load task, not served by any registry; reports errors to its load
// callback.
package ads;

import interstitial.AdLoadCallback;

/**
 * A running ad load.
 */
public class AdLoadTask {
    public final State state;

    public AdLoadTask(AdLoadCallback loadCallback) {
        state = new State(new Reporter(loadCallback));
    }

    /**
     * The load's state.
     */
    public static class State {
        public final Reporter callback;

        public State(Reporter callback) {
            this.callback = callback;
        }
    }

    /**
     * Reports the load's errors to its load callback.
     */
    public static class Reporter {
        private final AdLoadCallback loadCallback;

        public Reporter(AdLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        public void reportError(AdErrorInfo error) {
            loadCallback.onAdFailedToLoad(error);
        }
    }
}
