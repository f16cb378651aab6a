// Stand-in for the ads client's event listener, not served by any registry.
package ads;

/**
 * Hears ad events.
 */
public interface AdEventListener {
    void onEvent(Object event);
}
