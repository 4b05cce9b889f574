package com.ee.jaldatix.core.dto.payment;

import com.ee.jaldatix.core.task.CommonAsyncTask;

import java.util.List;

/**
 * The user's log-in and subscriptions on the kiosk server. Each call answers on the main thread,
 * with null when it fails.
 */
public class Subscription {

    public interface OnUserDetailListener {
        void onUserLoaded(UserDetailDto userDetail);
    }

    public interface OnActiveSubscriptionLoadedListener {
        void onActiveSubscriptionLoaded(List<ActiveSubscriptionDTO> activeSubscriptions);
    }

    public interface OnLoggedInListener {
        void onLoggedIn(LoginDto loginDto);
    }

    public interface OnlogoutListener {
        void onlogout();
    }

    public interface OnSubscriptionLoadedListener {
        void onSubscriptionLoaded(List<SubscriptionDto> subscriptions);
    }

    /**
     * The user logged in on this device (a getloggedin URL); null when there is none.
     */
    public static void startLoadingUserDetail(String url, OnUserDetailListener listener) {
        new CommonAsyncTask(url, result -> listener.onUserLoaded(CommonAsyncTask.fromJson(result, UserDetailDto.class))).execute();
    }

    public static void startLoadingUserDetailThread(String url, OnUserDetailListener listener) {
        startLoadingUserDetail(url, listener);
    }

    public static void startLoadingActiveSubscriptions(String url, OnActiveSubscriptionLoadedListener listener) {
        new CommonAsyncTask(url, result -> listener.onActiveSubscriptionLoaded(CommonAsyncTask.fromJsonList(result, ActiveSubscriptionDTO[].class))).execute();
    }

    /**
     * The subscriptions that the store sells (a subscriptions URL).
     */
    public static void startLoadingSubscriptions(String url, OnSubscriptionLoadedListener listener) {
        new CommonAsyncTask(url, result -> listener.onSubscriptionLoaded(CommonAsyncTask.fromJsonList(result, SubscriptionDto[].class))).execute();
    }

    public static void loginThread(String url, OnLoggedInListener listener) {
        loginThread(url, null, listener);
    }

    /**
     * A log-in whose form (the e-mail and password, CoreApiConstants.getLoginForm) is posted to the URL.
     */
    public static void loginThread(String url, String form, OnLoggedInListener listener) {
        new CommonAsyncTask(url, form, result -> listener.onLoggedIn(CommonAsyncTask.fromJson(result, LoginDto.class))).execute();
    }

    public static void logoutcalling(String url, OnlogoutListener listener) {
        new CommonAsyncTask(url, result -> listener.onlogout()).execute();
    }
}
