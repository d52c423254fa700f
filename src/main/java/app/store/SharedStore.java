package app.store;

/**
 * State shared across screens. One object: CoreModule.sharedStore, which the Koin single returns too.
 */
public final class SharedStore {
    /**
     * Public and argument-free; a new instance is a separate object from CoreModule.sharedStore.
     */
    public SharedStore() {
    }
}
