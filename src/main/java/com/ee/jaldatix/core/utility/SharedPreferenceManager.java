package com.ee.jaldatix.core.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: the log-in and the user's choices.
 */
public class SharedPreferenceManager {

    private static final String PREFERENCES = "core_preferences";
    private static final String LOGGED_IN = "logged_in";
    private static final String USER_ID = "user_id";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean loggedIn(Context context) {
        return preferences(context).getBoolean(LOGGED_IN, false);
    }

    public static String getUserID(Context context) {
        return preferences(context).getString(USER_ID, "");
    }
}
