package com.ee.jaldatix.core.dto.payment;

import java.io.Serializable;
import java.util.List;

/**
 * A subscription that the store sells.
 */
public class SubscriptionDto implements Serializable {
    public String subscriptionTitle;
    /** The subscription's product id in Google Play. */
    public String inAppKey;
    public List<SubscriptionOptionDto> options;
}
