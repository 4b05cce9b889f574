/*
 * Opens ArticleFeedDetailFragment directly in the main activity's container with an article taken
 * from the server's feed. The tests cover the metered reading flow, the purchase overlay and its
 * log-in, the favourite toggle, the related-articles list and where it leads, and the full-screen
 * video hooks. Each test first names a device of its own, and the meter counts article reads per
 * device, so reads in one test do not count against another. The app is started before each test
 * and its session is logged out afterwards. feed and article fetch the same JSON the app reads, so
 * the expected titles come from the server instead of being copied into the test.
 */
package com.ee.jaldatix.core.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.device;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.drawable;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.activities.PreviewActivity;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.agroproject.EmagazineActivity;
import com.example.nmcore.R;
import com.google.gson.Gson;
import com.jaldatix.storyboardKIWI.fragments.EditionsApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nl.jaldatix.dto.ArticleDTO;

/**
 * J34: the article screen, opened in the main activity's container as an article list opens it
 * (the category taken from the article), on a device of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleFeedDetailFragmentTest {

    /**
     * Set anew before every test, and also used by endSession to build the logout URL.
     */
    private EmagazineActivity app;

    @Before
    public void startApp() {
        app = EditionsApp.start();
    }

    @After
    public void endSession() {
        // Logging out with the store key keeps a subscriber's log-in from one test out of the
        // next.
        CommonAsyncTask.get(CoreApiConstants.getlogoutUrl(CoreConstant.getAuthenticationStorekey(), app));
    }

    /** The store's articles of a category in the server's feed, newest first. */
    private List<ArticleDTO> feed(String category, int perPage) {
        // The same feed request the app makes, with the category and page size as given.
        String url = CoreApiConstants.feedApiCall(CoreConstant.getAuthenticationStorekey(), perPage, 0, 0, category, app);
        // Gson parses into an array; List.of rejects null entries, and the copy into an ArrayList
        // gives callers a list they can change.
        return new ArrayList<>(List.of(new Gson().fromJson(CommonAsyncTask.get(url), ArticleDTO[].class)));
    }

    private ArticleDTO article(int articleId) {
        // An empty category with 100 per page searches across categories; an article further down
        // the feed fails as missing.
        for (ArticleDTO article : feed("", 100))
            if (article.articleId == articleId)
                return article;
        throw new AssertionError("no article " + articleId);
    }

    private View open(ArticleDTO article) {
        ArticleFeedDetailFragment detail = new ArticleFeedDetailFragment(article, false, "", "0", true);
        // fragmentId is the container the fragment opens a related article in, so it must match
        // the container it is added to; the related test checks this.
        detail.fragmentId = R.id.core_container_fl;
        // The tag is the one later looked up to find the article that replaced this one.
        app.getSupportFragmentManager().beginTransaction().add(R.id.core_container_fl, detail, "article_feed_detail").commit();
        // The commit runs only when the looper idles, and requireView would throw before then.
        shadowOf(Looper.getMainLooper()).idle();
        return detail.requireView();
    }

    private static String html(View root, int id) {
        WebView web = root.findViewById(id);
        // An empty string stands for a WebView that has not been given HTML yet, so contains
        // checks fail with the HTML as their message rather than with a NullPointerException.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articleShowsItsTitleIntroAndBody() {
        device("article-read");
        View screen = open(article(240501));
        // The purchase overlay gone and the content shown together mean the meter allowed this
        // read.
        waitFor("the article, read on the meter", () -> screen.findViewById(R.id.article_detail_purchase_ll).getVisibility() == View.GONE
                && screen.findViewById(R.id.article_detail_content_ll).getVisibility() == View.VISIBLE);
        assertEquals("Wheat after a wet winter", text(screen, R.id.title_tv));
        assertTrue(html(screen, R.id.detail_wv), html(screen, R.id.detail_wv).contains("<p>Growers report a late start but good soil moisture.</p>"));
        // The intro in the colour magazine_title_text_new (#FF33691E).
        assertTrue(html(screen, R.id.detail_wv2), html(screen, R.id.detail_wv2).contains("color:#33691E;font-size: 16px; font-weight:normal;\">A late start, but the soil holds water.</div>"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detail_wv).getVisibility());
    }

    @Test
    public void refusedMeterShowsThePurchaseOverlayUntilASubscriberLogsIn() {
        device("article-meter");
        // Three other articles are marked read on this device first, which uses up the free quota
        // of 3 so the next read is refused.
        for (int id : new int[]{240401, 240402, 240403})
            assertNotNull(CommonAsyncTask.get(CoreApiConstants.getMarkArticleReadURL("", id, "article-meter")));
        View screen = open(article(240501));
        // 0 of 3 means all three free articles are used: the three reads above against a quota of
        // 3.
        waitFor("the meter's answer", () -> text(screen, R.id.remainingTimeValues_tv).equals("No free articles left: 0 of 3"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.article_detail_purchase_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.article_detail_content_ll).getVisibility());
        // While the overlay is up, the body WebView's height is cut to 20; after log-in it is set
        // back to WRAP_CONTENT.
        assertEquals(20, screen.findViewById(R.id.detail_wv).getLayoutParams().height);
        assertTrue(screen.findViewById(R.id.remainingTimeValues_tv).isShown());

        // The overlay's log-in: a user with a subscription reads on.
        screen.findViewById(R.id.subscribe_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The subscribe button opens a log-in dialog fragment tagged login_dialog in the
        // activity's manager; the address goes in loginINPUT and the password in loginNAME.
        View form = app.getSupportFragmentManager().findFragmentByTag("login_dialog").requireView();
        ((EditText) form.findViewById(com.example.KIWI.R.id.loginINPUT)).setText("member@agro.example");
        ((EditText) form.findViewById(com.example.KIWI.R.id.loginNAME)).setText("harvest24");
        form.findViewById(com.example.KIWI.R.id.login_button).performClick();
        // After the log-in the same fragment is reloaded, now with the overlay hidden and the
        // content shown.
        waitFor("the article for the subscriber", () -> screen.findViewById(R.id.article_detail_purchase_ll).getVisibility() == View.GONE
                && screen.findViewById(R.id.article_detail_content_ll).getVisibility() == View.VISIBLE);
        // A subscriber sees no remaining count at all.
        assertEquals("Unlimited articles", text(screen, R.id.remainingTimeValues_tv));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, screen.findViewById(R.id.detail_wv).getLayoutParams().height);
    }

    @Test
    public void favouriteToggles() {
        device("article-favourite");
        View screen = open(article(240502));
        waitFor("the article", () -> text(screen, R.id.title_tv).equals("Grazing plans for the herd"));
        assertEquals(R.drawable.ic_fav_no, drawable(screen, R.id.favourite_btn));

        // The favourite is stored at once on click, so no wait is needed before reading it back
        // through FileUtility.
        screen.findViewById(R.id.favourite_btn).performClick();
        assertEquals(R.drawable.ic_fav_yes, drawable(screen, R.id.favourite_btn));
        assertEquals("Grazing plans for the herd", FileUtility.getFavArticle(app, 240502).articleTitle);

        // A second click removes it again, and the lookup then returns null.
        screen.findViewById(R.id.favourite_btn).performClick();
        assertEquals(R.drawable.ic_fav_no, drawable(screen, R.id.favourite_btn));
        assertNull(FileUtility.getFavArticle(app, 240502));
    }

    @Test
    public void relatedArticlesListTheServersFeedAndOpenTheirArticle() {
        device("article-related");
        View screen = open(article(240501));
        RecyclerView related = screen.findViewById(R.id.related_article_rv);
        // The list fills only after a feed request, so the wait needs an adapter with at least one
        // row.
        waitFor("the related articles", () -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);

        // The feed of the article's category, without the article itself.
        List<String> expected = new ArrayList<>();
        // Asks the feed for 6 Arable articles and drops the open one, so at most five titles are
        // expected.
        for (ArticleDTO article : feed("Arable", 6))
            if (article.articleId != 240501)
                expected.add(article.articleTitle);
        List<String> shown = new ArrayList<>();
        // The holder type is not known here; the cast lets rows be created and bound by hand.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) related.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding each row directly checks every item, including those a layout
            // would leave off screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(related, 0);
            adapter.bindViewHolder(row, i);
            shown.add(text(row.itemView, R.id.article_tv_title));
            // Only the first row is clicked, so exactly one related article opens while the loop
            // still reads every title.
            if (i == 0)
                row.itemView.performClick();
        }
        assertEquals(expected, shown);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_title).getVisibility());
        // The more link names the category taken from the article.
        assertEquals("More about Arable >", text(screen, R.id.feed_more));
        // The list was loaded once per rendering of the article, yet has one divider.
        assertEquals(1, related.getItemDecorationCount());

        // Its first row opened the newest other article of the category in the same container.
        shadowOf(Looper.getMainLooper()).idle();
        // The related article is found under the same tag, in place of the first one.
        ArticleFeedDetailFragment next = (ArticleFeedDetailFragment) app.getSupportFragmentManager().findFragmentByTag("article_feed_detail");
        waitFor("the related article", () -> text(next.requireView(), R.id.title_tv).equals("Prices at the grain exchange"));
        // A fragment's id is its container's id, which must be the one fragmentId named.
        assertEquals(R.id.core_container_fl, next.getId());
        // The related row hands on the article's date, which shows; its header image opens the gallery with that image.
        assertTrue(next.requireView().findViewById(R.id.date_tv).isShown());
        // The date from the related row's feed entry is shown in this day-month-year form, without
        // leading zeros.
        assertEquals("3-5-2024", text(next.requireView(), R.id.date_tv));
        next.requireView().findViewById(R.id.article_image).performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), gallery.getComponent().getClassName());
        // Only the header image is passed to the gallery, as a one-item list under
        // ARTICLE_IMAGE_URLS.
        assertEquals(List.of(CoreConstant.API_BASE_KIOSK + "Magazines/2405/article_240503.png"),
                gallery.getStringArrayListExtra(ArticleFeedDetailFragment.ARTICLE_IMAGE_URLS));
    }

    @Test
    public void embeddedVideoGoesFullScreenAndBack() {
        device("article-video");
        View screen = open(article(240502));
        waitFor("the article", () -> text(screen, R.id.title_tv).equals("Grazing plans for the herd"));
        // The chrome client's full-screen hooks are called directly with a plain view and an empty
        // callback.
        WebChromeClient chrome = shadowOf((WebView) screen.findViewById(R.id.detail_wv)).getWebChromeClient();
        View video = new View(app);

        chrome.onShowCustomView(video, () -> { });
        // Showing the custom view hides the article layout and puts the view on the window's decor
        // view.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_main_articleD).getVisibility());
        assertEquals(app.getWindow().getDecorView(), video.getParent());

        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_main_articleD).getVisibility());
        // Hiding reverses both steps: the article layout is visible again and the view has been
        // removed from the decor view.
        assertNull(video.getParent());
    }
}
