// Stand-in for Google Mobile Ads' AdRequest, not served by any registry; holds the test devices of
// its builder.
package ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ad request.
 */
public class AdRequest {
    /** The test device ids. */
    public final List<String> testDevices;

    public AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableList(new ArrayList<>(builder.testDevices));
    }

    /**
     * Collects the request's settings.
     */
    public static class Builder {
        /** The test device ids. */
        public final List<String> testDevices = new ArrayList<>();
    }
}
