/*
 * Robolectric tests that the home's heart button makes the shown edition a favourite and takes it
 * back. They also check that the heart is redrawn from the stored state each time an edition is
 * shown again, and that the My magazines screen follows the favourites. Each test starts the app
 * afresh with EditionsApp.start and drives it by clicking views. It uses waitFor wherever the app
 * loads in the background. Favourite state is checked twice: on screen through the heart's
 * drawable id, and in storage through FileUtility.getFavoriteMagazine for edition id 2405.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.drawable;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.startNext;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.tapStrip;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.activities.MyMagazineCoreActivity;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J12: the heart of the home's edition makes it a favourite and back; the heart shows the
 * edition's state when it is shown again; "My magazines" lists the favourite editions.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteEditionTest {

    /**
     * Gives the drawable resource id that the heart button inside the given home view shows, so
     * tests can compare it with R.drawable ids.
     */
    private static int heart(View home) {
        return drawable(home, R.id.btn_nbfavorite);
    }

    @Test
    public void heartTogglesTheFavourite() {
        EmagazineActivity app = EditionsApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        // The home opens on Agro May 2024, which is not yet a favourite, so the heart starts
        // empty.
        assertEquals(R.drawable.fav_no_new, heart(home));

        home.findViewById(R.id.btn_nbfavorite).performClick();
        assertEquals(R.drawable.fav_yes_new, heart(home));
        // The click both redraws the heart and stores a favourite record; looking it up by 2405
        // returns the May 2024 title, so 2405 is that edition's id.
        assertEquals("Agro May 2024", FileUtility.getFavoriteMagazine(app, 2405).title);

        tapStrip(app, "Agro April 2024");
        // Waiting for the title makes sure the other edition has loaded before its heart is read;
        // otherwise the heart of May could still be on screen.
        waitFor("another edition", () -> text(home, R.id.tv_new_edition_title).equals("Agro April 2024"));
        assertEquals(R.drawable.fav_no_new, heart(home));
        tapStrip(app, "Agro May 2024");
        waitFor("the favourite edition", () -> text(home, R.id.tv_new_edition_title).equals("Agro May 2024"));
        // Coming back to May shows a full heart again, so the heart follows stored state per
        // edition and does not keep the last click.
        assertEquals(R.drawable.fav_yes_new, heart(home));

        home.findViewById(R.id.btn_nbfavorite).performClick();
        assertEquals(R.drawable.fav_no_new, heart(home));
        // The second click deletes the stored record, so the lookup now gives null rather than a
        // record marked as not favourite.
        assertNull(FileUtility.getFavoriteMagazine(app, 2405));
    }

    /** Opens "My magazines" from the options menu, whose screen lists the favourite editions. */
    private static MyMagazineCoreActivity openMyMagazines(EmagazineActivity app) {
        chooseMenuItem(app, R.id.my_magazine_btn);
        // The menu choice starts the My magazines activity, and its list is looked for only after
        // it has been brought up.
        MyMagazineCoreActivity myMagazines = startNext(app, MyMagazineCoreActivity.class);
        waitFor("my magazines", () -> myMagazines.findViewById(R.id.rv_my_favorite_editions) != null);
        return myMagazines;
    }

    @Test
    public void favouriteEditionsAreListed() {
        EmagazineActivity app = EditionsApp.start();
        // No edition is a favourite yet, so the screen shows its empty text.
        MyMagazineCoreActivity none = openMyMagazines(app);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_fav_editions).getVisibility());

        // The heart is found through the activity here, which gives the home's heart for May 2024;
        // a new My magazines screen is opened afterwards so its list is built after the change.
        app.findViewById(R.id.btn_nbfavorite).performClick();
        MyMagazineCoreActivity myMagazines = openMyMagazines(app);
        assertEquals(View.GONE, myMagazines.findViewById(R.id.tv_no_fav_editions).getVisibility());
        RecyclerView list = myMagazines.findViewById(R.id.rv_my_favorite_editions);
        // The list fills in the background, so the test waits for exactly one row: the single
        // favourite.
        waitFor("the favourite", () -> list.getChildCount() == 1);
        assertEquals("Agro May 2024", text(list.getChildAt(0), R.id.tv_edition_name));
    }
}
