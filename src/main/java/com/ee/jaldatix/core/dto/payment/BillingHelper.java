/*
 * Turns a Google Play product id into an open purchase screen: both public methods pass their
 * product type to launch, which queries the product's details and starts the billing flow from the
 * query's callback. The caller supplies the billing client and this class never connects it, so a
 * client that is not ready ends in the log branch.
 */
package com.ee.jaldatix.core.dto.payment;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

/**
 * Starts Google Play purchases and subscriptions. The answer reaches the PurchasesUpdatedListener
 * that the client was built with.
 */
public class BillingHelper {

    public void initiatePurchases(Activity activity, BillingClient billingClient, String productId) {
        launch(activity, billingClient, productId, BillingClient.ProductType.INAPP);
    }

    public void initiateSubsctiptions(Activity activity, BillingClient billingClient, String productId) {
        launch(activity, billingClient, productId, BillingClient.ProductType.SUBS);
    }

    /**
     * Looks the product up in the store, then opens the store's purchase screen for it.
     */
    private void launch(Activity activity, BillingClient billingClient, String productId, String productType) {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // A failed query, or an OK answer with no product for the id, only logs and returns:
            // no screen opens and no listener hears of it.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                Log.d("billing", "launch: " + productId + " not found: " + billingResult.getResponseCode());
                return;
            }
            // The query asked for one product, so the first entry is it.
            ProductDetails productDetails = productDetailsList.get(0);
            BillingFlowParams.ProductDetailsParams.Builder details = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails);
            // Subscriptions need an offer token and the first offer's is taken; in-app products
            // have no offer details, so they skip this.
            if (productDetails.getSubscriptionOfferDetails() != null)
                details.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(details.build()))
                    .build());
        });
    }
}
