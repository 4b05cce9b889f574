package com.ee.jaldatix.core.dto.payment;

/**
 * A subscription that the device's user holds now (Call=activesubscriptions).
 */
public class ActiveSubscriptionDTO {
    public SubscriptionDto subscription;
}
