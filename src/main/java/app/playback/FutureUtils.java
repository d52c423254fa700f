package app.playback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Static helpers for FutureResult.
 */
public final class FutureUtils {

    private FutureUtils() {
    }

    /** A future already completed with the value. */
    public static FutureResult immediate(Object value) {
        ResultFuture future = new ResultFuture();
        future.set(value);
        return future;
    }

    /**
     * When the input completes, runs the call with its value on the executor; the result follows
     * the future the call returns. A failed input, a throwing call or a rejected executor fails it.
     */
    public static FutureResult transform(FutureResult input, ScriptCall call, Executor executor) {
        ResultFuture output = new ResultFuture();
        // The listener only hands work to executor, and Runnable::run keeps that hand-off on the
        // completing thread.
        input.addListener(() -> {
            try {
                executor.execute(() -> {
                    Object value;
                    try {
                        value = input.get();
                    } catch (Throwable t) {
                        // input is done, so get does not block, and its failure or cancellation
                        // passes through fail.
                        fail(output, t);
                        return;
                    }
                    FutureResult next;
                    try {
                        next = call.apply(value);
                    } catch (Throwable t) {
                        // A throwing call fails output with the exception itself, not wrapped.
                        output.setException(t);
                        return;
                    }
                    // output then completes with next's value, failure or cancellation.
                    next.addListener(() -> forward(next, output), Runnable::run);
                });
            } catch (RejectedExecutionException e) {
                // Rejected executor: call never runs, and output fails with the rejection.
                output.setException(e);
            }
        }, Runnable::run);
        return output;
    }

    /** Completes the output as the done input completed. */
    static void forward(FutureResult input, FutureOwner output) {
        try {
            output.set(input.get());
        } catch (Throwable t) {
            fail(output, t);
        }
    }

    private static void fail(FutureOwner output, Throwable t) {
        if (t instanceof CancellationException) {
            // A cancelled input cancels output without interrupting.
            output.cancel(false);
        } else {
            // An ExecutionException is unwrapped, so output fails with the original error.
            output.setException(t instanceof ExecutionException ? t.getCause() : t);
        }
    }
}
