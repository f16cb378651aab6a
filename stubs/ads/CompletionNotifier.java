// Stand-in for the ads client's completion notifier, not served by any registry; holds the listener
// to tell.
package ads;

/**
 * Holds the listener to tell when an operation ends; it may be null.
 */
public class CompletionNotifier {
    public final CompletionListener listener;

    public CompletionNotifier(CompletionListener listener) {
        this.listener = listener;
    }
}
