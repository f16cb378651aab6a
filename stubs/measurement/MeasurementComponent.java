// Stand-in for the measurement client's component, not served by any registry; gives its service's
// config and app id.
package measurement;

/**
 * A part of the measurement client, with its service.
 */
public class MeasurementComponent {
    public final Service service;

    public MeasurementComponent(Service service) {
        this.service = service;
    }

    /**
     * The measurement service: its config and the app's identity.
     */
    public static class Service {
        public final MeasurementConfig config;
        private final Identity identity;

        public Service(MeasurementConfig config, Identity identity) {
            this.config = config;
            this.identity = identity;
        }

        public Identity identity() {
            return identity;
        }
    }

    /**
     * The measured app's identity.
     */
    public static class Identity {
        private final String appId;

        public Identity(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
