// Stand-in for the measurement client's config, not served by any registry; looks settings up by
// app id and key.
package measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * The measurement settings, per app.
 */
public class MeasurementConfig {
    public final Store store = new Store();

    /**
     * The settings: app id to key to value.
     */
    public static class Store {
        public final Map<String, Map<String, String>> values = new HashMap<>();

        /** The app's value for the key, or null. */
        public String getValue(String appId, String key) {
            Map<String, String> app = values.get(appId);
            return app != null ? app.get(key) : null;
        }
    }
}
