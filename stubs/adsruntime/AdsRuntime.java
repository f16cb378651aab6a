// Stand-in for the ads client's runtime, not served by any registry; runs submitted tasks on a
// background thread.
package adsruntime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ads runtime and its task manager.
 */
public final class AdsRuntime {
    public static final AdsRuntime INSTANCE = new AdsRuntime();

    /** Runs submitted tasks one after another on a daemon thread. */
    public final ExecutorService taskManager = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "AdsRuntime");
        thread.setDaemon(true);
        return thread;
    });

    private AdsRuntime() {}
}
