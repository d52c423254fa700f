// Stand-in for the identity provider passed to the web view config (Google Mobile Ads SDK internal, not served).
package app.playback;

public class IdentityProvider {
}
