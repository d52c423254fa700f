// Stand-in for Play Billing's BillingFlowParams (com.android.billingclient.api; not served). The code fills the
// builders' fields directly (R8-inlined setters), so they are public fields here.
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class BillingFlowParams {
    public final ArrayList<ProductDetailsParams> productDetailsParamsList;
    public final ArrayList<SkuDetails> skuDetailsList;

    private BillingFlowParams(Builder builder) {
        this.productDetailsParamsList = builder.productDetailsParamsList;
        this.skuDetailsList = builder.skuDetailsList;
    }

    public static final class Builder {
        public ArrayList<ProductDetailsParams> productDetailsParamsList;
        public ArrayList<SkuDetails> skuDetailsList;

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }

    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }
}
