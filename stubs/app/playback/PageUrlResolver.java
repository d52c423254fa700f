// Stand-in for the page URL resolver passed to the web view config (Google Mobile Ads SDK internal, not served).
package app.playback;

public class PageUrlResolver {
}
