package com.jaldatix.storyboardKIWI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.widget.PopupMenu;

import com.example.agroproject.EmagazineActivity;
import com.example.agroproject.SplashActivity;
import com.example.KIWI.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, as a device of its own, and opens the services or account menu
 * and its rows as a user does.
 */
final class ServicesApp {

    private ServicesApp() {
    }

    /** The main activity, on a device with this id (the server keeps its state per device). */
    static EmagazineActivity start(String device) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return Robolectric.buildActivity(EmagazineActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
    }

    /** Chooses the options menu's item with the id. */
    static void chooseMenuItem(Activity main, int itemId) {
        Menu menu = new PopupMenu(main, main.getWindow().getDecorView()).getMenu();
        main.getMenuInflater().inflate(com.example.nmcore.R.menu.main, menu);
        main.onOptionsItemSelected(menu.findItem(itemId));
    }

    /** The services menu (or the account menu) that the options menu opens. */
    static ServiceAndSettingActivity menu(String device, boolean account) {
        return menu(start(device), account);
    }

    static ServiceAndSettingActivity menu(EmagazineActivity main, boolean account) {
        chooseMenuItem(main, account ? R.id.ll_account_info : R.id.action_bar_settings);
        return Robolectric.buildActivity(ServiceAndSettingActivity.class, next(main, ServiceAndSettingActivity.class)).setup().visible().get();
    }

    /** The screen that a row of the menu opens. */
    static SettingServicesDetailActivity open(String device, boolean account, int rowId) {
        return open(start(device), account, rowId);
    }

    static SettingServicesDetailActivity open(EmagazineActivity main, boolean account, int rowId) {
        ServiceAndSettingActivity menu = menu(main, account);
        menu.findViewById(rowId).performClick();
        return Robolectric.buildActivity(SettingServicesDetailActivity.class, next(menu, SettingServicesDetailActivity.class)).setup().visible().get();
    }

    /** The activity that the activity started last, which must be of the class. */
    static Intent next(Activity activity, Class<?> started) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main thread until the condition holds, while the app's background loads answer. */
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
}
