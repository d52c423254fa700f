// Stand-in for the script bridge's options (Google Mobile Ads SDK internal, not served).
package ads;

public class BridgeOptions {
}
