// Stand-in for the Play Billing library's internal immutable list, not served by any registry; only
// its empty instance is called.
package billinginternal;

import java.util.Collections;
import java.util.List;

/**
 * Lists that never change.
 */
public final class FixedList {
    /** The empty list. */
    public static final List EMPTY = Collections.emptyList();

    private FixedList() {
    }
}
