package com.ee.jaldatix.core.dto.payment;

/**
 * Starts Google Play purchases and subscriptions.
 */
public class BillingHelper {
}
