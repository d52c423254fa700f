/*
 * A future that hands a callable-backed runner to a given executor. An executor rejection
 * completes the future with that exception.
 */
package app.playback;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorFuture extends AbstractFuture {

    public CallableTaskRunner callableTask;

    public ExecutorFuture(FutureCollection executorService, boolean flag, Executor executor, Callable callable) {
        super(executorService, flag, false);
        // The runner is assigned before start() is called, so it exists for any later runTask or
        // interruptTask call.
        this.callableTask = new CallableTaskRunner(this, callable, executor);
        start();
    }

    @Override
    public final void onSetValue(int i, Object obj) {
    }

    @Override
    public final void runTask() {
        CallableTaskRunner runner = this.callableTask;
        // The runner is null after releaseTask(1), so a released future submits nothing.
        if (runner != null) {
            try {
                runner.executor.execute(runner);
            } catch (RejectedExecutionException e) {
                // The rejection is reported through the runner's owning future instead of being
                // thrown to the caller.
                runner.future.setException(e);
            }
        }
    }

    @Override
    public final void releaseTask(int i) {
        this.pendingFutures = null;
        // Mode 1 also drops the runner, so later runTask or interruptTask calls do nothing.
        if (i == 1) {
            this.callableTask = null;
        }
    }

    @Override
    public final void interruptTask() {
        AbstractTask task = this.callableTask;
        if (task != null) {
            task.interrupt();
        }
    }
}
