// Stand-in for the ads client's fallback function, not served by any registry.
package ads;

/**
 * Turns a failure into a fallback value.
 */
public interface FallbackFunction {
    Object apply(Object failure);
}
