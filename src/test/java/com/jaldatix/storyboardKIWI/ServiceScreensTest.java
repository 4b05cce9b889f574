package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.ServicesApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.fragments.WebViewFragment;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J23-J25: the services menu's FAQ, contact information and terms of service, as the server gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    static Fragment shown(SettingServicesDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    @Test
    public void faqListsTheQuestionsAndShowsAnAnswerOnATap() {
        SettingServicesDetailActivity detail = ServicesApp.open("faq", false, R.id.ll_faq);
        RecyclerView faq = detail.findViewById(R.id.rv_faq);
        waitFor("the questions", () -> faq.getChildCount() == 3);
        View first = faq.getChildAt(0);
        assertEquals("How do I read an edition offline?", ((TextView) first.findViewById(R.id.tv_faq_ques)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tv_faq_ans).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_faq_ans).getVisibility());
        assertTrue(((TextView) first.findViewById(R.id.tv_faq_ans)).getText().toString().startsWith("Download it once"));
    }

    @Test
    public void contactInformationShowsTheStoresContactPage() {
        SettingServicesDetailActivity detail = ServicesApp.open("contact", false, R.id.ll_contact_info);
        waitFor("the contact page", () -> shown(detail) instanceof WebViewFragment && shown(detail).getView() != null);
        WebView page = (WebView) shown(detail).getView();
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Field Road 12") && html.contains("h2{font-size: 14px;}"));
    }

    @Test
    public void contactInformationOfflineSaysSo() {
        ServiceAndSettingActivity menu = ServicesApp.menu("contact-offline", false);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu.findViewById(R.id.ll_contact_info).performClick();
        SettingServicesDetailActivity detail = org.robolectric.Robolectric.buildActivity(SettingServicesDetailActivity.class,
                ServicesApp.next(menu, SettingServicesDetailActivity.class)).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("No internet", shadowOf(alert).getTitle().toString());
        assertEquals(null, shown(detail));
    }

    @Test
    public void termsOfServiceOpenTheStoresPages() {
        SettingServicesDetailActivity detail = ServicesApp.open("terms", false, R.id.ll_terms_conditions);
        detail.findViewById(R.id.tv_privacy_policy).performClick();
        waitFor("the privacy page", () -> shown(detail) instanceof WebViewFragment && shown(detail).getView() != null);
        String url = shadowOf((WebView) shown(detail).getView()).getLastLoadedUrl();
        assertEquals(CoreApiConstants.getDynamicSetupPage("agro", 2), url);
        assertTrue(CommonAsyncTask.get(url).contains("<h2>Privacy policy</h2>"));

        detail.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the list again", () -> shown(detail) instanceof TermsOfServiceFragment);
    }
}
