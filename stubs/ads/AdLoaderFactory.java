// Stand-in for the ads client's loader factory, not served by any registry; only passed along.
package ads;

/**
 * Makes ad loaders.
 */
public interface AdLoaderFactory {
}
