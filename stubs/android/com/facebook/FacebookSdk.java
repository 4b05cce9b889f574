// Stand-in for the Facebook SDK: sign-in is not available here; it only keeps the application context it is initialized with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The Facebook SDK has not been initialized");
        }
        return applicationContext;
    }
}
