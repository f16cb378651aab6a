// Stand-in for Google Mobile Ads' InitializationStatus, not served by any registry; says whether
// the ads are ready.
package initialization;

/**
 * The outcome of the ads' initialization.
 */
public class InitializationStatus {
    /** True when the ads are ready. */
    public final boolean ready;

    public InitializationStatus(boolean ready) {
        this.ready = ready;
    }
}
