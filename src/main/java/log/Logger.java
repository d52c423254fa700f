/*
 * Singleton that sends debug and error messages to Timber under the Network tag; callers use
 * INSTANCE because the constructor is private.
 */
package log;

import timber.log.Timber;

/** The app's network log, written through Timber. */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    private static final String TAG = "Network";

    private Logger() {
    }

    public void log(String message) {
        Timber.tag(TAG).d(message);
    }

    public void logError(Throwable throwable, String message) {
        Timber.tag(TAG).e(throwable, message);
    }
}
