// Stand-in for the flags library's memoizing supplier, not served by any registry; computes once,
// then returns the cached value.
package flags;

/**
 * Asks its supplier once and keeps the value.
 */
public class CachingSupplier<T> implements ValueSupplier<T> {
    private ValueSupplier<T> supplier;
    private T value;

    public CachingSupplier(ValueSupplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public synchronized T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
