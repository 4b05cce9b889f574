/*
 * Exercises the screens behind the services menu: the FAQ list, contact page, terms pages, contact
 * form, info sliders and app rating. Each test starts the app through the EditionsApp helpers
 * under its own device key. Results are read from the views, from Robolectric shadows of the
 * WebView, dialogs and toasts, and from what the server sends back through CommonAsyncTask.get,
 * such as the stored feedback. shown is the common way to see which fragment a detail screen has
 * placed in its settings container, and it is null when none has been added.
 */
package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.chooseMenuItem;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.menu;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.open;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.settle;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.start;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.startNext;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.fragments.WebViewFragment;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * J23-J25, J32, J33: the services menu's FAQ, contact information, contact form, terms of service, info
 * sliders and rating, with what the server gives and keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    static Fragment shown(SettingServicesDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    @Test
    public void faqListsTheQuestionsAndShowsAnAnswerOnATap() {
        SettingServicesDetailActivity detail = open(start("faq"), false, R.id.ll_faq);
        RecyclerView faq = detail.findViewById(R.id.rv_faq);
        // The list fills after an asynchronous load; three rows mean every question arrived.
        waitFor("the questions", () -> faq.getChildCount() == 3);
        View first = faq.getChildAt(0);
        assertEquals("How do I read an edition offline?", ((TextView) first.findViewById(R.id.tv_faq_ques)).getText().toString());
        // Answers start collapsed, and a tap on the row expands that row's answer.
        assertEquals(View.GONE, first.findViewById(R.id.tv_faq_ans).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_faq_ans).getVisibility());
        assertTrue(((TextView) first.findViewById(R.id.tv_faq_ans)).getText().toString().startsWith("Download it once"));
    }

    @Test
    public void contactInformationShowsTheStoresContactPage() {
        SettingServicesDetailActivity detail = open(start("contact"), false, R.id.ll_contact_info);
        // Both conditions are needed because the fragment is attached before its view is created.
        waitFor("the contact page", () -> shown(detail) instanceof WebViewFragment && shown(detail).getView() != null);
        WebView page = (WebView) shown(detail).getView();
        // The page is loaded as data with a base URL rather than from a URL, so its HTML is read
        // from that call. The check looks for the contact address text and the style rule the app
        // adds.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Field Road 12") && html.contains("h2{font-size: 14px;}"));
    }

    @Test
    public void contactInformationOfflineSaysSo() {
        ServiceAndSettingActivity menu = menu(start("contact-offline"), false);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network set before the row is clicked, the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu.findViewById(R.id.ll_contact_info).performClick();
        SettingServicesDetailActivity detail = startNext(menu, SettingServicesDetailActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("No internet", shadowOf(alert).getTitle().toString());
        // Offline, the detail screen shows an alert and puts no fragment in its container.
        assertEquals(null, shown(detail));
    }

    @Test
    public void termsOfServiceOpenTheStoresPages() {
        SettingServicesDetailActivity detail = open(start("terms"), false, R.id.ll_terms_conditions);
        detail.findViewById(R.id.tv_privacy_policy).performClick();
        waitFor("the privacy page", () -> shown(detail) instanceof WebViewFragment && shown(detail).getView() != null);
        String url = shadowOf((WebView) shown(detail).getView()).getLastLoadedUrl();
        // The privacy link loads page 2 of the dynamic setup pages for the "agro" key, and the
        // server's copy of that URL is the privacy page.
        assertEquals(CoreApiConstants.getDynamicSetupPage("agro", 2), url);
        assertTrue(CommonAsyncTask.get(url).contains("<h2>Privacy policy</h2>"));

        // Back through the dispatcher pops the web page and returns to the terms list.
        detail.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the list again", () -> shown(detail) instanceof TermsOfServiceFragment);
    }

    @Test
    public void contactUsSendsTheFilledInForm() {
        ServiceAndSettingActivity menu = menu(start("contact-us"), false);
        menu.findViewById(R.id.ll_contact_us).performClick();
        ContactUsActivity form = startNext(menu, ContactUsActivity.class);
        EditText name = form.findViewById(R.id.et_contactus_name);
        EditText email = form.findViewById(R.id.et_contactus_email);
        EditText message = form.findViewById(R.id.et_contactus_msg);
        View send = form.findViewById(R.id.btn_submit_contact_us);
        send.performClick();
        // An empty send flags the name field first.
        assertEquals("Please fill this in.", String.valueOf(name.getError()));
        name.setText("Jan Boer");
        email.setText("jan@farm");
        send.performClick();
        // An address without a dot in its domain is refused.
        assertEquals("Please enter a valid e-mail address.", String.valueOf(email.getError()));
        email.setText("jan@farm.example");
        message.setText("Where is the spring fair?");
        send.performClick();
        // The form finishes itself once the message is sent.
        waitFor("the message sent", form::isFinishing);
        assertEquals("Your message has been sent.", ShadowToast.getTextOfLatestToast());
        String sent = CommonAsyncTask.get((CoreConstant.API_BASE_KIOSK + "AppReview.ashx?Device=contact-us"));
        // The server stores the name with the address in angle brackets, an escaped newline and
        // the message; the Java "\\n" is a literal backslash and n.
        assertTrue(sent, sent.contains("Jan Boer <jan@farm.example>\\nWhere is the spring fair?"));
    }

    @Test
    public void infoSlidersShowTheStoresIntroImages() {
        ServiceAndSettingActivity menu = menu(start("info-sliders"), false);
        menu.findViewById(R.id.ll_info_sliders).performClick();
        Intent intro = next(menu, OnboardingActivity.class);
        // The intro intent carries the image URLs as a string list extra; two images are expected.
        ArrayList<String> images = intro.getStringArrayListExtra("images");
        assertEquals(2, images.size());
        assertTrue(images.get(0).endsWith("Help/agro_phone_1.png"));
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, intro).setup().visible().get();
        // The pager gets one page per image.
        assertEquals(2, ((ViewPager) onboarding.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Without images (their load failed) there is nothing to show.
        assertTrue(Robolectric.buildActivity(OnboardingActivity.class).setup().get().isFinishing());
    }

    @Test
    public void infoSlidersClosedBeforeTheirImagesLoad() throws InterruptedException {
        EmagazineActivity main = start("info-sliders-closed");
        chooseMenuItem(main, R.id.action_bar_settings);
        // The menu is built by hand from the started intent so that its lifecycle can be driven
        // below.
        ActivityController<ServiceAndSettingActivity> menu = Robolectric.buildActivity(ServiceAndSettingActivity.class, next(main, ServiceAndSettingActivity.class)).setup().visible();
        settle();
        menu.get().findViewById(R.id.ll_info_sliders).performClick();
        // The menu is destroyed right after the click, before the images' request can answer.
        menu.pause().stop().destroy();

        // The images' answer comes after the menu is closed.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
            Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
    }

    @Test
    public void rateTheAppOpensTheStoreOrSendsFeedback() {
        ServiceAndSettingActivity menu = menu(start("rate-app"), false);
        menu.findViewById(R.id.ll_rate_app).performClick();
        // The dialog fragment is committed asynchronously; idling the looper lets
        // findFragmentByTag find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rate = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("rate_new_dialog");
        rate.getDialog().findViewById(R.id.iv_like).performClick();
        // A like opens the app's store page as a VIEW intent.
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app", store.getDataString());

        // The dialog is opened again and fetched anew by its tag for the dislike path.
        menu.findViewById(R.id.ll_rate_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("rate_new_dialog")).getDialog();
        dialog.findViewById(R.id.iv_dislike).performClick();
        // A dislike reveals the feedback section of the same dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dislike).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_feedback_text)).setText("Bigger letters, please");
        dialog.findViewById(R.id.btn_submit_feedback).performClick();
        // The feedback is sent asynchronously; this polls until the thank-you toast appears.
        waitFor("the feedback sent", () -> "Thank you for your message.".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the feedback under this test's device key.
        assertTrue(CommonAsyncTask.get((CoreConstant.API_BASE_KIOSK + "AppReview.ashx?Device=rate-app")).contains("Bigger letters, please"));
    }
}
