/*
 * Exercises log-in and log-out under Robolectric against a kiosk server reached through
 * CommonAsyncTask. It checks both what the app stores (SharedPreferenceManager and FileUtility's
 * user detail map) and what the server reports for the device. Helpers open the log-in dialog
 * through the core layout listener, fill in and submit its form, tap the web log-in, and call the
 * page's JavaScript interface as its script would. Each test names its own device, and the After
 * method logs the store key out so a session does not carry into the next test. Main-looper idling
 * follows taps that commit fragments or post work, before their results are looked up.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.device;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.settingScreen;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.ee.jaldatix.core.activities.WebActivity;
import com.jaldatix.storyboardKIWI.RegisterActivity;
import com.jaldatix.storyboardKIWI.SettingServicesDetailActivity;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The account (J17-J21) against the stand-in kiosk server: log-in with e-mail and password and its
 * checks, account info and log-out, the social and web log-ins, and the account's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Preferences and server checks go through the application context rather than an activity, so
     * they still work after an account screen has finished.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void endSession() {
        // Runs after every test, passed or failed, so a log-in made by one test does not leave the
        // next one starting logged in on the server.
        CommonAsyncTask.get(CoreApiConstants.getlogoutUrl(CoreConstant.getAuthenticationStorekey(), context));
    }

    private boolean serverLoggedIn(String device) {
        // Compares the whole response text; any other body, an error page or null alike, counts as
        // logged out.
        return "{\"output\":\"1\"}".equals(CommonAsyncTask.get(CoreApiConstants.getIsLoggedinUrl("agro", device)));
    }

    private static Login_Dailog_fragment openLogIn(FragmentActivity activity) {
        // Opens the log-in the way a screen that needs a log-in does, through the router with the
        // "login" key, rather than through the home's button.
        Core.getInstance().getCoreSetup().getLayoutUpdateListner().onLayoutUpdateListner(activity, R.id.core_container_fl, "login");
        // Fragment transactions run later on the main looper, so it must be idled before
        // findFragmentByTag can see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (Login_Dailog_fragment) activity.getSupportFragmentManager().findFragmentByTag("login_dialog");
    }

    /**
     * The e-mail goes into loginINPUT and the password into loginNAME, as the layout's ids stand;
     * the text is set verbatim, so blanks and surrounding spaces reach the form's own checks.
     */
    private static void type(View form, String email, String password) {
        ((EditText) form.findViewById(R.id.loginINPUT)).setText(email);
        ((EditText) form.findViewById(R.id.loginNAME)).setText(password);
        // No idling follows the click: a check that answers locally shows its alert before this
        // returns, while a server answer must be waited for by the caller.
        form.findViewById(R.id.login_button).performClick();
    }

    /** Taps the account screen's web log-in and gives the page it shows. */
    private static WebView webLogIn(SettingServicesDetailActivity account) {
        account.findViewById(R.id.loginWEB).performClick();
        // Idling runs the work posted by the tap before the page's WebView is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return account.findViewById(R.id.wv_alternative_login);
    }

    /** The page's script tells the app that its log-in or log-out succeeded. */
    private static void pageSays(WebView page, String message) {
        ((AlternativeLoginDialogFragment.AlternateLoginInterface) shadowOf(page).getJavascriptInterface("loginInterface")).postMessage(message, true);
    }

    private static String alert() {
        // The alert is formatted as "title: message", so a test compares one string built from the
        // same two resources; the result is null when no alert dialog has been shown.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
    }

    /**
     * J17: the home's log-in button opens the log-in; a user's e-mail and password log in once, the
     * user's detail is stored and the home drops its log-in button.
     */
    @Test
    public void emailLogInFromTheHome() {
        String device = device("device-j17");
        EmagazineActivity app = start();
        waitFor("the home's log-in button", () -> app.findViewById(R.id.btn_nblogin).isShown());
        // A one-slot array, because the listener lambda may capture only effectively final locals
        // yet has to count calls.
        int[] told = new int[1];
        // The listener is set before the tap, so the count covers this log-in alone.
        Core.getInstance().getCoreSetup().setOnLoggedInListener(() -> told[0]++);

        app.findViewById(R.id.btn_nblogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Login_Dailog_fragment login = (Login_Dailog_fragment) app.getSupportFragmentManager().findFragmentByTag("login_dialog");
        // The e-mail is typed with spaces around it; the stored detail checked below has none, so
        // the log-in trims it.
        type(login.getView(), " reader@agro.example ", "tractor7");
        // The user id is stored from the server's answer, after the tap returns, so the test polls
        // for it.
        waitFor("the user's detail", () -> SharedPreferenceManager.getUserID(context) == 502);

        assertTrue(SharedPreferenceManager.loggedIn(context));
        assertEquals("epub", SharedPreferenceManager.getLoginType(context));
        // The user detail map is keyed by the logged-in URL for this store and device.
        assertEquals("reader@agro.example", FileUtility.getUserDetailHashmap(context).get(CoreApiConstants.getLoggedinUrl("agro", device)).email);
        assertEquals("the log-in is told once", 1, told[0]);
        // A successful log-in closes the dialog as well as hiding the home's button.
        assertNull(app.getSupportFragmentManager().findFragmentByTag("login_dialog"));
        assertEquals(View.GONE, app.findViewById(R.id.btn_nblogin).getVisibility());
    }

    /**
     * J17: the log-in's checks each give their alert and log nobody in: an empty or blank field, a wrong
     * password, no internet. Opened through the router (as a screen that needs a log-in does), a
     * log-in then tells the screen in the container.
     */
    @Test
    public void logInChecksShowTheirAlerts() {
        String device = device("device-j17-checks");
        EmagazineActivity app = start();
        View form = openLogIn(app).getView();

        // A field of blanks counts as empty: both a blank e-mail and a blank password give the
        // log-in failed alert straight away.
        type(form, "   ", "tractor7");
        assertEquals(app.getString(R.string.login_fail_title) + ": " + app.getString(R.string.login_fail_description), alert());
        type(form, "reader@agro.example", " ");
        assertEquals(app.getString(R.string.login_fail_title) + ": " + app.getString(R.string.login_fail_description), alert());

        // The server refuses a wrong password, so its alert comes later; the expected text is
        // built first so the polled lambda compares against a fixed string.
        type(form, "reader@agro.example", "tractor8");
        String wrong = app.getString(R.string.invalid_data_title) + ": " + app.getString(R.string.invalid_data_description);
        waitFor("the wrong password's alert", () -> wrong.equals(alert()));
        assertFalse(SharedPreferenceManager.loggedIn(context));

        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored once the offline case has been
        // checked.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        type(form, "reader@agro.example", "tractor7");
        // With no active network the no-internet alert shows, and the server confirms that no
        // session was opened for this device.
        assertEquals(app.getString(R.string.no_internet_title) + ": " + app.getString(R.string.no_internet_message), alert());
        assertFalse(SharedPreferenceManager.loggedIn(context));
        assertFalse(serverLoggedIn(device));

        shadowOf(network).setActiveNetworkInfo(online);
        type(form, "reader@agro.example", "tractor7");
        // As the dialog was opened through the router, the finished log-in is seen by the home
        // hiding its log-in button.
        waitFor("the home told of the log-in", () -> app.findViewById(R.id.btn_nblogin).getVisibility() == View.GONE);
        assertTrue(SharedPreferenceManager.loggedIn(context));
    }

    /**
     * J18: the account screen shows the logged-in user's e-mail address and subscription; log-out ends
     * the session on the server, forgets the log-in here and shows the log-in again.
     */
    @Test
    public void accountInfoAndLogOut() {
        String device = device("device-j18");
        start();
        // Logs in on the server directly, without the UI, and stores the same credentials locally,
        // so the account screen opens as it would for a logged-in user.
        CommonAsyncTask.post(CoreApiConstants.getLoginURL("agro", device), CoreApiConstants.getLoginForm("member@agro.example", "harvest24"));
        SharedPreferenceManager.storeCredentials(context, "member@agro.example", "harvest24");

        SettingServicesDetailActivity account = settingScreen("account_info");
        // The e-mail arrives from the server after the screen opens, so the test waits for it.
        waitFor("the user's e-mail", () -> text(account, R.id.tv_user_email).equals("member@agro.example"));
        assertEquals("Agro year subscription", text(account, R.id.subscription_title_tv));
        // While the user is logged in, the log-in section stays hidden.
        assertFalse(account.findViewById(R.id.ll_section_login).isShown());

        account.findViewById(R.id.btn_logout).performClick();
        waitFor("the log-out on the server", () -> !serverLoggedIn(device));
        assertFalse(SharedPreferenceManager.loggedIn(context));
        // After log-out the stored user detail map is gone (null), not merely empty.
        assertNull(FileUtility.getUserDetailHashmap(context));
        // The screen's switch back to the log-in section is posted, so the looper runs before the
        // visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.findViewById(R.id.ll_section_login).isShown());
        assertFalse(account.findViewById(R.id.ll_my_account_details).isShown());
    }

    /**
     * J19: the social log-in buttons of the account screen start Facebook, Google and Microsoft
     * sign-in; as the stand-ins sign nobody in, their error or cancel paths leave the user logged out.
     */
    @Test
    public void socialLogInButtonsEndLoggedOut() {
        String device = device("device-j19");
        start();
        SettingServicesDetailActivity account = settingScreen("account_info");
        // The three sign-in buttons are found by their tags inside the log-in section.
        View social = account.findViewById(R.id.ll_section_login).findViewWithTag("social");
        assertTrue(social.isShown());

        social.findViewWithTag("facebook").performClick();
        social.findViewWithTag("google").performClick();
        social.findViewWithTag("microsoft").performClick();
        // Several rounds of idling let work posted by each button, and by earlier rounds, run
        // before the checks.
        for (int i = 0; i < 5; i++)
            shadowOf(Looper.getMainLooper()).idle();

        // Of the three buttons, only a sign-in started for a result is checked by its action; the
        // others are judged by their effect on the log-in state.
        assertEquals("com.google.android.gms.auth.api.signin.SIGN_IN", shadowOf(account).getNextStartedActivityForResult().intent.getAction());
        assertFalse(SharedPreferenceManager.loggedIn(context));
        // The log-in type stays "normal", unlike the "epub" type that an e-mail log-in stores.
        assertEquals("normal", SharedPreferenceManager.getLoginType(context));
        assertNull(alert());
        assertFalse(serverLoggedIn(device));
    }

    /**
     * J20: the web log-in page logs in a user of the server and its script tells the app, which closes
     * the account screen; the account screen's log-out then goes through the web log-out page.
     */
    @Test
    public void webLogInAndLogOutPages() {
        String device = device("device-j20");
        start();
        SettingServicesDetailActivity account = settingScreen("account_info");
        WebView page = webLogIn(account);
        String login = shadowOf(page).getLastLoadedUrl();
        // The web log-in loads the account screen's alternative log-in URL.
        assertEquals(CoreApiConstants.getAlternativeLoginURL(account), login);

        // The test requests the page directly, with the form fields as query parameters; a wrong
        // password's page has no postMessage call and opens no session.
        assertFalse(CommonAsyncTask.get(login + "&Email=reader%40agro.example&Pass=tractor8").contains("postMessage"));
        assertFalse(serverLoggedIn(device));
        // The right password both opens the server session and returns a script that calls
        // postMessage("login", true).
        assertTrue(CommonAsyncTask.get(login + "&Email=reader%40agro.example&Pass=tractor7").contains("loginInterface.postMessage(\"login\", true)"));
        assertTrue(serverLoggedIn(device));
        // Robolectric's WebView runs no script, so the test calls the interface with the message
        // the script would send.
        pageSays(page, "login");
        assertTrue(SharedPreferenceManager.loggedIn(context));
        // A reported log-in finishes the account screen.
        assertTrue(account.isFinishing());

        SettingServicesDetailActivity again = settingScreen("account_info");
        waitFor("the user's e-mail", () -> text(again, R.id.tv_user_email).equals("reader@agro.example"));
        again.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For a user of the web log-in, log-out loads the web log-out page into the same WebView
        // rather than ending the session at once.
        WebView logoutPage = again.findViewById(R.id.wv_alternative_login);
        String logout = shadowOf(logoutPage).getLastLoadedUrl();
        assertEquals(CoreApiConstants.getAlternativeLogoutURL(again), logout);
        // Fetching the log-out page ends the server session and returns the script's "logout"
        // message.
        assertTrue(CommonAsyncTask.get(logout).contains("loginInterface.postMessage(\"logout\", true)"));
        assertFalse(serverLoggedIn(device));
        pageSays(logoutPage, "logout");
        assertFalse(SharedPreferenceManager.loggedIn(context));
        assertTrue(again.isFinishing());
    }

    /**
     * J20: a site that the web log-in page links to loads in its place, and the app takes no log-in
     * from its script.
     */
    @Test
    public void webLogInTakesNoLogInFromAnotherSite() {
        device("device-j20-site");
        start();
        SettingServicesDetailActivity account = settingScreen("account_info");
        WebView page = webLogIn(account);

        // Calls the client's override hook as a followed link would, and the other site then loads
        // in the log-in WebView itself.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.agro.example/");
        assertEquals("https://www.agro.example/", shadowOf(page).getLastLoadedUrl());
        // A message sent while the other site is showing is ignored: no log-in is stored and the
        // screen stays open.
        pageSays(page, "login");
        assertFalse(SharedPreferenceManager.loggedIn(context));
        assertFalse(account.isFinishing());
    }

    /**
     * J20: after the web log-in was shown as the home's dialog and closed, the account screen's web
     * log-in logs in and closes that screen.
     */
    @Test
    public void webLogInOnTheAccountScreenAfterItsDialog() {
        device("device-j20-dialog");
        EmagazineActivity app = start();
        waitFor("the home's log-in button", () -> app.findViewById(R.id.btn_nblogin).isShown());
        // The static flag is on only around the tap, and the finally block resets it, so a failing
        // tap does not leave the alternative log-in on for later tests.
        KIWIConstants.ShowAlternativeLogin = true;
        try {
            app.findViewById(R.id.btn_nblogin).performClick();
        } finally {
            KIWIConstants.ShowAlternativeLogin = false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlternativeLoginDialogFragment dialog = (AlternativeLoginDialogFragment) app.getSupportFragmentManager().findFragmentByTag("alternate_login_dialog");
        // Closing the dialog removes it from the fragment manager after the looper idles.
        dialog.getView().findViewById(R.id.alogin_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getSupportFragmentManager().findFragmentByTag("alternate_login_dialog"));

        SettingServicesDetailActivity account = settingScreen("account_info");
        WebView page = webLogIn(account);
        // The earlier dialog, now closed, does not stop the account screen's page from reporting
        // its log-in.
        pageSays(page, "login");
        assertTrue(SharedPreferenceManager.loggedIn(context));
        assertTrue(account.isFinishing());
    }

    /**
     * J21: the log-in's links open the register and forgot password pages (an "extern" address in the
     * browser), and the account screen the change password page for the logged-in user; the server's
     * pages make the account and change its password.
     */
    @Test
    public void accountPages() {
        String device = device("device-j21");
        EmagazineActivity app = start();
        Login_Dailog_fragment login = openLogIn(app);
        String email = "grower-j21@agro.example";

        login.getView().findViewById(R.id.registerKIWI2).performClick();
        Intent register = next(app, WebActivity.class);
        assertEquals("dialog_register", register.getStringExtra("loadWebUrl"));
        // The activity is built from the captured intent to see which address its WebView loads.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, register).setup().get();
        assertEquals(CoreConstant.ArticlesAPI_RegisterURL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The intent's url extra, requested without parameters, gives the register form; with an
        // e-mail and password it creates the account.
        assertTrue(CommonAsyncTask.get(register.getStringExtra("url")).contains("<form"));
        assertTrue(CommonAsyncTask.get(register.getStringExtra("url") + "&Email=" + email + "&Pass=seed1").contains("is ready"));

        login.getView().findViewById(R.id.forgot_password).performClick();
        Intent forgot = shadowOf(app).getNextStartedActivity();
        assertEquals("dialog_forgot", forgot.getStringExtra("loadWebUrl"));
        assertTrue(CommonAsyncTask.get(forgot.getStringExtra("url") + "&Email=" + email).contains("goes to " + email));
        String forgotPage = CoreConstant.ArticlesAPI_ForgotPassURL;
        // With the "extern:" prefix, the link opens the address without its prefix as an
        // ACTION_VIEW intent instead of a WebActivity; the static field is restored in finally.
        CoreConstant.ArticlesAPI_ForgotPassURL = "extern:" + forgotPage;
        try {
            login.getView().findViewById(R.id.forgot_password).performClick();
        } finally {
            CoreConstant.ArticlesAPI_ForgotPassURL = forgotPage;
        }
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(forgotPage, browser.getDataString());

        type(login.getView(), email, "seed1");
        // The new account's id is expected above 502, the id that the earlier e-mail log-in waits
        // for.
        waitFor("the new user's id", () -> SharedPreferenceManager.getUserID(context) > 502);
        SettingServicesDetailActivity account = settingScreen("account_info");
        account.findViewById(R.id.change_password_tv).performClick();
        Intent change = shadowOf(account).getNextStartedActivity();
        assertEquals("change_pass", change.getStringExtra("loadWebUrl"));
        RegisterActivity pages = Robolectric.buildActivity(RegisterActivity.class, change).setup().get();
        String page = shadowOf((WebView) pages.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The change password page is the reset URL with the logged-in user's id appended as
        // and_uid.
        assertEquals(CoreConstant.ArticlesAPI_ResetPassURL + "&and_uid=" + SharedPreferenceManager.getUserID(context), page);
        assertTrue(CommonAsyncTask.get(page + "&Pass=seed1&NewPass=seed2").contains("is changed"));
        // A server log-in with the new password succeeds, which shows the change was kept.
        assertEquals("{\"output\":\"1\"}", CommonAsyncTask.post(CoreApiConstants.getLoginURL("agro", device), CoreApiConstants.getLoginForm(email, "seed2")));
    }
}
