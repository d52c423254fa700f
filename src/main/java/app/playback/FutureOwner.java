/*
 * Stores the single outcome of a future (a value, a failure or a cancellation) behind its own
 * monitor. complete records the outcome under the lock and wakes blocked get calls. Outside the
 * lock it calls the afterDone hook and hands each queued listener to its executor. Listeners added
 * after completion run straight away, and get turns the outcome back into a value or throws.
 */
package app.playback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A settable future. The first set, setException or cancel completes it, wakes the waiting
 * threads and runs the listeners; later calls return false.
 */
public class FutureOwner implements FutureResult {
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable exception;
    /**
     * Pairs of listener and executor; set to null on completion, after which addListener no longer
     * touches it.
     */
    private List<Object[]> listeners = new ArrayList<>();

    public boolean set(Object value) {
        return complete(value, null, false, false);
    }

    public boolean setException(Throwable throwable) {
        return complete(null, throwable, false, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true, mayInterruptIfRunning);
    }

    private boolean complete(Object value, Throwable throwable, boolean cancel, boolean interrupt) {
        List<Object[]> toRun;
        synchronized (this) {
            if (this.done) {
                return false;
            }
            this.done = true;
            this.cancelled = cancel;
            this.value = value;
            this.exception = throwable;
            // The list is taken and cleared under the lock, so each queued listener goes to its
            // executor once, and only after the lock is released.
            toRun = this.listeners;
            this.listeners = null;
            notifyAll();
        }
        afterDone(interrupt);
        for (Object[] listener : toRun) {
            execute((Runnable) listener[0], (Executor) listener[1]);
        }
        return true;
    }

    /**
     * Called once when this future completes, before its listeners run. interrupt is true for
     * cancel(true).
     */
    protected void afterDone(boolean interrupt) {
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // Checked under the same lock as complete, so a listener either arrives before the
            // swap and is queued, or arrives after it and runs below; none is lost.
            if (!this.done) {
                this.listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        execute(listener, executor);
    }

    private static void execute(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            // As in Guava: an executor that refuses one listener does not stop the others.
        }
    }

    @Override
    public synchronized boolean isDone() {
        return this.done;
    }

    @Override
    public synchronized boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // Loops because wait can return without a notify.
        while (!this.done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!this.done) {
            // The remaining time is recomputed on each pass: with a 100 ms timeout and a wake
            // after 30 ms, the next wait is about 70 ms.
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        if (this.cancelled) {
            throw new CancellationException();
        }
        if (this.exception != null) {
            throw new ExecutionException(this.exception);
        }
        return this.value;
    }
}
