// Stand-in for Google Mobile Ads' loaded banner ad (BannerAdManager.ad), not served by any registry;
// keeps its paused state.
package ads;

import android.os.RemoteException;

/**
 * A loaded banner ad that can be paused and resumed.
 */
public class BannerAd {
    /** True while the ad is paused. */
    public boolean paused;

    /** Resumes the ad. */
    public void resume() throws RemoteException {
        paused = false;
    }

    /** Pauses the ad. */
    public void pause() throws RemoteException {
        paused = true;
    }
}
