// Stand-in for the measurement client's flag list, not served by any registry.
package measurement;

/**
 * The measurement flags.
 */
public final class MeasurementFlags {
    private MeasurementFlags() {}

    /** An app setting, with no default. */
    public static final MeasurementFlag APP_SETTING = new MeasurementFlag("app_setting", () -> null);
}
