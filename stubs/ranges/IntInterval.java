// Stand-in for the Kotlin runtime's IntRange, not served by any registry; prints as first..last.
package ranges;

/**
 * The ints from first to last, both included.
 */
public class IntInterval {
    public final int first;
    public final int last;

    public IntInterval(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
