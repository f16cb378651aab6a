// Stand-in for the ads client's remote completion listener, not served by any registry.
package ads;

import android.os.RemoteException;
import java.util.List;

/**
 * Hears the end of a remote operation, with its results.
 */
public interface CompletionListener {
    void onComplete(List<?> results) throws RemoteException;
}
