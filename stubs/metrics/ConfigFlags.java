// Stand-in for the measurement config flags (Firebase measurement internal, not served).
package metrics;

public final class ConfigFlags {
    public static final ConfigFlag PER_KEY_SETTING = new ConfigFlag("per_key_setting", "");

    private ConfigFlags() {
    }
}
