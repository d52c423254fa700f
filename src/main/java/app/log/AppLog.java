package app.log;

import timber.log.Timber;

/** The app's logger: Timber's Forest, reached through ROOT. */
public final class AppLog {
    public static final Root ROOT = new Root();

    private AppLog() {
    }

    public static final class Root {
        private Root() {
        }

        /** Tags the next message logged on this thread. */
        public Root tag(String tag) {
            Timber.tag(tag);
            return this;
        }

        public void error(Throwable throwable, String message) {
            Timber.e(throwable, message);
        }
    }
}
