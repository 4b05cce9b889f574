package com.ee.jaldatix.core.dto.payment;

/**
 * The logged-in user of a device; subscription is null when the user has none.
 */
public class UserDetailDto {
    public long userId;
    public String email;
    public SubscriptionDto subscription;
}
