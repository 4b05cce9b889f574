package com.jaldatix.storyboardKIWI.network;

import com.ee.jaldatix.core.constants.CoreConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the kiosk server.
 */
public class APIClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(CoreConstant.API_BASE_KIOSK)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
