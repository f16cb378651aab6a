// Stand-in for the flags library's supplier, not served by any registry.
package flags;

/**
 * Supplies a value.
 */
public interface ValueSupplier<T> {
    T get();
}
