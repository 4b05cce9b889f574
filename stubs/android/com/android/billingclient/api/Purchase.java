// Stand-in for Google Play Billing: no purchase can be paid here and nothing is owned.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /**
     * Always PURCHASED in this stub, while Play Billing reports the real state, which can be
     * PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
