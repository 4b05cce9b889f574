/*
 * Drives the download of an edition from the editions home's main button and from an edition's
 * detail. It also covers the checks that refuse a download and the shared download queue on its
 * own. Each test starts the app afresh as device "device-j09", so the server's log-in for that
 * device belongs to these tests. Holding the monitor of QueueHandler.shared keeps downloads from
 * ending, which lets a test read the progress or the queue's contents before they change. Static
 * flags that a test sets are put back in finally blocks, since static fields outlive each test.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.show;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.startNext;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.QueueHandler;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import nl.jaldatix.SPLib;
import nl.jaldatix.activity.ReaderActivity;

/**
 * J09: an edition downloads from the editions home's main button, with its progress, into its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class EditionDownloadTest {

    private EmagazineActivity app;

    @Before
    public void startApp() {
        // Runs before each test, so every test gets a new start of the app with files of its own.
        app = EditionsApp.start("device-j09");
    }

    @Test
    public void downloadShowsProgressAndEndsInRead() {
        show(app, "Agro April 2024", "Download");
        // Holding this monitor keeps the download from finishing, so the progress and the loader
        // can be checked only inside this block.
        synchronized (QueueHandler.shared) {
            // While the queue is held, the download cannot end: its progress shows.
            app.findViewById(R.id.btn_nbbuy).performClick();
            assertEquals("Downloading", text(app, R.id.btn_nbbuy));
            // The progress can reach 100% while the download has not yet ended, so the loader
            // still shows.
            waitFor("the progress", () -> text(app, R.id.tv_download_progress).equals("100%"));
            assertEquals(View.VISIBLE, app.findViewById(R.id.loader_sb).getVisibility());
        }
        // Once the monitor is released the download ends: the label turns to Read and the loader
        // hides.
        waitFor("the end of the download", () -> text(app, R.id.btn_nbbuy).equals("Read"));
        assertEquals(View.GONE, app.findViewById(R.id.loader_sb).getVisibility());
        // Each of the four files must exist in the edition's folder with some content; the PDF is
        // named by the edition's id, 2404. length() gives 0 for a missing file, so one check
        // covers both.
        File folder = new File(CoreConstant.getMagazineFolder(2404));
        for (String file : new String[]{"index.xml", "2404.pdf", "version.txt", "articles.txt"})
            assertTrue(file, new File(folder, file).length() > 0);
    }

    /** The edition detail's main button downloads the edition too, and then opens it by the reading mode. */
    @Test
    public void detailDownloadsAndReads() {
        // All editions was seen before: it opens on its grid.
        NewFullEditionViewFragment.isFirstTime = true;
        chooseMenuItem(app, R.id.all_editions);
        waitFor("all editions", () -> withText(app.findViewById(R.id.rv_all_editions_list), "Agro April 2024") != null);
        ((View) withText(app.findViewById(R.id.rv_all_editions_list), "Agro April 2024").getParent()).performClick();
        waitFor("the detail", () -> text(app, R.id.tv_new_edition_detail_title).equals("Agro April 2024")
                && text(app, R.id.btn_sbdbuy).equals("Download"));
        app.findViewById(R.id.btn_sbdbuy).performClick();
        waitFor("the download", () -> text(app, R.id.btn_sbdbuy).equals("Read"));
        // In the text reading mode, as articles.
        new SPLib(app).sharedpreferences.edit().putString("PDF", app.getString(R.string.reading_mode_text_display)).commit();
        app.findViewById(R.id.btn_sbdbuy).performClick();
        // startNext fails unless the next activity started is ReaderActivity.
        ReaderActivity reader = startNext(app, ReaderActivity.class);
        waitFor("the article", () -> reader.findViewById(com.example.nmcore.R.id.title_tv) != null);
        assertEquals("Wheat after a wet winter", text(reader, com.example.nmcore.R.id.title_tv));
    }

    /**
     * The checks before a download (space, internet, log-in for free editions when so set), and a
     * download that the server refuses: the label goes back to Download with its toast.
     */
    @Test
    public void downloadChecksAndFailure() {
        show(app, "Agro April 2024", "Download");
        View download = app.findViewById(R.id.btn_nbbuy);

        // With only 16 of 2^20 blocks free, the tap is refused with the "Not enough space" dialog.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 16, 16);
        download.performClick();
        assertEquals("Not enough space", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Back to half of the blocks free, as EditionsApp.start sets it, so the checks that follow
        // pass the space test.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the download stops at the internet check with a toast, and the
        // label stays Download.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download.performClick();
        assertEquals("There is no internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", text(app, R.id.btn_nbbuy));
        // Puts back the network saved above for the checks that follow.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // A subscriber's edition downloads while the subscriber is logged in; here the session ends first.
        String account = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=agro&device=device-j09&Call=";
        // Logs this device in as a subscriber at the server, so the home offers March, the
        // subscribers' edition, with Download.
        assertEquals("{\"output\":\"1\"}", CommonAsyncTask.get(account + "login&Email=member@agro.example&Pass=harvest24"));
        show(app, "Agro March 2024", "Download");
        // Logging out after the label has shown means the app still offers the download, which the
        // server then refuses.
        CommonAsyncTask.get(account + "logout");
        app.findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the failed download", () -> "The download failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download", text(app, R.id.btn_nbbuy));
        // A refused download leaves no folder for edition 2403.
        assertFalse(new File(CoreConstant.getMagazineFolder(2403)).exists());

        show(app, "Agro April 2024", "Download");
        // A static flag, set inside try so that finally puts it back for the other tests.
        CoreConstant.loginRequiredForFreeMagazines = true;
        try {
            app.findViewById(R.id.btn_nbbuy).performClick();
            // Runs the main looper so the log-in dialog fragment is added before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment login = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag("login_dialog");
            assertNotNull("the log-in", login);
            login.dismiss();
        } finally {
            CoreConstant.loginRequiredForFreeMagazines = false;
        }
        // Dismissing the log-in leaves the edition out of the queue and its label unchanged.
        assertEquals("Download", text(app, R.id.btn_nbbuy));
        assertFalse(QueueHandler.shared.checkIfMagazineIDFoundInQueue(2404));
    }

    /** The queue takes an edition once, and up to five editions. */
    @Test
    public void queueRefusesTheSameEditionTwiceAndASixth() {
        String folder = CoreConstant.getMagazineFolder();
        // Holding the monitor keeps the queue from draining, so each add below still sees the
        // earlier ones.
        synchronized (QueueHandler.shared) {
            // 2404 goes in once, and a second add of the same id answers alreadyInQueue. The four
            // more ids bring the queue to five, so a sixth add answers queueOverFlow.
            assertEquals(QueueHandler.AddQueueStatus.success, QueueHandler.shared.addToQueue(app, edition(2404), folder));
            assertEquals(QueueHandler.AddQueueStatus.alreadyInQueue, QueueHandler.shared.addToQueue(app, edition(2404), folder));
            for (long id : new long[]{2401, 2402, 2403, 2450})
                assertEquals(QueueHandler.AddQueueStatus.success, QueueHandler.shared.addToQueue(app, edition(id), folder));
            assertEquals(QueueHandler.AddQueueStatus.queueOverFlow, QueueHandler.shared.addToQueue(app, edition(2405), folder));
            // The head of the queue is still the first edition added.
            assertEquals(2404, QueueHandler.shared.getFromQueue().magazineDetailDto.id);
        }
        // After the release the downloads run. Waiting for an empty queue keeps this static queue
        // from carrying editions into later tests.
        waitFor("the queue to empty", () -> QueueHandler.shared.getFromQueue() == null);
    }

    /**
     * A bare edition with only an id and version 1, enough for the queue to take it.
     */
    private static MagazineDetailDto edition(long id) {
        MagazineDetailDto edition = new MagazineDetailDto();
        edition.id = id;
        edition.version = 1;
        return edition;
    }
}
