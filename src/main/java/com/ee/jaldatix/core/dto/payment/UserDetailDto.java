package com.ee.jaldatix.core.dto.payment;

import java.io.Serializable;

/**
 * The logged-in user of a device; subscription is null when the user has none.
 */
public class UserDetailDto implements Serializable {
    public long userId;
    public String email;
    public SubscriptionDto subscription;
}
