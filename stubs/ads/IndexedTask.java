// Stand-in for the ads client's numbered task, not served by any registry; holds its index.
package ads;

/**
 * A task chosen by index.
 */
public class IndexedTask {
    public final int index;

    public IndexedTask(int index) {
        this.index = index;
    }
}
