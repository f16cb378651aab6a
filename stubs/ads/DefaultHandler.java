// Stand-in for the ads client's default handler, not served by any registry; only held.
package ads;

/**
 * The ads' default handler.
 */
public class DefaultHandler {
}
