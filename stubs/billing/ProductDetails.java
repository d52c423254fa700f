// Stand-in for Play Billing's ProductDetails (com.android.billingclient.api; not served): a product and its offers.
package billing;

import java.util.List;

public final class ProductDetails {
    public final String productId;
    /** The subscription offers, each with the token a purchase flow names. */
    public final List<OfferDetails> subscriptionOfferDetails;
    private final OfferDetails oneTimePurchaseOfferDetails;

    public ProductDetails(String productId, List<OfferDetails> subscriptionOfferDetails, OfferDetails oneTimePurchaseOfferDetails) {
        this.productId = productId;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    /** Null for a subscription. */
    public OfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OfferDetails {
        public final String offerToken;

        public OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
