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
import com.jaldatix.storyboardKIWI.SubscriptionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, as a device of its own, and waits for what it loads from the
 * stand-in server.
 */
public final class BuyingApp {

    private BuyingApp() {
    }

    /** Makes this test a device of its own for the server (its purchases, claims and codes). */
    public static void device(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * The main activity showing the editions home, set up as at the start of the app's process (the
     * setup is static, and Robolectric gives each test a new application); the device has room for
     * downloads.
     */
    public static EmagazineActivity start() {
        Core.getInstance().getCoreSetup().setSetupCompleted(false);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(EmagazineActivity.class, main).setup().visible().get();
    }

    /** The editions home, showing the store's newest edition for sale. */
    public static View home() {
        EmagazineActivity app = BuyingApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        waitFor("the editions home", () -> home.isShown() && text(home, R.id.btn_nbbuy).equals("Buy € 2.99")
                && home.findViewById(R.id.btn_nbsubscribe).isShown());
        return home;
    }

    /** The subscription screen, as the home's Subscribe button leads to it, listing the server's subscriptions. */
    public static SubscriptionActivity subscriptionScreen(View home) {
        home.findViewById(R.id.btn_nbsubscribe).performClick();
        waitFor("the user's subscriptions", () -> home.getRootView().findViewById(R.id.tv_active_sub) != null
                && text(home.getRootView(), R.id.tv_active_sub).equals("No subscription"));
        home.getRootView().findViewById(R.id.btn_subscribe).performClick();
        Intent next = shadowOf((EmagazineActivity) home.getContext()).getNextStartedActivity();
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        ViewGroup rows = screen.findViewById(R.id.ll_section_subscriptions);
        waitFor("the subscriptions on sale", () -> rows.getChildCount() == 3);
        assertEquals("Agro year subscription", text(rows.getChildAt(1), R.id.subscription_title));
        assertEquals("€ 49.99", text(rows.getChildAt(1), R.id.subscription_text));
        return screen;
    }

    /** Runs the main thread until the condition holds, while the background loads answer. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            pause();
        }
        fail("timed out waiting for " + what);
    }

    /** Gives the loads under way half a second to answer on the main thread. */
    public static void settle() {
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
