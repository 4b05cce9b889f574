/*
 * Seeds local state the way the app would leave it (downloaded editions with their folders,
 * favourite pages and articles, or a server log-in), then opens SettingServicesDetailActivity from
 * the account menu through open. Each test then checks the rows listed and the effect of deleting
 * one. downloaded records an edition in the downloaded list and writes an empty PDF in its folder,
 * so a test can check that the folder disappears on delete. Each test starts the app under a name
 * of its own; the offers test logs in on the server and logs out in finally so the session does
 * not stay open.
 */
package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.open;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.fragments.ArticleFeedDetailFragment;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.agroproject.EmagazineActivity;
import com.example.KIWI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import nl.jaldatix.activity.ReaderActivity;
import nl.jaldatix.dto.ArticleDTO;
import nl.jaldatix.utility.BaseFileUtility;

/**
 * J28-J31: the account menu's downloads (with the delete-downloads setting), favourite articles, favourite
 * pages and personal offers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** An edition as the download leaves it: in the downloaded list, with its folder. */
    static File downloaded(long id, String title, String date) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MagazineDetailDto magazine = new MagazineDetailDto();
        magazine.id = id;
        magazine.title = title;
        // The date decides whether the delete-downloads setting treats the edition as old.
        magazine.dowloadedDate = date;
        FileUtility.addDownloadedMagazine(context, magazine);
        File folder = new File(CoreConstant.getMagazineFolder(id));
        // The folder is created before the file is written, since FileOutputStream does not create
        // missing folders.
        folder.mkdirs();
        // An empty PDF named after the id gives the folder a file, as after a download; the stream
        // is closed at once.
        new FileOutputStream(new File(folder, id + ".pdf")).close();
        return folder;
    }

    @Test
    public void myDownloadsListsTheEditionsAndDeletesOne() throws Exception {
        EmagazineActivity main = start("my-downloads");
        File folder = downloaded(2404, "Agro April 2024", "01-04-2024 10:00");
        SettingServicesDetailActivity detail = open(main, true, R.id.ll_my_downloads);
        RecyclerView rows = detail.findViewById(R.id.rv_my_downloads);
        // The row appears only after the list loads, so the title is read after waiting for
        // exactly one row.
        waitFor("the download", () -> rows.getChildCount() == 1);
        assertEquals("Agro April 2024", text(rows.getChildAt(0), R.id.magazine_title_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_no_downloads).getVisibility());

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Delete first asks for confirmation, and the positive button confirms it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the empty list", () -> rows.getChildCount() == 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_downloads).getVisibility());
        // Deleting removes both the edition's folder and its entry in the downloaded list.
        assertFalse(folder.exists());
        // The lookup takes the id as a string.
        assertEquals(null, FileUtility.getDownloadedMagazineById(detail, "2404"));
    }

    @Test
    public void deleteDownloadsSettingDeletesTheOlderDownloads() throws Exception {
        EmagazineActivity main = start("delete-downloads");
        File old = downloaded(2401, "Agro January 2024", "01-01-2024 10:00");
        // The newer edition carries the saved date, so only the January edition is old enough to
        // be removed.
        downloaded(2405, "Agro May 2024", SharedPreferenceManager.getSavedDate(RuntimeEnvironment.getApplication()));
        SettingServicesDetailActivity setting = open(main, false, R.id.ll_delete_downloads);
        // Never is the choice marked before anything is picked.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_never).getVisibility());
        // Choosing week moves the check mark; the older downloads go when the downloads list opens
        // next.
        setting.findViewById(R.id.ll_week).performClick();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_week).getVisibility());
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.iv_never).getVisibility());

        SettingServicesDetailActivity downloads = open(main, true, R.id.ll_my_downloads);
        RecyclerView rows = downloads.findViewById(R.id.rv_my_downloads);
        waitFor("the downloads", () -> rows.getChildCount() > 0);
        // One row remains: May 2024 stays, and the January edition's folder has been removed.
        assertEquals(1, rows.getChildCount());
        assertEquals("Agro May 2024", text(rows.getChildAt(0), R.id.magazine_title_tv));
        assertFalse(old.exists());
    }

    @Test
    public void favouritePagesOpenTheReaderAtThePage() throws Exception {
        EmagazineActivity main = start("fav-pages");
        downloaded(2404, "Agro April 2024", SharedPreferenceManager.getSavedDate(RuntimeEnvironment.getApplication()));
        // The page is stored zero-based: page 2 shows as Page 3 in the row and reaches the reader
        // as the string 2.
        BaseFileUtility.addFavoritePage(RuntimeEnvironment.getApplication(), 2404, 2);
        SettingServicesDetailActivity detail = open(main, true, R.id.ll_my_fav_pages);
        // The favourite pages list uses ids from the reader library's R class.
        RecyclerView rows = detail.findViewById(com.example.nmreaderlib.R.id.rv_my_favorite_pages);
        waitFor("the page", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("Agro April 2024", text(row, com.example.nmreaderlib.R.id.tv_magazine_title));
        assertEquals("Page 3", text(row, com.example.nmreaderlib.R.id.pageNumber));
        row.performClick();
        Intent reader = next(detail, ReaderActivity.class);
        assertEquals(2404, reader.getLongExtra(ReaderActivity.EXTRA_MAGAZINE_ID, 0));
        // The page is a string extra, while the magazine id is a long.
        assertEquals("2", reader.getStringExtra(ReaderActivity.EXTRA_PAGE));

        // Deleting the row removes the stored favourite page as well as the row.
        row.findViewById(com.example.nmreaderlib.R.id.deleteButton).performClick();
        waitFor("no pages", () -> rows.getChildCount() == 0);
        assertTrue(BaseFileUtility.getFavoritePages(detail).isEmpty());
    }

    @Test
    public void personalOffersAreTheEditionsTheUserWouldBuy() {
        Context context = RuntimeEnvironment.getApplication();
        EmagazineActivity main = start("offers");
        // Logs in on the server and stores the same credentials locally, as a log-in in the app
        // would.
        CommonAsyncTask.post(CoreApiConstants.getLoginURL("agro", "offers"), CoreApiConstants.getLoginForm("reader@agro.example", "tractor7"));
        SharedPreferenceManager.storeCredentials(context, "reader@agro.example", "tractor7");
        try {
            SettingServicesDetailActivity detail = open(main, true, R.id.ll_personal_offer);
            RecyclerView rows = detail.findViewById(R.id.personal_list);
            // Two editions are offered, shown in the order the server gives them.
            waitFor("the offers", () -> rows.getChildCount() == 2);
            assertEquals("Agro May 2024", text(rows.getChildAt(0), R.id.magazine_title_tv));
            // The price shows with the euro sign and two decimals.
            assertEquals("€ 2.99", text(rows.getChildAt(0), R.id.magazine_price_tv));
            assertEquals("Agro February 2024", text(rows.getChildAt(1), R.id.magazine_title_tv));
        } finally {
            // Logs out even when an assertion fails, so the server session does not outlast the
            // test.
            CommonAsyncTask.get(CoreApiConstants.getlogoutUrl("agro", context));
        }
    }

    @Test
    public void favouriteArticlesOpenTheArticleScreen() {
        EmagazineActivity main = start("fav-articles");
        // A minimal article: an id, a title and an empty content list.
        ArticleDTO article = new ArticleDTO();
        article.articleId = 240501;
        article.articleTitle = "Sowing in a wet spring";
        article.contentList = new ArrayList<>();
        FileUtility.addArticleToFav(RuntimeEnvironment.getApplication(), article);
        SettingServicesDetailActivity detail = open(main, true, R.id.ll_my_fav_articles);
        RecyclerView rows = detail.findViewById(R.id.rv_my_favorite_articles);
        waitFor("the article", () -> rows.getChildCount() == 1);
        assertEquals("Sowing in a wet spring", text(rows.getChildAt(0), R.id.tv_article_title));

        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row opens the article fragment in this activity under the article_feed_detail tag.
        ArticleFeedDetailFragment shown = (ArticleFeedDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("article_feed_detail");
        assertTrue(shown.isAdded());
        // Back closes the article so the list is on screen again before the delete click.
        detail.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        rows.getChildAt(0).findViewById(R.id.iv_delete_article).performClick();
        waitFor("no articles", () -> rows.getChildCount() == 0);
        // With the last favourite removed, the empty-list message shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_fav_articles).getVisibility());
        assertEquals(null, FileUtility.getFavArticle(detail, 240501));
    }
}
