/*
 * Stores the article text-size step as an int in the private "reader_preferences" file.
 * getFontSize returns 0 until setFontSize has run, and apply writes the value asynchronously.
 */
package nl.jaldatix.utility;

import android.content.Context;

/**
 * The reader's stored choices: the text size of articles (a step from 0).
 */
public class SharedPreferenceManagerReaderMod {

    private static final String PREFERENCES = "reader_preferences";
    private static final String FONT_SIZE = "font_size";

    public static int getFontSize(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(FONT_SIZE, 0);
    }

    public static void setFontSize(Context context, int fontSize) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(FONT_SIZE, fontSize).apply();
    }
}
