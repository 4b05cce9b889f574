package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;

import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J12: the heart of the home's edition makes it a favourite and back; the heart shows the
 * edition's state when it is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteEditionTest {

    private static int heart(View home) {
        return shadowOf(((ImageButton) home.findViewById(R.id.btn_nbfavorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartTogglesTheFavourite() {
        EmagazineActivity app = EditionsApp.start();
        View home = app.findViewById(R.id.ll_single_brand_view);
        assertEquals(R.drawable.fav_no_new, heart(home));

        home.findViewById(R.id.btn_nbfavorite).performClick();
        assertEquals(R.drawable.fav_yes_new, heart(home));
        assertEquals("Agro May 2024", FileUtility.getFavoriteMagazine(app, 2405).title);

        EditionsHomeTest.tapStrip(home.getRootView(), "Agro April 2024");
        waitFor("another edition", () -> text(home, R.id.tv_new_edition_title).equals("Agro April 2024"));
        assertEquals(R.drawable.fav_no_new, heart(home));
        EditionsHomeTest.tapStrip(home.getRootView(), "Agro May 2024");
        waitFor("the favourite edition", () -> text(home, R.id.tv_new_edition_title).equals("Agro May 2024"));
        assertEquals(R.drawable.fav_yes_new, heart(home));

        home.findViewById(R.id.btn_nbfavorite).performClick();
        assertEquals(R.drawable.fav_no_new, heart(home));
        assertNull(FileUtility.getFavoriteMagazine(app, 2405));
    }
}
