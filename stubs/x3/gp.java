// Stand-in for Google Mobile Ads' loaded banner ad (zq.i), not served by any registry; keeps its
// paused state.
package x3;

import android.os.RemoteException;

/**
 * A loaded banner ad that can be paused and resumed.
 */
public class gp {
    /** True while the ad is paused. */
    public boolean paused;

    /** Resumes the ad. */
    public void x() throws RemoteException {
        paused = false;
    }

    /** Pauses the ad. */
    public void G() throws RemoteException {
        paused = true;
    }
}
