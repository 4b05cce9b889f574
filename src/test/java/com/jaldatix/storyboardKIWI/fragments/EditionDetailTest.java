package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J07: an edition's detail, opened from the grid of all editions, with its own buttons and its
 * strip of the other editions.
 */
@RunWith(RobolectricTestRunner.class)
public class EditionDetailTest {

    @After
    public void receiversUncheckedAgain() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    @Test
    public void detailShowsTheEditionWithItsButtonsAndStrip() {
        EmagazineActivity app = EditionsApp.start();
        // All editions was seen before: it opens on its grid.
        NewFullEditionViewFragment.isFirstTime = true;
        RecyclerView grid = AllEditionsTest.openAllEditions(app);
        waitFor("the grid's cells", () -> grid.getChildCount() > 3);
        // From here the device checks the receivers that a screen registers, as Android 14 does.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        grid.getChildAt(3).performClick();
        waitFor("the edition's detail", () -> app.findViewById(R.id.ll_single_brandd_view) != null
                && text(app.findViewById(R.id.ll_single_brandd_view), R.id.btn_sbdbuy).equals("Buy € 1.99"));
        View detail = app.findViewById(R.id.ll_single_brandd_view);
        assertEquals("Agro February 2024", text(detail, R.id.tv_new_edition_detail_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_sbdbuy).getVisibility());
        assertEquals("Log in", text(detail, R.id.btn_sbdlogin));
        // The strip: the store's other editions in order (May, April, March, January, December),
        // each with its label.
        ViewGroup strip = app.findViewById(R.id.ll_sbd_all_magazines).findViewById(R.id.hlv_ll);
        assertEquals(5, strip.getChildCount());
        assertEquals("Buy € 2.99", text(strip.getChildAt(0), R.id.hlv_item_text_type));
        assertEquals("Download", text(strip.getChildAt(1), R.id.hlv_item_text_type));

        detail.findViewById(R.id.btn_sbdfavorite).performClick();
        assertEquals("Agro February 2024", FileUtility.getFavoriteMagazine(app, 2402).title);

        strip.getChildAt(1).findViewById(R.id.list_item_hlv).performClick();
        waitFor("the tapped edition", () -> text(detail, R.id.tv_new_edition_detail_title).equals("Agro April 2024")
                && text(detail, R.id.btn_sbdbuy).equals("Download"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_sbdbuy).getVisibility());

        app.findViewById(R.id.tv_sbd_back).performClick();
        waitFor("the grid again", () -> app.getSupportFragmentManager().findFragmentByTag("sbDetail") == null
                && app.findViewById(R.id.rv_all_editions_list) != null);
        // Left, the detail listens no more.
        assertFalse(shadowOf(app.getApplication()).hasReceiverForIntent(new Intent(SigleBrandDetailFragment.RELATED_EDITION_IMAGE)));
    }
}
