// Stand-in for the measurement config store (Firebase measurement internal, not served).
package metrics;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Source source = new Source();

    /** Per-key override values of the flags. */
    public static class Source {
        private final Map<String, String> values = new HashMap<>();

        public void put(String key, String flagName, String value) {
            this.values.put(key + "\n" + flagName, value);
        }

        public String getValue(String key, String flagName) {
            return this.values.get(key + "\n" + flagName);
        }
    }
}
