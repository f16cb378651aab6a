// Stand-in for Google Mobile Ads' OnInitializationCompleteListener, not served by any registry.
package initialization;

/**
 * Hears the end of the ads' initialization.
 */
public interface InitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
