/*
 * Checks the menu activity reached from the options menu in its two forms, services and account,
 * chosen by the boolean passed to the menu helper. It covers which section is visible, the log-in
 * row's text, and what a row hands to the detail screen. In portrait a row starts the detail
 * activity with its key as an extra. In landscape the row's screen goes in the menu's own
 * container. A detail screen started with no key finishes at once.
 */
package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.menu;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.settingScreen;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.startNext;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J22: the options menu opens the services menu and the account menu; a row sends its key to the
 * detail screen, and the login row says log in or log out by the log-in state.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesMenuTest {

    @Test
    public void servicesMenuRowOpensItsScreen() {
        ServiceAndSettingActivity menu = menu(start("services-menu"), false);
        // In the services form only the services section shows; the account section is gone.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_servie_setting).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_account_menu).getVisibility());
        assertEquals("Services", ((TextView) menu.findViewById(R.id.tv_service_title)).getText().toString());
        // The header shows the services title and the app's version name.
        assertEquals("Version 1.0", ((TextView) menu.findViewById(R.id.tv_version_name)).getText().toString());

        menu.findViewById(R.id.ll_faq).performClick();
        Intent detail = next(menu, SettingServicesDetailActivity.class);
        // The FAQ row passes the key "faq" to the detail screen.
        assertEquals("faq", detail.getStringExtra(SettingServicesDetailActivity.EXTRA_SETTING_OPTION));
    }

    /** In landscape a row's screen, or the option of a detail screen turned to landscape, shows beside the menu. */
    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheRowsScreenBesideTheMenu() {
        ServiceAndSettingActivity menu = menu(start("services-land"), false);
        menu.findViewById(R.id.ll_faq).performClick();
        // In landscape the FAQ list fills inside the menu itself, and no activity is started.
        waitFor("the questions beside the menu", () -> menu.findViewById(R.id.rv_faq) != null
                && ((ViewGroup) menu.findViewById(R.id.rv_faq)).getChildCount() == 3);
        assertTrue(menu.findViewById(R.id.ll_servie_setting).isShown());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // A detail screen opened for "terms_service" in landscape starts the menu activity
        // instead, which then shows the terms fragment in its container.
        ServiceAndSettingActivity panes = startNext(settingScreen("terms_service"), ServiceAndSettingActivity.class);
        assertTrue(panes.findViewById(R.id.ll_servie_setting).isShown());
        assertTrue(panes.getSupportFragmentManager().findFragmentById(R.id.settingsContainer) instanceof TermsOfServiceFragment);
    }

    @Test
    public void accountMenuLoginRowFollowsTheLogIn() {
        ServiceAndSettingActivity menu = menu(start("account-menu"), true);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_account_menu).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_servie_setting).getVisibility());
        // No credentials are stored yet, so the row offers log-in.
        assertEquals("Log in", ((TextView) menu.findViewById(R.id.tv_login)).getText().toString());
        // Personal offers are for a logged-in user only.
        assertEquals(View.GONE, menu.findViewById(R.id.ll_personal_offer).getVisibility());

        // Credentials go into shared preferences, and the app is started again so the menu reads
        // them.
        SharedPreferenceManager.storeCredentials(RuntimeEnvironment.getApplication(), "reader@agro.example", "tractor7");
        menu = menu(start("account-menu"), true);
        assertEquals("Log out", ((TextView) menu.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_personal_offer).getVisibility());
        menu.findViewById(R.id.ll_login_account).performClick();
        // Once logged in, the row sends "logout" to the detail screen.
        assertEquals("logout", next(menu, SettingServicesDetailActivity.class).getStringExtra("option"));
    }

    @Test
    public void detailScreenWithoutOptionCloses() {
        SettingServicesDetailActivity detail = org.robolectric.Robolectric.buildActivity(SettingServicesDetailActivity.class).setup().get();
        // With no option extra the detail screen finishes and adds nothing to its container.
        assertTrue(detail.isFinishing());
        assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.settingsContainer)).getChildCount());
    }
}
