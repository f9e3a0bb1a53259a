// Stand-in for Play Billing's SkuDetails (the billing service can't be had here): one product id
// and its type.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
