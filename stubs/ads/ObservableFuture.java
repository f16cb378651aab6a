// Stand-in for the ads client's listenable future, not served by any registry; a FutureTask.
package ads;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A future result of the ads client.
 */
public class ObservableFuture<V> extends FutureTask<V> {
    public ObservableFuture(Callable<V> callable) {
        super(callable);
    }
}
