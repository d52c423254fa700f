/*
 * Adapts a Callable into a task whose computed value or thrown error is passed to an owning
 * future. Completion state is read from that owner, and the task's description is the callable's
 * toString.
 */
package app.playback;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class CallableFuture extends AbstractTask {
    public final Callable callable;
    public final FutureOwner future;

    public CallableFuture(FutureOwner owner, Callable callable) {
        this.future = owner;
        // Only the callable is null-checked here; the owner is stored as given.
        Objects.requireNonNull(callable);
        this.callable = callable;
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
    public final void setValue(Object obj) {
        this.future.set(obj);
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }
}
