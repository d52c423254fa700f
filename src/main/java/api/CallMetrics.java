package api;

/**
 * Timing of one HTTP call, attached to its request as a tag (Request.Builder.tag(CallMetrics.class,
 * metrics)); RequestLogger reports the call start and the first response byte to it.
 */
public final class CallMetrics {
    /**
     * Both values are in System.nanoTime units, which only mean something as differences within
     * one process.
     */
    public long callStartNanos;
    public long timeToFirstByteNanos;

    public void onCallStart() {
        callStartNanos = System.nanoTime();
    }

    public void onResponseBodyStart() {
        // An elapsed time, not a timestamp: time from onCallStart to the first response byte.
        timeToFirstByteNanos = System.nanoTime() - callStartNanos;
    }
}
