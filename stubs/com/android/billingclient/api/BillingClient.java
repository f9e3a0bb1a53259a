// Stand-in for Play Billing's BillingClient (the billing service can't be had here). It answers
// unpaid: it connects with OK, lists the requested products in the order of their ids, holds no
// purchase, and every billing flow ends with USER_CANCELED and no purchase. Only a test's own call
// to handPurchase gives it a purchase, which queryPurchasesAsync then lists.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, List<Purchase>> handedPurchases = new HashMap<>();
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store then holds this purchase of the given type; null empties it. */
    public static void handPurchase(String skuType, Purchase purchase) {
        if (purchase == null) {
            handedPurchases.clear();
        } else {
            handedPurchases.computeIfAbsent(skuType, type -> new ArrayList<>()).add(purchase);
        }
    }

    public static Builder newBuilder(Context context) {
        // This stub ignores the context; the real builder needs it to bind to the Play Store
        // service.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Here the client is ready at once and reports OK, whereas the real client must first bind
        // to the Play Store service, which can fail.
        ready = true;
        answer(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(handedPurchases.getOrDefault(skuType, Collections.emptyList()));
        answer(() -> responseListener.onQueryPurchasesResponse(ok(), purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<String> skus = new ArrayList<>(params.skus);
        Collections.sort(skus);
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new SkuDetails(sku));
        }
        answer(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The real client opens the purchase screen and returns OK once it launches; this stub
        // instead returns USER_CANCELED at once and posts that result to the listener with a null
        // purchase list.
        BillingResult canceled = new BillingResult(BillingResponseCode.USER_CANCELED, "The billing stand-in sells nothing: " + params.skuDetails.sku);
        answer(() -> listener.onPurchasesUpdated(canceled, null));
        return canceled;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        answer(() -> responseListener.onConsumeResponse(ok(), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        answer(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int USER_CANCELED = 1;
        public static final int OK = 0;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
