// Stand-in for the ads client's numbered callback, not served by any registry; holds its index.
package ads;

/**
 * A callback chosen by index.
 */
public class IndexedCallback {
    public final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }
}
