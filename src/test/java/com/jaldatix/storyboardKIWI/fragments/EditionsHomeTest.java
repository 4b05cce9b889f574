/*
 * Checks the editions home: which edition it shows and the labels of its main button and strip, as
 * each edition's price and the user's log-in give them. It also covers reloading by pulling down,
 * the history of read articles, when the home's receiver is registered, updating an edition
 * already downloaded, and downloading after a refusal. Each test starts the app afresh with
 * EditionsApp.start, then taps strip covers and waits after each tap for the home to load the
 * edition from the server. Tests that change static flags or the server's log-in put them back in
 * finally blocks, since both outlive a test.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.show;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.tapStrip;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.KIWI.R;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.agroproject.EmagazineActivity;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nl.jaldatix.dto.ArticleDTO;

/**
 * J05: the editions home shows the store's newest edition, its banner, and the others in its strip,
 * each with the main button's label that its price for this device gives.
 */
@RunWith(RobolectricTestRunner.class)
public class EditionsHomeTest {

    @Test
    public void homeShowsEachEditionWithTheLabelOfItsPrice() {
        EmagazineActivity app = EditionsApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        // Waits for the price label as well, since start only waited for the title.
        waitFor("the newest edition", () -> home.isShown() && text(home, R.id.tv_new_edition_title).equals("Agro May 2024")
                && text(home, R.id.btn_nbbuy).equals("Buy € 2.99"));
        waitFor("the store's banner", () -> app.findViewById(R.id.ll_adview_sb).isShown());
        // The banner container holds a single view, though the home loads its editions twice at
        // start.
        assertEquals(1, ((ViewGroup) app.findViewById(R.id.ll_adview_sb)).getChildCount());
        View strip = app.findViewById(R.id.ll_sb_all_magazines);
        // The five other editions, newest first, each appear in the strip.
        for (String title : new String[]{"Agro April 2024", "Agro March 2024", "Agro February 2024", "Agro January 2024", "Agro December 2023"})
            assertNotNull(title, withText(strip, title));
        // The title's parent is the strip tile, whose type label shows the price: February is paid
        // and April is free.
        assertEquals("Buy € 1.99", text((View) withText(strip, "Agro February 2024").getParent(), R.id.hlv_item_text_type));
        assertEquals("Download", text((View) withText(strip, "Agro April 2024").getParent(), R.id.hlv_item_text_type));

        show(app, "Agro April 2024", "Download");
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_nbbuy).getVisibility());
        // With April on the home, May is listed in the strip.
        assertNotNull(withText(strip, "Agro May 2024"));

        tapStrip(app, "Agro March 2024");
        // Without a log-in, the subscribers' edition hides the main button and shows the log-in
        // button in its place.
        waitFor("the subscribers' edition", () -> text(home, R.id.tv_new_edition_title).equals("Agro March 2024")
                && home.findViewById(R.id.btn_nbbuy).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.btn_nbbuy).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_nblogin).getVisibility());
        assertEquals("Log in to read", text(home, R.id.btn_nblogin));
    }

    /** Pulls the home down, as a finger does, to reload it. */
    static void pullToRefresh(View root) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling
        // onRefresh on it runs the app's reload without a touch gesture. The field name belongs to
        // the androidx library, so this lookup fails if the library renames it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipe_refresh_newsb))).onRefresh();
    }

    @Test
    public void pullToRefreshReloadsTheNewestEdition() throws Exception {
        EmagazineActivity app = EditionsApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        // January is shown first so that the reload has an edition to replace.
        tapStrip(app, "Agro January 2024");
        waitFor("the tapped edition", () -> text(home, R.id.tv_new_edition_title).equals("Agro January 2024"));

        pullToRefresh(home.getRootView());
        // Pulling down goes back to the newest edition, and January is listed in the strip again.
        waitFor("the reloaded home", () -> text(home, R.id.tv_new_edition_title).equals("Agro May 2024"));
        assertNotNull(withText(app.findViewById(R.id.ll_sb_all_magazines), "Agro January 2024"));
    }

    /**
     * An edition for subscribers: a logged-in user without a subscription gets "No subscription", a
     * subscriber (whom the server gives the edition for free) gets Download.
     */
    @Test
    public void subscribersEditionOpensOnlyToASubscriber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stored before start, so the app starts logged in as a user without a subscription.
        SharedPreferenceManager.storeCredentials(context, "reader@agro.example", "tractor7");
        EmagazineActivity app = EditionsApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        tapStrip(app, "Agro March 2024");
        waitFor("the subscribers' edition", () -> text(home, R.id.btn_nbbuy).equals("No subscription"));
        assertEquals(View.GONE, home.findViewById(R.id.btn_nblogin).getVisibility());

        // Logs the subscriber in for this device at the server, outside the app. The app sees the
        // change only once it reloads.
        String device = CoreApiConstants.getDeviceId(context);
        assertNotNull(CommonAsyncTask.post(CoreApiConstants.getLoginURL(CoreConstant.getAuthenticationStorekey(), device), CoreApiConstants.getLoginForm("member@agro.example", "harvest24")));
        try {
            pullToRefresh(home.getRootView());
            waitFor("the reloaded home", () -> text(home, R.id.tv_new_edition_title).equals("Agro May 2024"));
            tapStrip(app, "Agro March 2024");
            waitFor("the subscriber's label", () -> text(home, R.id.tv_new_edition_title).equals("Agro March 2024")
                    && text(home, R.id.btn_nbbuy).equals("Download"));
        } finally {
            // Logs the device out even when a wait fails, so no later test finds it logged in.
            CommonAsyncTask.get(CoreApiConstants.getlogoutUrl(CoreConstant.getAuthenticationStorekey(), context));
        }
    }

    /** The reader tells the home of each article read: the home records that article in the history. */
    @Test
    public void eachReadArticleGoesIntoTheHistory() {
        EmagazineActivity app = EditionsApp.start();
        // Each broadcast carries one article, and the wait gives the home's receiver time to
        // record it.
        app.sendBroadcast(articleRead(240401));
        waitFor("the first article in the history", () -> FileUtility.getHistoryArticle(app, 240401) != null);
        app.sendBroadcast(articleRead(240402));
        waitFor("the second article in the history", () -> FileUtility.getHistoryArticle(app, 240402) != null);
    }

    /** The home hears of read articles while it is shown, not once another screen has taken its place. */
    @Test
    public void homeListensOnlyWhileShown() {
        EmagazineActivity app = EditionsApp.start();
        // The action that the home's receiver listens for.
        Intent read = new Intent(NewSingleBrandViewFragment.EDITION_ARTICLE_READ);
        AllEditionsTest.openAllEditions(app);
        // Once all editions has taken the home's place, no receiver for the action is left.
        assertFalse(shadowOf(app.getApplication()).hasReceiverForIntent(read));

        app.onBackPressed();
        waitFor("the home again", () -> app.findViewById(R.id.ll_single_brand_view) != null);
        // Back on the home, the receiver is registered again.
        assertTrue(shadowOf(app.getApplication()).hasReceiverForIntent(read));
    }

    /** The reader's word that the user read the article. */
    private static Intent articleRead(int id) {
        // The article travels as the EXTRA_TEXT extra, with its id as a string in EXTRA_UID and a
        // title in EXTRA_TITLE.
        ArticleDTO article = new ArticleDTO();
        article.articleId = id;
        return new Intent(NewSingleBrandViewFragment.EDITION_ARTICLE_READ).putExtra(Intent.EXTRA_TEXT, article)
                .putExtra(Intent.EXTRA_UID, String.valueOf(id)).putExtra(Intent.EXTRA_TITLE, "Crops");
    }

    /** A downloaded edition whose version the server has raised shows Update, which downloads it again. */
    @Test
    public void updateDownloadsTheNewVersion() throws Exception {
        EmagazineActivity app = EditionsApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        // Builds a downloaded edition 2404 by hand: its folder with three files, version.txt
        // holding 0, and an entry in the list of downloaded editions.
        File folder = new File(CoreConstant.getMagazineFolder(2404));
        folder.mkdirs();
        for (String[] file : new String[][]{{"index.xml", "<magazine/>"}, {"2404.pdf", "%PDF-1.4"}, {"version.txt", "0"}})
            Files.write(new File(folder, file[0]).toPath(), file[1].getBytes(StandardCharsets.UTF_8));
        MagazineDetailDto downloaded = new MagazineDetailDto();
        downloaded.id = 2404;
        FileUtility.addDownloadedMagazine(app, downloaded);

        tapStrip(app, "Agro April 2024");
        // The server's version of April is higher than the 0 on disk, so the label reads Update.
        waitFor("the label of an old version", () -> text(home, R.id.btn_nbbuy).equals("Update"));
        home.findViewById(R.id.btn_nbbuy).performClick();
        assertEquals("Downloading", text(home, R.id.btn_nbbuy));
        waitFor("the new version", () -> text(home, R.id.btn_nbbuy).equals("Read"));
        // The download rewrote version.txt with the server's version, 1.
        assertEquals("1", FileUtility.readFromFile(new File(folder, "version.txt")));
    }

    /** Download refused once (log-in required) still downloads once the user has logged in. */
    @Test
    public void downloadWorksAfterARefusal() {
        EmagazineActivity app = EditionsApp.start();
        // Saved so it can be put back afterwards, since the log-in flags are static.
        boolean loginShow = KIWIConstants.loginShow;
        CoreConstant.loginRequiredForFreeMagazines = true;
        // With log-in required and loginShow off, the tap refuses the download without a log-in
        // dialog, so the label stays Download.
        KIWIConstants.loginShow = false;
        try {
            View home = app.findViewById(R.id.ll_single_brand_view);
            tapStrip(app, "Agro April 2024");
            waitFor("the free edition", () -> text(home, R.id.btn_nbbuy).equals("Download"));
            home.findViewById(R.id.btn_nbbuy).performClick();
            assertEquals("Download", text(home, R.id.btn_nbbuy));

            SharedPreferenceManager.storeCredentials(app, "reader@agro.example", "tractor7");
            // Moving to May and back to April makes the home load April anew, now with the
            // credentials stored.
            tapStrip(app, "Agro May 2024");
            show(app, "Agro April 2024", "Download");
            home.findViewById(R.id.btn_nbbuy).performClick();
            assertEquals("Downloading", text(home, R.id.btn_nbbuy));
            // The same edition now downloads to the end.
            waitFor("the download", () -> text(home, R.id.btn_nbbuy).equals("Read"));
        } finally {
            CoreConstant.loginRequiredForFreeMagazines = false;
            KIWIConstants.loginShow = loginShow;
        }
    }
}
