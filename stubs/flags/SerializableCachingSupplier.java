// Stand-in for the flags library's serializable memoizing supplier, not served by any registry;
// computes once, and a copy computes anew.
package flags;

import java.io.Serializable;

/**
 * Asks its supplier once and keeps the value; serializes the supplier, not the value.
 */
public class SerializableCachingSupplier<T> implements ValueSupplier<T>, Serializable {
    private static final long serialVersionUID = 0;
    private final ValueSupplier<T> supplier;
    private transient boolean initialized;
    private transient T value;

    public SerializableCachingSupplier(ValueSupplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public synchronized T get() {
        if (!initialized) {
            value = supplier.get();
            initialized = true;
        }
        return value;
    }
}
