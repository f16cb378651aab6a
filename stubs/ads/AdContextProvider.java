// Stand-in for the ads client's context provider, not served by any registry; only passed along.
package ads;

/**
 * Provides the ads' context.
 */
public interface AdContextProvider {
}
