// Stand-in for the owner of the JS-engine teardown task (Google Mobile Ads SDK internal, not served).
package app.playback;

public class ResultOwner {
}
