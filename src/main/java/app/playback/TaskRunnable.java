/*
 * A Runnable whose behavior depends on which constructor built it. Kind 0 registers the result
 * handler under "/result" on an emitter and then disposes of the emitter. Kind 1 resolves a
 * per-key config string for the client's current session. It stores that string in an
 * AtomicReference while holding the reference's monitor, then notifies one waiting thread.
 */
package app.playback;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object state;
    public final Object payload;

    public TaskRunnable(ResultOwner monitor, ResultEmitter emitter) {
        this.kind = 0;
        this.state = monitor;
        this.payload = emitter;
    }

    /**
     * Here state holds the AtomicReference, which serves as both the result slot and the lock that
     * waiters wait on.
     */
    public TaskRunnable(metrics.ServiceClient sessionRef, AtomicReference refHolder) {
        this.kind = 1;
        this.payload = sessionRef;
        this.state = refHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResultEmitter adListener = (ResultEmitter) this.payload;
                adListener.register("/result", CommandHandlers.RESULT);
                adListener.dispose();
                return;
            default:
                // Stores the looked-up value and wakes the thread waiting on the reference.
                synchronized ((AtomicReference) this.state) {
                    // notify is in a finally block so a waiter is woken even if the lookup throws.
                    // It runs while the monitor is held, as Object.notify requires.
                    try {
                        AtomicReference atomicReference = (AtomicReference) this.state;
                        metrics.ServiceClient client = (metrics.ServiceClient) this.payload;
                        metrics.ConfigStore store = client.service.config;
                        String key = client.service.getSession().getKey();
                        metrics.ConfigFlag flag = metrics.ConfigFlags.PER_KEY_SETTING;
                        Objects.requireNonNull(store);
                        // A null session key skips the store and resolves the flag from null.
                        // Otherwise the stored value for the key and the flag's name is resolved.
                        atomicReference.set(key == null
                                ? (String) flag.resolve(null)
                                : (String) flag.resolve(store.source.getValue(key, flag.name)));
                    } finally {
                        ((AtomicReference) this.state).notify();
                    }
                    return;
                }
        }
    }
}
