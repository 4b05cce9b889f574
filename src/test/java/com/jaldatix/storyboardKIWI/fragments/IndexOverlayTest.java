/*
 * Robolectric tests of the overlay that the home's index and description buttons open over the
 * edition. openIndex opens the index and returns its row container once all rows have loaded, and
 * the index test calls it twice. Clicking an article row shows a Not downloaded alert while the
 * edition is not stored as downloaded. Once it is stored, the same click starts ReaderActivity
 * with the edition id and page as extras. Other tests cover the description view and its close
 * button, and an edition without articles that hides the index button.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.tapStrip;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.jaldatix.activity.ReaderActivity;

/**
 * J08: the index / description overlay of the edition on the home.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexOverlayTest {

    /** Opens the overlay with the home's button, and answers its rows once its index has loaded. */
    private static ViewGroup openIndex(EmagazineActivity app) {
        app.findViewById(R.id.btn_nbindex).performClick();
        // Both checks are needed: the overlay view may not exist yet, and once it exists its rows
        // arrive later, so the test waits until all three are there.
        waitFor("the index", () -> app.findViewById(R.id.ll_index) != null && ((ViewGroup) app.findViewById(R.id.ll_index)).getChildCount() == 3);
        return app.findViewById(R.id.ll_index);
    }

    @Test
    public void indexListsTheArticlesAndOpensTheDownloadedEditionAtTheirPage() {
        EmagazineActivity app = EditionsApp.start();
        ViewGroup rows = openIndex(app);
        assertEquals("Page 1", text(rows.getChildAt(0), R.id.tv_pageno));
        assertEquals("Wheat after a wet winter", text(rows.getChildAt(0), R.id.tv_content_text));
        assertEquals("Page 2", text(rows.getChildAt(1), R.id.tv_pageno));

        // Clicks the text of the second row, the article on page 2.
        rows.getChildAt(1).findViewById(R.id.tv_content_text).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("Not downloaded", shadowOf(alert).getTitle().toString());
        // The alert takes the place of the reader: no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
        alert.dismiss();

        // Only the id is set; 2405 is the home's May 2024 edition, which is enough for the
        // downloaded list to match it.
        MagazineDetailDto downloaded = new MagazineDetailDto();
        downloaded.id = 2405;
        FileUtility.addDownloadedMagazine(app, downloaded);
        // Back closes the overlay, so the button can open it again; the rows are built anew and
        // now see the download.
        app.onBackPressed();
        rows = openIndex(app);
        rows.getChildAt(1).findViewById(R.id.tv_content_text).performClick();
        Intent reader = next(app, ReaderActivity.class);
        assertEquals(2405, reader.getLongExtra(ReaderActivity.EXTRA_MAGAZINE_ID, 0));
        // The row labelled Page 2 passes page "1", so the page extra is one less than the shown
        // page number.
        assertEquals("1", reader.getStringExtra(ReaderActivity.EXTRA_PAGE));
    }

    @Test
    public void descriptionShowsTheEditionsDescription() {
        EmagazineActivity app = EditionsApp.start();
        app.findViewById(R.id.btn_nbdesc).performClick();
        // The layout may be in the view tree before it is visible, so the test waits until it is
        // actually shown.
        waitFor("the description", () -> app.findViewById(R.id.nl_desc_layout) != null && app.findViewById(R.id.nl_desc_layout).isShown());
        assertEquals("Sowing season: soil, seed and weather.", text(app.findViewById(R.id.nl_desc_layout), R.id.tv_desc_text));
        // The overlay's header names the open view, here Description.
        assertEquals("Description", text(app.findViewById(R.id.ll_index_desc_highlight), R.id.tv_idhtitle));

        app.findViewById(R.id.iv_close_idh2).performClick();
        // Closing takes the description layout out of the view tree instead of only hiding it, and
        // the home still shows May 2024.
        waitFor("the home again", () -> app.findViewById(R.id.nl_desc_layout) == null);
        assertEquals("Agro May 2024", text(app.findViewById(R.id.ll_single_brand_view), R.id.tv_new_edition_title));
    }

    @Test
    public void editionWithoutArticlesHasNoIndex() {
        EmagazineActivity app = EditionsApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        // The home's May edition has articles, so its index button shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_nbindex).getVisibility());
        tapStrip(app, "Agro December 2023");
        // Title and visibility are waited for together, because the button is hidden only after
        // the new edition has been loaded.
        waitFor("the edition without articles", () -> text(home, R.id.tv_new_edition_title).equals("Agro December 2023")
                && home.findViewById(R.id.btn_nbindex).getVisibility() == View.GONE);
    }
}
