package app.remoteconfig;

/** Config singleton registered in CoreModule; nothing in the app calls members on it yet. */
public final class ConfigStore {
    /**
     * No fields, so every instance is equivalent.
     */
    public ConfigStore() {
    }
}
