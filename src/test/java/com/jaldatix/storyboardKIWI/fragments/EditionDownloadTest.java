package com.jaldatix.storyboardKIWI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.utility.QueueHandler;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.example.agroproject.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * J09: an edition downloads from the editions home's main button, with its progress, into its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class EditionDownloadTest {

    private View home;

    @Before
    public void startApp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-j09");
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        app = Robolectric.buildActivity(EmagazineActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        home = app.findViewById(R.id.ll_single_brand_view);
        waitFor("the editions", () -> home.isShown() && text(R.id.tv_new_edition_title).equals("Agro May 2024")
                && withText(app.findViewById(R.id.ll_sb_all_magazines), "Agro April 2024") != null);
    }

    @Test
    public void downloadShowsProgressAndEndsInRead() {
        tapStrip("Agro April 2024");
        waitFor("the free edition", () -> text(R.id.btn_nbbuy).equals("Download"));

        synchronized (QueueHandler.shared) {
            // While the queue is held, the download cannot end: its progress shows.
            home.findViewById(R.id.btn_nbbuy).performClick();
            assertEquals("Downloading", text(R.id.btn_nbbuy));
            waitFor("the progress", () -> text(R.id.tv_download_progress).equals("100%"));
            assertEquals(View.VISIBLE, home.findViewById(R.id.loader_sb).getVisibility());
        }
        waitFor("the end of the download", () -> text(R.id.btn_nbbuy).equals("Read"));
        assertEquals(View.GONE, home.findViewById(R.id.loader_sb).getVisibility());
        File folder = new File(CoreConstant.getMagazineFolder(2404));
        for (String file : new String[]{"index.xml", "2404.pdf", "version.txt", "articles.txt"})
            assertTrue(file, new File(folder, file).length() > 0);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void tapStrip(String title) {
        View tile = (View) withText(app.findViewById(R.id.ll_sb_all_magazines), title).getParent();
        tile.findViewById(R.id.list_item_hlv).performClick();
    }

    private static View withText(View root, String text) {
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

    /** Runs the main thread until the condition holds, while the background loads answer. */
    static String dump(View v) {
        String s = "";
        if (v instanceof TextView) s += " [" + ((TextView) v).getText() + (v.isShown() ? "" : "(hidden)") + "]";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += dump(((ViewGroup) v).getChildAt(i));
        return s;
    }

    static EmagazineActivity app;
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
        fail("timed out waiting for " + what + dump(app.getWindow().getDecorView()));
    }
}
