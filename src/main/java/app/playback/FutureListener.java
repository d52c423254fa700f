package app.playback;

/**
 * Runs after a future is done and hands its value, or the cause of its failure, to the task.
 */
public final class FutureListener implements Runnable {
    public final FutureResult future;
    public final Callback task;
    public final int kind;

    public FutureListener(FutureResult future, Callback task, int kind) {
        this.future = future;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object value;
        try {
            value = this.future.get();
        } catch (java.util.concurrent.ExecutionException e) {
            this.task.onFailure(e.getCause());
            return;
        } catch (Throwable t) {
            this.task.onFailure(t);
            return;
        }
        // This is outside the try, so an exception from onSuccess does not go to onFailure.
        this.task.onSuccess(value);
    }

    /** A task queued on a future. */
    public interface Callback {
        void onSuccess(Object value);

        void onFailure(Throwable throwable);
    }
}
