// Stand-in for a measurement config flag (Firebase measurement internal, not served).
package metrics;

public class ConfigFlag {
    public final String name;
    private final Object defaultValue;

    public ConfigFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The value, or the default when it is null. */
    public Object resolve(Object value) {
        return value != null ? value : this.defaultValue;
    }
}
