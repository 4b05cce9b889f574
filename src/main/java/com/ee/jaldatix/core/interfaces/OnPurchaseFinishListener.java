package com.ee.jaldatix.core.interfaces;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Told when a purchase flow ends: the store's answer to the purchase.
 */
public interface OnPurchaseFinishListener extends PurchasesUpdatedListener {
}
