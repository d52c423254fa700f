package app.core;

/** Core singleton registered in CoreModule; nothing in the app calls members on it yet. */
public final class CoreComponent {
    /**
     * It holds no state, so construction has no side effects.
     */
    public CoreComponent() {
    }
}
