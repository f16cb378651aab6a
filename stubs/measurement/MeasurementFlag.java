// Stand-in for the measurement client's flag, not served by any registry; a key whose missing value
// falls to a default.
package measurement;

/**
 * A measurement setting with its default.
 */
public class MeasurementFlag {
    public final String key;
    private final DefaultValueSupplier defaults;

    public MeasurementFlag(String key, DefaultValueSupplier defaults) {
        this.key = key;
        this.defaults = defaults;
    }

    /** The value, or the default when the value is null. */
    public Object resolve(Object value) {
        return value != null ? value : defaults.getDefault();
    }
}
