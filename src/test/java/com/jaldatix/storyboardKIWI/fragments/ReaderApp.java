package com.jaldatix.storyboardKIWI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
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

import java.util.function.BooleanSupplier;

import nl.jaldatix.activity.ReaderActivity;

/**
 * Starts the app as the launcher does, as a device of its own with room for downloads, and waits for
 * what its screens load from the stand-in server.
 */
final class ReaderApp {

    private ReaderApp() {
    }

    /** The main activity, showing the editions home with its editions. */
    static EmagazineActivity start(String device) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        // A new start of the app, on this test's storage.
        Core.getInstance().getCoreSetup().setSetupCompleted(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        EmagazineActivity app = Robolectric.buildActivity(EmagazineActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        waitFor("the editions", () -> text(app, R.id.tv_new_edition_title).equals("Agro May 2024")
                && withText(app.findViewById(R.id.ll_sb_all_magazines), "Agro April 2024") != null);
        return app;
    }

    /** Taps the cover of the strip's edition with the title and waits for its main button's label. */
    static void show(EmagazineActivity app, String title, String label) {
        View tile = (View) withText(app.findViewById(R.id.ll_sb_all_magazines), title).getParent();
        tile.findViewById(R.id.list_item_hlv).performClick();
        waitFor(title, () -> text(app, R.id.tv_new_edition_title).equals(title) && text(app, R.id.btn_nbbuy).equals(label));
    }

    /** The activity that the app started last, started in its turn. */
    static ReaderActivity reader(EmagazineActivity app) {
        Intent[] started = new Intent[1];
        waitFor("the reader", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ReaderActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(ReaderActivity.class, started[0]).setup().get();
    }

    /** Runs the main thread until the condition holds, while the background loads answer. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    static String text(EmagazineActivity app, int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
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
