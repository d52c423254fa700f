package app.playback;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future that runs listeners once it is done.
 */
public interface FutureResult extends Future {

    /**
     * Runs the listener on the executor once this future is done, or at once if it already is.
     */
    void addListener(Runnable listener, Executor executor);
}
