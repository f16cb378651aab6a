// Stand-in for the ads client's response info, not served by any registry; only held.
package ads;

/**
 * The info of an ad response.
 */
public class AdResponseInfo {
}
