package app.playback;

/**
 * A task that computes a value on the thread that runs it and hands the value or the failure on.
 * interrupt() interrupts that thread while compute() runs.
 */
public abstract class AbstractTask implements Runnable {
    private Thread runner;

    protected abstract Object compute() throws Exception;

    protected abstract String describe();

    protected abstract void setException(Throwable throwable);

    protected abstract void setValue(Object value);

    protected abstract boolean isDone();

    @Override
    public final void run() {
        // Already done, for example cancelled before it ran: compute is skipped.
        if (isDone()) {
            return;
        }
        synchronized (this) {
            // Set under the lock that interrupt() takes, so interrupt only reaches this thread
            // while compute runs.
            this.runner = Thread.currentThread();
        }
        Object value = null;
        Throwable error = null;
        try {
            value = compute();
        } catch (Throwable t) {
            error = t;
        } finally {
            synchronized (this) {
                this.runner = null;
            }
        }
        // Done meanwhile, for example cancelled: the result is dropped.
        if (isDone()) {
            return;
        }
        if (error != null) {
            setException(error);
        } else {
            setValue(value);
        }
    }

    public final synchronized void interrupt() {
        if (this.runner != null) {
            this.runner.interrupt();
        }
    }

    @Override
    public String toString() {
        return describe();
    }
}
