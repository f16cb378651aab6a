// Stand-in for the ads client's response bundle, not served by any registry; holds the response's
// parts.
package ads;

import org.json.JSONObject;

/**
 * An ad response: its info, JSON and config.
 */
public class AdResponseBundle {
    public final AdResponseInfo info;
    public final JSONObject json;
    public final AdConfigData config;

    public AdResponseBundle(AdResponseInfo info, JSONObject json, AdConfigData config) {
        this.info = info;
        this.json = json;
        this.config = config;
    }
}
