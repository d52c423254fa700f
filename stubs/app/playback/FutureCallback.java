// Stand-in for the ad web view's load listener (Google Mobile Ads SDK internal, not Guava's FutureCallback).
package app.playback;

public class FutureCallback {
    private final ResultFuture result;
    public final int kind;

    public FutureCallback(ResultFuture result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    /** Completes the future with null when the load finished, or fails it. */
    public void onLoadFinished(boolean success) {
        if (success) {
            this.result.set(null);
        } else {
            this.result.setException(new Exception("Ad web view load failed"));
        }
    }
}
