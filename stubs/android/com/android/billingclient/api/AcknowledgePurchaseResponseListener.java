// Stand-in for Google Play Billing: no purchase can be paid here and nothing is owned.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
