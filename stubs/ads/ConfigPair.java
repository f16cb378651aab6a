// Stand-in for the ads client's JSON and config pair, not served by any registry.
package ads;

import org.json.JSONObject;

/**
 * A response's JSON with its config.
 */
public class ConfigPair {
    public final JSONObject json;
    public final AdConfigData config;

    public ConfigPair(JSONObject json, AdConfigData config) {
        this.json = json;
        this.config = config;
    }
}
