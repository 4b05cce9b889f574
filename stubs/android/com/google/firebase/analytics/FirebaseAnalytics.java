// Stand-in for Firebase Analytics: it records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Drops the event, unlike the real FirebaseAnalytics, which records it.
     */
    public void logEvent(String name, Bundle params) {
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LIST_ID = "item_list_id";
    }
}
