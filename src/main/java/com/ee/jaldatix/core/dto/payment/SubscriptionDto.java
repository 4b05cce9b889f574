package com.ee.jaldatix.core.dto.payment;

/**
 * A subscription that the store sells.
 */
public class SubscriptionDto {
    public String subscriptionTitle;
}
