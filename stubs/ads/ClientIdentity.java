// Stand-in for the client identity passed to the ad web view config (Google Mobile Ads SDK internal, not served).
package ads;

public class ClientIdentity {
}
