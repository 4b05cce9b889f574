// Stand-in for the Facebook Graph API: sign-in is not available here, so a request completes with no data.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final Callback callback;

    /**
     * Every argument but the callback is ignored.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, null, response -> callback.onCompleted(null, response));
    }

    public void setParameters(Bundle parameters) {
    }

    /**
     * Sends nothing; an empty response is posted to the main thread instead.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse()));
    }
}
