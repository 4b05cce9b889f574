package nl.jaldatix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings of the reader, such as the reading mode ("PDF").
 */
public class SPLib {

    private static final String PREFERENCES = "SPLib";

    public SharedPreferences sharedpreferences;

    public SPLib(Context context) {
        sharedpreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean checkSharedPrefs(String key) {
        return sharedpreferences.contains(key);
    }

    /**
     * The text setting of the key, or "" when it has none.
     */
    public String getPref(String key) {
        return sharedpreferences.getString(key, "");
    }

    public boolean getPrefBoolean(String key) {
        return sharedpreferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sharedpreferences.getInt(key, 0);
    }
}
