package app.playback;

/**
 * A plain settable future.
 */
public final class ResultFuture extends FutureOwner {
}
