/*
 * Holds the settings for a push registration and, when registerWithServer is called, has
 * CommonAsyncTask send a GET to the server URL in the background. The setters must run first,
 * because registerWithServer reads the values only at the moment it is called.
 */
package com.ee.jaldatix.core.pushnotification;

import android.content.Context;
import android.util.Log;

import com.ee.jaldatix.core.task.CommonAsyncTask;

/**
 * Registers this device for push messages with the kiosk server (Register.ashx).
 */
public class PushController {

    private final Context context;
    private String senderID;
    private String serverURL;
    private String appID;

    public PushController(Context context) {
        this.context = context;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /**
     * The callback runs on the main thread. The result is null when serverURL is null or
     * malformed, the request fails, or the answer is not 2xx, and in every case it is only written
     * to the debug log.
     */
    public void registerWithServer() {
        new CommonAsyncTask(serverURL, result ->
                Log.d("PushController", "registered app " + appID + " (sender " + senderID + "): " + result)).execute();
    }
}
