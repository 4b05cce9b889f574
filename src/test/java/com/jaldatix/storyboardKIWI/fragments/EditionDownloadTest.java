package com.jaldatix.storyboardKIWI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.QueueHandler;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.example.agroproject.SplashActivity;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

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
        // A new start of the app, on this test's storage.
        Core.getInstance().getCoreSetup().setSetupCompleted(false);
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

    /**
     * The checks before a download (space, internet, log-in for free editions when so set), and a
     * download that the server refuses: the label goes back to Download with its toast.
     */
    @Test
    public void downloadChecksAndFailure() throws Exception {
        tapStrip("Agro April 2024");
        waitFor("the free edition", () -> text(R.id.btn_nbbuy).equals("Download"));
        View download = home.findViewById(R.id.btn_nbbuy);

        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 16, 16);
        download.performClick();
        assertEquals("Not enough space", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download.performClick();
        assertEquals("There is no internet connection.", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // A subscriber's edition downloads while the subscriber is logged in; here the session ends first.
        String account = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=agro&device=device-j09&Call=";
        assertEquals("{\"output\":\"1\"}", CommonAsyncTask.get(account + "login&Email=member@agro.example&Pass=harvest24"));
        tapStrip("Agro March 2024");
        waitFor("the subscriber's download", () -> text(R.id.tv_new_edition_title).equals("Agro March 2024")
                && text(R.id.btn_nbbuy).equals("Download"));
        CommonAsyncTask.get(account + "logout");
        home.findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the failed download", () -> "The download failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download", text(R.id.btn_nbbuy));
        assertFalse(new File(CoreConstant.getMagazineFolder(2403)).exists());

        tapStrip("Agro April 2024");
        waitFor("the free edition", () -> text(R.id.tv_new_edition_title).equals("Agro April 2024")
                && text(R.id.btn_nbbuy).equals("Download"));
        CoreConstant.loginRequiredForFreeMagazines = true;
        CoreKIWIActivity.isLoginDialogVisible = false;
        try {
            home.findViewById(R.id.btn_nbbuy).performClick();
        } finally {
            CoreConstant.loginRequiredForFreeMagazines = false;
        }
        assertTrue("the log-in is asked for", CoreKIWIActivity.isLoginDialogVisible);
        assertEquals("Download", text(R.id.btn_nbbuy));
        assertFalse(QueueHandler.shared.checkIfMagazineIDFoundInQueue(2404));
    }

    /** The queue takes an edition once, and up to five editions. */
    @Test
    public void queueRefusesTheSameEditionTwiceAndASixth() {
        synchronized (QueueHandler.shared) {
            assertEquals(QueueHandler.AddQueueStatus.success, QueueHandler.shared.addToQueue(app, edition(2404), CoreConstant.getMagazineFolder()));
            assertEquals(QueueHandler.AddQueueStatus.alreadyInQueue, QueueHandler.shared.addToQueue(app, edition(2404), CoreConstant.getMagazineFolder()));
            for (long id = 2401; id <= 2404 - 1; id++)
                assertEquals(QueueHandler.AddQueueStatus.success, QueueHandler.shared.addToQueue(app, edition(id), CoreConstant.getMagazineFolder()));
            assertEquals(QueueHandler.AddQueueStatus.success, QueueHandler.shared.addToQueue(app, edition(2450), CoreConstant.getMagazineFolder()));
            assertEquals(QueueHandler.AddQueueStatus.queueOverFlow, QueueHandler.shared.addToQueue(app, edition(2405), CoreConstant.getMagazineFolder()));
            assertEquals(2404, QueueHandler.shared.getFromQueue().magazineDetailDto.id);
        }
        waitFor("the queue to empty", () -> QueueHandler.shared.getFromQueue() == null);
    }

    private static MagazineDetailDto edition(long id) {
        MagazineDetailDto edition = new MagazineDetailDto();
        edition.id = id;
        edition.version = 1;
        return edition;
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
