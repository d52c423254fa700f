// Stand-in for Play Billing's legacy SkuDetails (com.android.billingclient.api.SkuDetails; not served).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
