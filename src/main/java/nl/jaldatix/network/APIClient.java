package nl.jaldatix.network;

import android.os.Handler;
import android.os.Looper;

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
                    // Answers on the main thread, as Retrofit gives them on a device, also where it does not see Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
