package com.jaldatix.storyboardKIWI.fragments;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ee.jaldatix.core.Core;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.example.agroproject.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does and waits for what its screens load from the stand-in server.
 */
final class EditionsApp {

    private EditionsApp() {
    }

    /**
     * The main activity that the launcher opens, once its editions home has shown the newest
     * edition (the home loads its editions twice at start: when it is created and when it resumes).
     * Each test is a new start of the app: Core forgets the setup (and the application) of the test
     * before. The device has room for downloads (Robolectric's storage reports none unless told).
     */
    static EmagazineActivity start() {
        try {
            Field instance = Core.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        EmagazineActivity app = Robolectric.buildActivity(EmagazineActivity.class, main).setup().visible().get();
        View home = app.findViewById(R.id.ll_single_brand_view);
        waitFor("the editions home", () -> home.isShown() && text(home, R.id.tv_new_edition_title).equals("Agro May 2024"));
        for (int i = 0; i < 3; i++)
            settle();
        return app;
    }

    /** Runs the main thread until the condition holds, while the app's background loads answer. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // Let the answers already under way arrive as well.
                settle();
                return;
            }
            pause();
        }
        fail("timed out waiting for " + what);
    }

    /** Gives the loads under way half a second to answer on the main thread. */
    static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of a text view. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under the root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
