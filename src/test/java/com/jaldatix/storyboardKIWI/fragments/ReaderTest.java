/*
 * Robolectric tests of opening editions in ReaderActivity. In the first test, April 2024 is
 * downloaded from the home and opened as pages: it shows the page image and loads the page's
 * article into a web view with an Android script interface. The test steps to page 2, makes that
 * page a favourite, and checks that the server recorded both articles as read for the test's
 * device. Then the reading mode preference is switched to text, and the same Read button opens the
 * article screen instead. The second test opens the home edition's preview and checks that a
 * priced edition without one gives a Not available alert.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.drawable;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.show;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.startNext;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.jaldatix.SPLib;
import nl.jaldatix.activity.ReaderActivity;
import nl.jaldatix.activity.WebAppInterface;
import nl.jaldatix.utility.BaseFileUtility;

/**
 * J10 and J11: a downloaded edition opens in the reader by the reading mode, as pages or as articles;
 * an edition's preview opens in the reader, or is not available. J30: a page of the reader becomes a
 * favourite page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Test
    public void readShowsThePagesAndMarksTheirArticlesRead() {
        // The device id given here is also the one the reads URL below asks the server about.
        EmagazineActivity app = start("device-j10");
        // April 2024 is offered for download, so the buy button downloads it; its label becomes
        // Read when the download is done.
        show(app, "Agro April 2024", "Download");
        app.findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the download", () -> text(app.findViewById(R.id.ll_single_brand_view), R.id.btn_nbbuy).equals("Read"));

        app.findViewById(R.id.btn_nbbuy).performClick();
        // A click on Read starts the reader on the downloaded edition.
        ReaderActivity reader = startNext(app, ReaderActivity.class);
        assertEquals("Agro April 2024", text(reader, com.example.nmreaderlib.R.id.tv_magazine_title));
        assertEquals("Page 1", text(reader, com.example.nmreaderlib.R.id.pageNumber));
        assertNotNull(((ImageView) reader.findViewById(com.example.nmreaderlib.R.id.iv_page_image)).getDrawable());
        WebView article = reader.findViewById(com.example.nmreaderlib.R.id.web_view);
        // The article web view has a WebAppInterface registered under the name Android, and the
        // page's article HTML is loaded with loadDataWithBaseURL.
        assertTrue(shadowOf(article).getJavascriptInterface("Android") instanceof WebAppInterface);
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("Wheat after a wet winter"));

        // The next button moves to page 2 and loads that page's article into the same web view.
        reader.findViewById(com.example.nmreaderlib.R.id.ib_next).performClick();
        assertEquals("Page 2", text(reader, com.example.nmreaderlib.R.id.pageNumber));
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("Grazing plans for the herd"));
        // J30: the heart makes the page a favourite page.
        reader.findViewById(com.example.nmreaderlib.R.id.iv_favorite).performClick();
        // The favourite is stored for edition 2404 with page 1, while the label reads Page 2;
        // stored pages count from zero, like the index's page extra.
        assertTrue(BaseFileUtility.isFavoritePage(reader, 2404, 1));
        assertEquals(com.example.nmreaderlib.R.drawable.ic_fav_yes, drawable(reader.getWindow().getDecorView(), com.example.nmreaderlib.R.id.iv_favorite));
        String reads = CoreConstant.API_BASE_KIOSK + "Articles.ashx?Call=read&device=device-j10";
        // Reads are sent in the background. The server lists one article per page shown, 240401
        // and 240402, in that order.
        waitFor("the server to record the reads", () -> "[240401,240402]".equals(CommonAsyncTask.get(reads)));

        // The text reading mode shows the edition's article in the article screen, until it is closed.
        new SPLib(app).sharedpreferences.edit().putString("PDF", app.getString(R.string.reading_mode_text_display)).commit();
        // The preference is committed synchronously on the line before, so the text mode is in
        // place when Read is clicked again.
        app.findViewById(R.id.btn_nbbuy).performClick();
        ReaderActivity text = startNext(app, ReaderActivity.class);
        waitFor("the article", () -> text.findViewById(com.example.nmcore.R.id.title_tv) != null);
        assertEquals("Wheat after a wet winter", text(text, com.example.nmcore.R.id.title_tv));
        text.findViewById(com.example.nmcore.R.id.article_detail_close_iv).performClick();
        // Runs the main looper's pending work, so the close click's finish has taken effect before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text.isFinishing());
    }

    @Test
    public void previewOpensInTheReaderOrIsNotAvailable() {
        EmagazineActivity app = start("device-j11");
        // The preview of the home edition, May 2024, opens the reader at its first page.
        app.findViewById(R.id.btn_nbpreview).performClick();
        ReaderActivity reader = startNext(app, ReaderActivity.class);
        assertEquals("Agro May 2024", text(reader, com.example.nmreaderlib.R.id.tv_magazine_title));
        assertEquals("Page 1", text(reader, com.example.nmreaderlib.R.id.pageNumber));

        // February 2024 is a priced edition; its preview click shows an alert instead of opening
        // the reader.
        show(app, "Agro February 2024", "Buy € 1.99");
        app.findViewById(R.id.btn_nbpreview).performClick();
        waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
