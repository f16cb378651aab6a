// Stand-in for the measurement client's default-value supplier, not served by any registry.
package measurement;

/**
 * Gives a flag's default value.
 */
public interface DefaultValueSupplier {
    Object getDefault();
}
