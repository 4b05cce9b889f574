/*
 * Covers the web screens: the agenda fragment opened from the main menu, how WebActivity maps the
 * mode in loadWebUrl to the address it loads, the page-load spinner, the news page's WebView
 * settings and link handling, and the extern prefix that sends an address to the browser. The web
 * helper builds WebActivity with the mode plus the mode's own extra key, and loaded reads the
 * address the WebView last received through loadUrl. Tests that overwrite static URLs in
 * CoreConstant put them back in finally blocks, because the statics outlive a test and would leak
 * into later ones.
 */
package com.ee.jaldatix.core.activities;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.fragments.AgendaBottommMenuFragment;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.nmcore.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J35: the agenda page from the options menu, and WebActivity opening the URL it is given in each of
 * its modes; "extern" URLs go to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void menuShowsTheStoresAgendaFromTheServer() {
        EmagazineActivity main = start();
        // The menu id comes from the KIWI R class, while the container and WebView ids come from
        // nmcore's R.
        chooseMenuItem(main, com.example.KIWI.R.id.ll_agenda_menu);

        AgendaBottommMenuFragment agenda = (AgendaBottommMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.core_container_fl);
        // getLastLoadedUrl records only loadUrl calls, so this shows the agenda is loaded by
        // address rather than as inline HTML.
        String shown = shadowOf((WebView) agenda.requireView().findViewById(R.id.wv_agenda)).getLastLoadedUrl();
        assertEquals(CoreConstant.AgendaUrl, shown);
        String page = CommonAsyncTask.get(shown);
        // Both events must be present with Spring seed fair first, which checks the server's
        // order; requiring an index above zero also rejects a page that begins with that title.
        assertTrue(page, page.indexOf("Spring seed fair") > 0 && page.indexOf("Open farm day") > page.indexOf("Spring seed fair"));
        assertTrue(page, !page.contains("Tractor pulling"));
    }

    @Test
    public void webActivityLoadsTheUrlOfEachModeAndClosesWithItsButton() {
        // The two statics are saved before they are overwritten, so the finally block can restore
        // them.
        String register = CoreConstant.ArticlesAPI_RegisterURL, forgot = CoreConstant.ArticlesAPI_ForgotPassURL;
        // The register and forgot modes take no extra and load these statics directly, so they are
        // pointed at recognisable kiosk pages.
        CoreConstant.ArticlesAPI_RegisterURL = CoreConstant.API_BASE_KIOSK + "Register.html";
        CoreConstant.ArticlesAPI_ForgotPassURL = CoreConstant.API_BASE_KIOSK + "Forgot.html";
        try {
            String page = CoreConstant.API_BASE_KIOSK + "Route.aspx?id=2";
            // A null key makes web send the mode alone, as callers of these modes do.
            assertEquals(CoreConstant.ArticlesAPI_RegisterURL, loaded(web("register", null, null)));
            assertEquals(page, loaded(web("news", "newsUrl", page)));
            assertEquals(page, loaded(web("route", "routeurl", page)));
            assertEquals("https://www.agro.example/route", loaded(web("route", "routeurl", "www.agro.example/route")));
            assertEquals(page, loaded(web("subscribe", "url", page)));
            // A PDF in webview mode is wrapped in the Google Docs viewer, with the whole address,
            // .pdf included, URL-encoded as its url parameter.
            assertEquals("https://docs.google.com/viewer?url=" + Uri.encode(page + ".pdf"), loaded(web("webview", "url", page + ".pdf")));
            assertEquals(page, loaded(web("about", "url", page)));
            assertEquals(CoreConstant.ArticlesAPI_ForgotPassURL, loaded(web("forgot", null, null)));
            // The contact mode carries HTML rather than an address, and the page is shown through
            // loadDataWithBaseURL; endsWith leaves room for markup the screen puts before it.
            WebActivity contact = web("contact", "contact", "<p>Call us</p>");
            assertTrue(shadowOf((WebView) contact.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.endsWith("<p>Call us</p>"));

            // The close button finishes the activity.
            contact.findViewById(R.id.close_btnn).performClick();
            assertTrue(contact.isFinishing());
        } finally {
            // Restored even when an assertion fails, so other tests see the real register and
            // forgot URLs.
            CoreConstant.ArticlesAPI_RegisterURL = register;
            CoreConstant.ArticlesAPI_ForgotPassURL = forgot;
        }
    }

    @Test
    public void agendaLoaderGoesOnceThePageHasLoaded() {
        EmagazineActivity main = start();
        chooseMenuItem(main, com.example.KIWI.R.id.ll_agenda_menu);
        AgendaBottommMenuFragment agenda = (AgendaBottommMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.core_container_fl);
        WebView page = agenda.requireView().findViewById(R.id.wv_agenda);
        // The test drives the client's callbacks directly to choose their order: two starts and
        // then one finish.
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The first load starts twice, then finishes.
        client.onPageStarted(page, CoreConstant.AgendaUrl, null);
        // The dialog from the first start is kept, since the second start may bring up another
        // one.
        Dialog first = ShadowDialog.getLatestDialog();
        client.onPageStarted(page, CoreConstant.AgendaUrl, null);
        client.onPageFinished(page, CoreConstant.AgendaUrl);
        // Neither the first loader nor the latest may still show after the finish, so a repeated
        // start leaves no spinner behind.
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newsPageLoadsNoInsecurePartsAndSendsMailLinksToTheMailApp() {
        String page = CoreConstant.API_BASE_KIOSK + "Route.aspx?id=2";
        WebActivity news = web("news", "newsUrl", page);
        WebView view = news.findViewById(R.id.web_view);
        // Mixed content is never allowed, so a page served over HTTPS loads no HTTP parts.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // Returning true keeps the WebView from loading the mailto link itself; an ACTION_SENDTO
        // intent goes to the mail app instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:info@agro.example"));
        Intent mail = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@agro.example", mail.getDataString());
        // The mail link left the loaded address unchanged.
        assertEquals(page, loaded(news));
        // A link to a page is loaded once, by the screen, without the site's menu.
        assertTrue(client.shouldOverrideUrlLoading(view, page));
        // The screen loads the link itself with hideNavMenu=1 added; the address already has a
        // query, so the flag is joined with an ampersand.
        assertEquals(page + "&hideNavMenu=1", loaded(news));
    }

    @Test
    public void externUrlsGoToTheBrowser() {
        WebActivity news = web("news", "newsUrl", "extern;https//www.agro.example/news");
        // An extern address finishes WebActivity at once and leaves only the browser.
        assertTrue(news.isFinishing());
        assertBrowserOpens(news, "https://www.agro.example/news");

        EmagazineActivity main = start();
        String agendaUrl = CoreConstant.AgendaUrl;
        // The same prefix on the agenda URL makes the menu open the browser instead of the agenda
        // fragment.
        CoreConstant.AgendaUrl = "extern;https://www.agro.example/agenda";
        try {
            chooseMenuItem(main, com.example.KIWI.R.id.ll_agenda_menu);
            assertBrowserOpens(main, "https://www.agro.example/agenda");
        } finally {
            CoreConstant.AgendaUrl = agendaUrl;
        }
    }

    private static void assertBrowserOpens(Activity activity, String url) {
        // getNextStartedActivity takes the intent off the queue, so each call checks a different
        // start.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    /** WebActivity as its callers start it: the mode in "loadWebUrl", the address in the mode's own extra. */
    private static WebActivity web(String mode, String key, String value) {
        Intent intent = new Intent().putExtra("loadWebUrl", mode);
        // Modes that load a fixed URL get no extra at all.
        if (key != null)
            intent.putExtra(key, value);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String loaded(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
