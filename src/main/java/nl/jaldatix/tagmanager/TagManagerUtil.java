/*
 * Sends taps and screen views to Firebase Analytics as events named "button" or "screen". Each
 * event carries the given name and value strings as parameters, and both public methods go through
 * push.
 */
package nl.jaldatix.tagmanager;

import android.content.Context;
import android.os.Bundle;

import nl.jaldatix.ReaderConstants;

/**
 * Records the user's taps and screens as analytics events.
 */
public class TagManagerUtil {

    public static void pushButton(Context context, String button, String value) {
        push(context, "button", button, value);
    }

    public static void pushScreen(Context context, String screen, String value) {
        push(context, "screen", screen, value);
    }

    private static void push(Context context, String event, String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("value", value);
        ReaderConstants.getFirebaseAnalytics(context).logEvent(event, bundle);
    }
}
