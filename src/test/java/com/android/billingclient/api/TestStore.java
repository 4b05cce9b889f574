package com.android.billingclient.api;

/**
 * Test only: sets how this machine's store answers a purchase (paid or cancelled) and forgets what
 * it owns. The app's code has no way to do this.
 */
public final class TestStore {

    private TestStore() {
    }

    /** The store answers the next purchases as paid. */
    public static void pays() {
        answers(BillingClient.BillingResponseCode.OK);
    }

    /** The user cancels the store's purchase screen. */
    public static void userCancels() {
        answers(BillingClient.BillingResponseCode.USER_CANCELED);
    }

    /** The store as the app meets it: it takes no payment. */
    public static void takesNoPayment() {
        answers(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
    }

    private static void answers(int code) {
        BillingClient.purchaseAnswer = code;
        BillingClient.owned.clear();
    }
}
