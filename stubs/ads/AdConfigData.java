// Stand-in for the ads client's config data, not served by any registry; only held.
package ads;

/**
 * The config of an ad response.
 */
public class AdConfigData {
}
