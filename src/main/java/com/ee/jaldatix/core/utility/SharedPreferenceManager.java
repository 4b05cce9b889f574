/*
 * Reads and writes the app's log-in state and the user's choices through static helpers over one
 * private SharedPreferences file named by PREFERENCES. Each call looks the file up again from the
 * given Context, so this class holds no instance or state of its own. Writes go through apply(),
 * which updates the in-memory values at once and saves to disk in the background. storeCredentials
 * and setAlternateLogin set the log-in flag, and clearCredentails clears it along with the name,
 * password, user id and login type. getSavedDate is the only method that touches no stored value.
 */
package com.ee.jaldatix.core.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's stored state: the log-in and the user's choices.
 */
public class SharedPreferenceManager {

    /**
     * Name of the single preference file; every key constant below is a key inside it.
     */
    private static final String PREFERENCES = "core_preferences";
    private static final String LOGGED_IN = "logged_in";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";
    private static final String REMEMBER = "remember";
    private static final String LOGIN_DATE = "login_date";
    private static final String LAST_LOGIN = "last_login";
    private static final String LOGIN_TYPE = "login_type";
    private static final String SHOW_INTRO = "show_intro";
    private static final String LANGUAGE = "language";
    private static final String LANGUAGE_REGION = "language_region";
    private static final String FEED_MORE = "feed_more";
    private static final String ARTICLE_CATEGORY_CLICK = "article_feed_detail_category_click";
    private static final String OVERLAY_SHOWN = "overlay_shown";

    /**
     * MODE_PRIVATE limits the file to this app, and the framework caches the SharedPreferences
     * object per name, so repeated lookups reach the same store.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean loggedIn(Context context) {
        // Returns false when nothing has been stored yet, as on a first run.
        return preferences(context).getBoolean(LOGGED_IN, false);
    }

    /**
     * Keeps the user's e-mail and password: the user is logged in.
     */
    public static void storeCredentials(Context context, String userName, String password) {
        // A single editor and a single apply write the name, password and logged-in flag together,
        // so no reader sees the flag set without the name.
        preferences(context).edit().putString(USER_NAME, userName).putString(PASSWORD, password).putBoolean(LOGGED_IN, true).apply();
    }

    public static void storeCredentialsNew(Context context, String userName, String password, String date, boolean remember) {
        // Reuses storeCredentials, then applies the date and the remember flag as a second,
        // separate edit.
        storeCredentials(context, userName, password);
        preferences(context).edit().putString(LOGIN_DATE, date).putBoolean(REMEMBER, remember).apply();
    }

    /**
     * The user logged in on the web log-in page: login type "alternate".
     */
    public static void setAlternateLogin(Context context) {
        // Only the flag and the type are written; any user name and password stored earlier are
        // left in place, so getCredentails can still return them.
        preferences(context).edit().putBoolean(LOGGED_IN, true).putString(LOGIN_TYPE, "alternate").apply();
    }

    /**
     * Forgets the log-in: the user is logged out.
     */
    public static void clearCredentails(Context context) {
        // The login type is removed rather than overwritten, so getLoginType falls back to
        // "normal" afterwards; LOGIN_DATE, REMEMBER and LAST_LOGIN are kept.
        preferences(context).edit().remove(USER_NAME).remove(PASSWORD).remove(USER_ID).remove(LOGIN_TYPE).putBoolean(LOGGED_IN, false).apply();
    }

    /**
     * The saved e-mail [0] and password [1].
     */
    public static String[] getCredentails(Context context) {
        // Missing values come back as empty strings rather than null.
        return new String[]{preferences(context).getString(USER_NAME, ""), preferences(context).getString(PASSWORD, "")};
    }

    public static void setlastlogin(Context context, String date) {
        preferences(context).edit().putString(LAST_LOGIN, date).apply();
    }

    /**
     * How the user logged in: "normal", "fb", "google", "micro", "epub" or "alternate".
     */
    public static String getLoginType(Context context) {
        // The default "normal" covers both a fresh install and the state after clearCredentails.
        return preferences(context).getString(LOGIN_TYPE, "normal");
    }

    public static void setLoginType(Context context, String loginType) {
        preferences(context).edit().putString(LOGIN_TYPE, loginType).apply();
    }

    public static void storeUserID(Context context, long userId) {
        preferences(context).edit().putLong(USER_ID, userId).apply();
    }

    public static long getUserID(Context context) {
        // Returns 0 when no id has been stored or clearCredentails has removed it.
        return preferences(context).getLong(USER_ID, 0);
    }

    public static void set_ShowIntro(Context context, boolean showIntro) {
        preferences(context).edit().putBoolean(SHOW_INTRO, showIntro).apply();
    }

    public static String get_language(Context context) {
        // With no stored value, this follows the device's current language code, for example "en",
        // so the result changes with the system locale; set_language_region writes
        // LANGUAGE_REGION, not this key.
        return preferences(context).getString(LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void set_language_region(Context context, String region) {
        preferences(context).edit().putString(LANGUAGE_REGION, region).apply();
    }

    /**
     * The user opened "more about" a category from an article.
     */
    public static void setFeedmore(Context context, boolean feedMore) {
        preferences(context).edit().putBoolean(FEED_MORE, feedMore).apply();
    }

    /**
     * The user tapped a category of an article.
     */
    public static void setArticleFeedDetailCategoryClick(Context context, boolean clicked) {
        preferences(context).edit().putBoolean(ARTICLE_CATEGORY_CLICK, clicked).apply();
    }

    /**
     * The moment to record as an edition's download date.
     */
    public static String getSavedDate(Context context) {
        // Ignores the context and the stored values and formats the current time as zero-padded
        // day-month-year with a 24-hour hour:minute; Locale.US keeps the digits ASCII, so
        // MyDownloadsFragments can parse the string back with the same pattern.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date());
    }

    /**
     * True once the first-run overlay has been shown.
     */
    public static boolean getIsFirstTime(Context context) {
        // Defaults to false, so a fresh install reports the overlay as not yet shown.
        return preferences(context).getBoolean(OVERLAY_SHOWN, false);
    }

    public static void setIsFirstTime(Context context) {
        // Writes only true; nothing in this class sets the flag back to false.
        preferences(context).edit().putBoolean(OVERLAY_SHOWN, true).apply();
    }
}
