// Stand-in for the ads client's request config, not served by any registry; only passed along.
package ads;

/**
 * The settings of ad requests.
 */
public interface AdRequestConfig {
}
