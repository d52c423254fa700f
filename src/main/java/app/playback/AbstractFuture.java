/*
 * Combines input futures into one task: start puts a listener on each input, each finished input
 * hands on its value or failure, and the input that brings the countdown to zero runs runTask.
 * Every completion of this future reaches afterDone, which calls releaseTask.
 */
package app.playback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * A future that waits for its input futures and then runs its task. The constructor starts
 * nothing: a subclass sets up its task and then calls start().
 */
public abstract class AbstractFuture extends FutureOwner {
    // Codes for releaseTask: this future is done, or every input has been processed.
    private static final int OUTPUT_FUTURE_DONE = 1;
    private static final int ALL_INPUT_FUTURES_PROCESSED = 2;

    public FutureCollection pendingFutures;
    private final boolean allMustSucceed;
    private final boolean collectsValues;
    /**
     * Inputs not yet processed; with three inputs it goes 3, 2, 1, 0, and the third input to
     * finish runs the task.
     */
    private int remaining;

    public AbstractFuture(FutureCollection futures, boolean allMustSucceed, boolean collectsValues) {
        this.pendingFutures = futures;
        this.allMustSucceed = allMustSucceed;
        this.collectsValues = collectsValues;
    }

    public abstract void onSetValue(int index, Object value);

    public abstract void runTask();

    public abstract void releaseTask(int reason);

    public abstract void interruptTask();

    public final void start() {
        FutureCollection futures = this.pendingFutures;
        if (futures.isEmpty()) {
            runTask();
            return;
        }
        // Set before any listener is added, because an input that is already done runs its
        // listener at once on this thread and would otherwise count down from zero.
        this.remaining = futures.size();
        for (int i = 0; i < futures.size(); i++) {
            FutureResult input = futures.get(i);
            int index = i;
            input.addListener(() -> inputDone(index, input), Runnable::run);
        }
    }

    private void inputDone(int index, FutureResult input) {
        try {
            Object value = input.get();
            if (this.collectsValues) {
                onSetValue(index, value);
            }
        } catch (ExecutionException e) {
            // Without allMustSucceed, a failed or cancelled input is only counted: it sets nothing
            // and skips onSetValue.
            if (this.allMustSucceed) {
                setException(e.getCause());
            }
        } catch (CancellationException | InterruptedException e) {
            if (this.allMustSucceed) {
                cancel(false);
            }
        }
        boolean last;
        // Inputs can finish on different threads, so the decrement is locked and only one caller
        // sees zero.
        synchronized (this) {
            last = --this.remaining == 0;
        }
        if (last) {
            runTask();
            releaseTask(ALL_INPUT_FUTURES_PROCESSED);
        }
    }

    @Override
    protected final void afterDone(boolean interrupt) {
        if (interrupt) {
            interruptTask();
        }
        releaseTask(OUTPUT_FUTURE_DONE);
    }
}
