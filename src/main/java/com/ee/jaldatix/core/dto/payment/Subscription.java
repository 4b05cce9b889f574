package com.ee.jaldatix.core.dto.payment;

import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Arrays;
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

    private static <T> T parse(String json, Class<T> type) {
        try {
            return json == null ? null : new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The user logged in on this device (a getloggedin URL); null when there is none.
     */
    public static void startLoadingUserDetail(String url, OnUserDetailListener listener) {
        new CommonAsyncTask(url, result -> listener.onUserLoaded(parse(result, UserDetailDto.class))).execute();
    }

    public static void startLoadingUserDetailThread(String url, OnUserDetailListener listener) {
        startLoadingUserDetail(url, listener);
    }

    public static void startLoadingActiveSubscriptions(String url, OnActiveSubscriptionLoadedListener listener) {
        new CommonAsyncTask(url, result -> {
            ActiveSubscriptionDTO[] subscriptions = parse(result, ActiveSubscriptionDTO[].class);
            listener.onActiveSubscriptionLoaded(subscriptions == null ? null : Arrays.asList(subscriptions));
        }).execute();
    }

    /**
     * The subscriptions that the store sells (a subscriptions URL).
     */
    public static void startLoadingSubscriptions(String url, OnSubscriptionLoadedListener listener) {
        new CommonAsyncTask(url, result -> {
            SubscriptionDto[] subscriptions = parse(result, SubscriptionDto[].class);
            listener.onSubscriptionLoaded(subscriptions == null ? null : Arrays.asList(subscriptions));
        }).execute();
    }

    public static void loginThread(String url, OnLoggedInListener listener) {
        new CommonAsyncTask(url, result -> listener.onLoggedIn(parse(result, LoginDto.class))).execute();
    }

    public static void logoutcalling(String url, OnlogoutListener listener) {
        new CommonAsyncTask(url, result -> listener.onlogout()).execute();
    }
}
