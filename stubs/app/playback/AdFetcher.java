// Stand-in for the ad fetcher passed to the web view config (Google Mobile Ads SDK internal, not served).
package app.playback;

public class AdFetcher {
}
