package com.ee.jaldatix.core.dto.payment;

/**
 * The user's log-in and subscriptions on the kiosk server.
 */
public class Subscription {

    public interface OnUserDetailListener {
        void onUserLoaded(UserDetailDto userDetail);
    }
}
