package com.ee.jaldatix.core;

import android.app.Activity;
import android.util.Log;

import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.service.APIServiceCore;

import nl.jaldatix.network.APIClient;
import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The core's calls to the kiosk server through Retrofit (APIServiceCore).
 */
public class APIUtilityCore {

    /**
     * Loads the user that a getloggedin URL (CoreApiConstants.getLoggedinUrl) asks for, and hands it to the
     * listener on the main thread: null when the device has no logged-in user or the call fails.
     */
    public static void getUserDetailsRetrofit(Activity activity, String url, final Subscription.OnUserDetailListener onUserDetailListener) {
        try {
            HttpUrl loggedInUrl = HttpUrl.get(url);
            APIClient.getRetrofit()
                    .create(APIServiceCore.class)
                    .getLoggedInUserDetails(loggedInUrl.queryParameter("StoreKey"), loggedInUrl.queryParameter("Call"), loggedInUrl.queryParameter("device"))
                    .enqueue(new Callback<UserDetailDto>() {
                        @Override
                        public void onResponse(Call<UserDetailDto> call, Response<UserDetailDto> response) {
                            Log.d("mytag", "getUserDetailsRetrofit URL: " + call.request().url());
                            onUserDetailListener.onUserLoaded(response.isSuccessful() ? response.body() : null);
                        }

                        @Override
                        public void onFailure(Call<UserDetailDto> call, Throwable t) {
                            Log.d("mytag", "getUserDetailsRetrofit onFailure : " + t);
                            onUserDetailListener.onUserLoaded(null);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getUserDetailsRetrofit: EXC: " + e);
            onUserDetailListener.onUserLoaded(null);
        }
    }
}
