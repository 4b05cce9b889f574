package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J06: all editions, from the options menu: the first time the cover of the newest edition, whose
 * "read full edition" lists its articles; after that the grid, whose editions open their detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AllEditionsTest {

    /** Opens all editions from the options menu and waits for the store's six editions. */
    static RecyclerView openAllEditions(EmagazineActivity app) {
        chooseMenuItem(app, R.id.all_editions);
        waitFor("all editions", () -> app.findViewById(R.id.rv_all_editions_list) != null
                && ((RecyclerView) app.findViewById(R.id.rv_all_editions_list)).getAdapter() != null
                && ((RecyclerView) app.findViewById(R.id.rv_all_editions_list)).getAdapter().getItemCount() == 6);
        return app.findViewById(R.id.rv_all_editions_list);
    }

    @Test
    public void firstUseShowsTheCoverWhoseButtonListsTheArticles() {
        EmagazineActivity app = EditionsApp.start();
        openAllEditions(app);
        assertEquals(View.VISIBLE, app.findViewById(R.id.rl_fullscreen_view).getVisibility());
        // The cover is alone on screen: the grid stays hidden once the editions have loaded.
        assertEquals(View.GONE, app.findViewById(R.id.rv_all_editions_list).getVisibility());

        app.findViewById(R.id.btn_read_full_edition).performClick();
        waitFor("the edition's articles", () -> app.findViewById(R.id.rv_edition_article_list) != null
                && ((RecyclerView) app.findViewById(R.id.rv_edition_article_list)).getChildCount() == 3);
        assertEquals("Agro May 2024", text(app.getWindow().getDecorView(), R.id.tv_titlename));
        RecyclerView articles = app.findViewById(R.id.rv_edition_article_list);
        assertEquals("Wheat after a wet winter", text(articles.getChildAt(0), R.id.tv_article_title));
        assertEquals("Page 3", text(articles.getChildAt(2), R.id.tv_pageno));
    }

    @Test
    public void gridOpensTheDetailOfAnEdition() {
        EmagazineActivity app = EditionsApp.start();
        // All editions was seen before: it opens on its grid.
        NewFullEditionViewFragment.isFirstTime = true;
        RecyclerView grid = openAllEditions(app);
        assertEquals(View.GONE, app.findViewById(R.id.rl_fullscreen_view).getVisibility());
        waitFor("the grid's cells", () -> grid.getChildCount() > 3);
        assertEquals("Agro February 2024", text(grid.getChildAt(3), R.id.tv_edition_name));

        grid.getChildAt(3).performClick();
        waitFor("the edition's detail", () -> app.getSupportFragmentManager().findFragmentByTag("sbDetail") != null
                && app.findViewById(R.id.tv_new_edition_detail_title) != null
                && text(app.getWindow().getDecorView(), R.id.tv_new_edition_detail_title).equals("Agro February 2024"));
    }
}
