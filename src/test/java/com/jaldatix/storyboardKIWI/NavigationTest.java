/*
 * Drives the editions app under Robolectric through the options menu and the back key. It checks
 * which fragment fills the content layout and when the activity finishes. The single test depends
 * on a fixed order. The all-editions screen must be backed out of before the home shows again. The
 * index overlay must close on the first back while the activity keeps running, and only the back
 * after that finishes it.
 */
package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.jaldatix.storyboardKIWI.fragments.IndexDescriptionHighlightFragmentSingleBrand;
import com.jaldatix.storyboardKIWI.fragments.NewFullEditionViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J04: the options menu opens its screen through the router, and back closes what lies over the
 * editions home before it leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void menuOpensItsScreenAndBackClosesOverlaysFirst() {
        EmagazineActivity app = start("device-j04");
        chooseMenuItem(app, R.id.all_editions);
        waitFor("all editions", () -> app.getSupportFragmentManager().findFragmentById(CoreKIWIActivity.getkiwicontent_layout()) instanceof NewFullEditionViewFragment);
        // Back from the all-editions screen must return to the home rather than leave the app.
        app.onBackPressed();
        // The home view is checked for being shown as well as present, since a view can exist
        // while it is hidden.
        waitFor("the home again", () -> app.findViewById(R.id.ll_single_brand_view) != null && app.findViewById(R.id.ll_single_brand_view).isShown());

        app.findViewById(R.id.btn_nbindex).performClick();
        waitFor("the index overlay", () -> app.findViewById(R.id.ll_index) != null);
        // The overlay's layout appearing is not enough: the content layout must hold the index
        // fragment itself.
        assertTrue(app.getSupportFragmentManager().findFragmentById(CoreKIWIActivity.getkiwicontent_layout()) instanceof IndexDescriptionHighlightFragmentSingleBrand);
        app.onBackPressed();
        waitFor("the overlay to close", () -> app.findViewById(R.id.ll_index) == null);
        // The overlay takes this back press, so the activity must still be running.
        assertFalse(app.isFinishing());
        // The home's edition title is read after the overlay closes, so it is the home itself that
        // is left showing.
        assertEquals("Agro May 2024", text(app.findViewById(R.id.ll_single_brand_view), R.id.tv_new_edition_title));

        // With nothing over the home, the same back key now finishes the activity.
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }
}
