// Stand-in for the JS engine's shared page-message handlers (Google Mobile Ads SDK internal, not served).
package app.playback;

public final class CommandHandlers {
    /** The shared "/result" handler; it drops late results. */
    public static final BridgeCallback RESULT = (source, params) -> { };

    private CommandHandlers() {
    }
}
