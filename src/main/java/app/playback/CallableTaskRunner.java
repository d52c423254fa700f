/*
 * Adapts a Callable to AbstractTask: compute calls it, and its value or thrown exception is set on
 * the owning future. Because isDone asks that future, run does nothing once the future is done and
 * drops a result that comes too late.
 */
package app.playback;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs a Callable for a future on a given executor; the result or exception goes to the future.
 */
public final class CallableTaskRunner extends AbstractTask {
    public final FutureOwner future;
    public final Callable callable;
    public final Executor executor;

    public CallableTaskRunner(FutureOwner future, Callable callable, Executor executor) {
        this.future = future;
        // A null callable fails here, at construction, not later when the task runs.
        this.callable = Objects.requireNonNull(callable);
        this.executor = executor;
    }

    @Override
    public final Object compute() throws Exception {
        return this.callable.call();
    }

    @Override
    public final String describe() {
        return this.callable.toString();
    }

    @Override
    public final void setException(Throwable throwable) {
        this.future.setException(throwable);
    }

    @Override
    public final void setValue(Object value) {
        this.future.set(value);
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }
}
