// Stand-in for Google Play Billing: no purchase can be paid here and nothing is owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A client of this machine's store. Purchases answer {@link BillingResponseCode#BILLING_UNAVAILABLE}:
 * the store takes no payment. Only test code may change {@link #purchaseAnswer}.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class SkuType {
        public static final String INAPP = ProductType.INAPP;
        public static final String SUBS = ProductType.SUBS;
    }

    /** The answer of the store to a purchase; BILLING_UNAVAILABLE unless a test sets another. */
    static int purchaseAnswer = BillingResponseCode.BILLING_UNAVAILABLE;
    /** What this device owns: only purchases that a test let the store answer OK. */
    static final List<Purchase> owned = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds with no checks at all; the real library's build throws when no purchases listener
         * is set or pending purchases are not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK on the main looper and never calls onBillingServiceDisconnected, unlike
     * the real client, which connects to the store service and can fail.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /**
     * Makes up a ProductDetails for each requested product instead of asking the store.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products)
            details.add(new ProductDetails(product.productId, product.productType));
        BillingResult result = new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
        handler.post(() -> responseListener.onProductDetailsResponse(result, ready ? details : Collections.emptyList()));
    }

    /**
     * Shows no purchase screen: the answer comes from purchaseAnswer, or ITEM_ALREADY_OWNED, and
     * the call itself always returns OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetails.getProductId();
        Purchase purchase = null;
        int answer = purchaseAnswer;
        for (Purchase own : owned)
            if (own.getProducts().contains(productId))
                answer = BillingResponseCode.ITEM_ALREADY_OWNED;
        if (answer == BillingResponseCode.OK) {
            purchase = new Purchase(productId, "token-" + productId + "-" + System.nanoTime());
            owned.add(purchase);
        }
        List<Purchase> purchases = purchase == null ? null : Collections.singletonList(purchase);
        BillingResult result = new BillingResult(answer, answer == BillingResponseCode.BILLING_UNAVAILABLE
                ? "The store of this machine takes no payment" : "");
        handler.post(() -> listener.onPurchasesUpdated(result, purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.BILLING_UNAVAILABLE;
        for (Purchase own : owned) {
            if (own.getPurchaseToken().equals(params.purchaseToken)) {
                own.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code, "");
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
