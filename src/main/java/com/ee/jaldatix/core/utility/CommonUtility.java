package com.ee.jaldatix.core.utility;

import android.os.Build;

public class CommonUtility {

    /**
     * The device's maker and model, as the server's Title parameter.
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
