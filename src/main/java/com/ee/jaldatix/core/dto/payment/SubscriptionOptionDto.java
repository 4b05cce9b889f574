package com.ee.jaldatix.core.dto.payment;

import java.io.Serializable;

/**
 * An option of a subscription: the store whose editions it gives.
 */
public class SubscriptionOptionDto implements Serializable {
    public long ID;
    public String StoreID;
}
