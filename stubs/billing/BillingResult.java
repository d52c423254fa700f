// Stand-in for Play Billing's BillingResult (com.android.billingclient.api; not served), with the fields the code reads.
package billing;

public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
