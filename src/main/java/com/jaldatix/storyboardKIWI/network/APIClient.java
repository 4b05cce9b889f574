package com.jaldatix.storyboardKIWI.network;

import retrofit2.Retrofit;

/**
 * The Retrofit client of the kiosk server: the reader's, which the storyboard shares.
 */
public class APIClient {

    public static Retrofit getRetrofit() {
        return nl.jaldatix.network.APIClient.getRetrofit();
    }
}
