// Stand-in for the flags library's current flag values, not served by any registry; holds a long
// value that can be replaced.
package flags;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A set of flag values.
 */
public class FlagValues {
    /** The flag values in force. */
    public static final AtomicReference<FlagValues> CURRENT = new AtomicReference<>(new FlagValues(0L));

    private final long longValue;

    public FlagValues(long longValue) {
        this.longValue = longValue;
    }

    public long getLongValue() {
        return longValue;
    }
}
