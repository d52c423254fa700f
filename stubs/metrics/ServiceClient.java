// Stand-in for the measurement service client (Firebase measurement internal, not served).
package metrics;

public class ServiceClient {
    public final Service service;

    public ServiceClient(Service service) {
        this.service = service;
    }

    public static class Service {
        public final ConfigStore config;
        private final Session session;

        public Service(ConfigStore config, Session session) {
            this.config = config;
            this.session = session;
        }

        public Session getSession() {
            return this.session;
        }
    }

    public static class Session {
        private final String key;

        public Session(String key) {
            this.key = key;
        }

        /** The current app id; null when there is none. */
        public String getKey() {
            return this.key;
        }
    }
}
