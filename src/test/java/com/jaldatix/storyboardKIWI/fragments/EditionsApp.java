package com.jaldatix.storyboardKIWI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.CoreChildActivity;
import com.ee.jaldatix.core.CoreSetup;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.example.agroproject.SplashActivity;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;
import com.jaldatix.storyboardKIWI.ServiceAndSettingActivity;
import com.jaldatix.storyboardKIWI.SettingServicesDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, opens its screens as a user does, and waits for what they
 * load from the stand-in server.
 */
public final class EditionsApp {

    private EditionsApp() {
    }

    /** Makes this test a device of its own for the server (its log-in, purchases, claims and codes). */
    public static String device(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        return id;
    }

    /** The main activity, on a device with this id, as {@link #start()} gives it. */
    public static EmagazineActivity start(String device) {
        device(device);
        return start();
    }

    /**
     * The main activity that the launcher opens, once its editions home has shown the newest
     * edition (the home loads its editions twice at start: when it is created and when it resumes).
     * Each test is a new start of the app: Robolectric gives each test an application (and files) of
     * its own but keeps static fields, so what the app keeps there is as a new process has it, and
     * the first setup runs again. The device has room for downloads (Robolectric's storage reports
     * none unless told).
     */
    public static EmagazineActivity start() {
        try {
            Field instance = Core.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        CoreSetup.setOnLoggedInListener(null);
        CoreKIWIActivity.isLoginDialogVisible = false;
        CoreChildActivity.loadActionbar = true;
        NewFullEditionViewFragment.isFirstTime = false;
        SigleBrandDetailFragment.isDialogVisible = false;
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        EmagazineActivity app = Robolectric.buildActivity(EmagazineActivity.class, next(splash, EmagazineActivity.class)).setup().visible().get();
        View home = app.findViewById(R.id.ll_single_brand_view);
        waitFor("the editions home", () -> home.isShown() && text(home, R.id.tv_new_edition_title).equals("Agro May 2024"));
        for (int i = 0; i < 3; i++)
            settle();
        return app;
    }

    /** The editions home of a start of the app, once it offers its newest edition for sale. */
    public static View homeWithPaidEdition() {
        View home = start().findViewById(R.id.ll_single_brand_view);
        waitFor("the paid edition", () -> text(home, R.id.btn_nbbuy).equals("Buy € 2.99")
                && home.findViewById(R.id.btn_nbsubscribe).isShown());
        return home;
    }

    /** Taps the cover of the home strip's edition with the title. */
    public static void tapStrip(Activity app, String title) {
        View tile = (View) withText(app.findViewById(R.id.ll_sb_all_magazines), title).getParent();
        tile.findViewById(R.id.list_item_hlv).performClick();
    }

    /** Taps the strip's edition with the title and waits until the home shows it with the main button's label. */
    public static void show(Activity app, String title, String label) {
        waitFor("the strip", () -> withText(app.findViewById(R.id.ll_sb_all_magazines), title) != null);
        tapStrip(app, title);
        View home = app.findViewById(R.id.ll_single_brand_view);
        waitFor(title, () -> text(home, R.id.tv_new_edition_title).equals(title) && text(home, R.id.btn_nbbuy).equals(label));
    }

    /** Chooses the item with the id in the activity's options menu. */
    public static void chooseMenuItem(Activity activity, int itemId) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The services menu (or the account menu) that the options menu opens. */
    public static ServiceAndSettingActivity menu(EmagazineActivity main, boolean account) {
        chooseMenuItem(main, account ? R.id.ll_account_info : R.id.action_bar_settings);
        return startNext(main, ServiceAndSettingActivity.class);
    }

    /** The screen that a row of the services (or account) menu opens. */
    public static SettingServicesDetailActivity open(EmagazineActivity main, boolean account, int rowId) {
        ServiceAndSettingActivity menu = menu(main, account);
        menu.findViewById(rowId).performClick();
        return startNext(menu, SettingServicesDetailActivity.class);
    }

    /** The screen of a row of the services or account menu, started with the row's option key. */
    public static SettingServicesDetailActivity settingScreen(String option) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingServicesDetailActivity.class).putExtra("option", option);
        return Robolectric.buildActivity(SettingServicesDetailActivity.class, intent).setup().visible().get();
    }

    /** The activity that the activity starts next (it may start once a load answers), which must be of the class. */
    public static Intent next(Activity activity, Class<?> started) {
        if (shadowOf(activity).peekNextStartedActivity() == null)
            waitFor(started.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity that the activity starts next, started in its turn. */
    public static <T extends Activity> T startNext(Activity activity, Class<T> started) {
        return Robolectric.buildActivity(started, next(activity, started)).setup().visible().get();
    }

    /** Runs the main thread until the condition holds, while the app's background loads answer. */
    public static void waitFor(String what, BooleanSupplier condition) {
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

    /** The text of a text view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The resource id of the drawable that an image view shows, 0 for none. */
    public static int drawable(View root, int id) {
        Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The first view under the root that shows the text. */
    public static View withText(View root, String text) {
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
