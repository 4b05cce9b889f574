package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.BuyingApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.billingclient.api.TestStore;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.fragments.BuyingApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J16: restoring the store's purchases, and logging in with a member code, from the services and
 * account menus.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreAndMemberCodeTest {

    private final boolean loginShow = KIWIConstants.loginShow;

    @After
    public void putSettingsBack() {
        TestStore.takesNoPayment();
        KIWIConstants.loginShow = loginShow;
    }

    /** The screen of a row of the services or account menu. */
    private static SettingServicesDetailActivity menuScreen(String option) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingServicesDetailActivity.class).putExtra("option", option);
        return Robolectric.buildActivity(SettingServicesDetailActivity.class, intent).setup().visible().get();
    }

    private static String restore() {
        SettingServicesDetailActivity screen = menuScreen("restore_purchases");
        screen.findViewById(R.id.service_repair_purchase).performClick();
        waitFor("the restore's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void restoreFindsNothingInTheStoreOfThisMachine() {
        BuyingApp.device("device-j16-none");
        assertEquals("The store has no subscription of yours.", restore());
    }

    /** A subscription bought on one device is restored on another. */
    @Test
    public void restoreRegistersTheStoresSubscriptionForThisDevice() {
        BuyingApp.device("device-j16-bought");
        TestStore.pays();
        SubscriptionActivity shop = BuyingApp.subscriptionScreen(BuyingApp.home());
        ((ViewGroup) shop.findViewById(R.id.ll_section_subscriptions)).getChildAt(1).findViewById(R.id.subscribe_btn).performClick();
        waitFor("the subscription", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.reset();

        BuyingApp.device("device-j16-restored");
        assertEquals("-1", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(shop, "agro", 2403)));
        assertEquals("Your subscriptions are restored.", restore());
        assertEquals("0", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(shop, "agro", 2403)));
    }

    /** Where the app has no e-mail log-in, the log-in row asks for a member code. */
    @Test
    public void aMemberCodeIsAcceptedAndAWrongOneRefused() {
        BuyingApp.device("device-j16-member");
        KIWIConstants.loginShow = false;
        SettingServicesDetailActivity screen = menuScreen("logout");
        EditText code = screen.findViewById(R.id.member_code_et);

        screen.findViewById(R.id.login_button).performClick();
        assertEquals("Enter your member code.", ShadowToast.getTextOfLatestToast());

        code.setText("NOT-A-MEMBER");
        screen.findViewById(R.id.login_button).performClick();
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This code is not valid.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("-1", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(screen, "agro", 2403)));

        ShadowAlertDialog.reset();
        code.setText("AGRO-MEMBER");
        screen.findViewById(R.id.login_button).performClick();
        waitFor("the acceptance", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog accepted = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your member code is accepted.", shadowOf(accepted).getMessage().toString());
        assertEquals("0", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(screen, "agro", 2403)));
    }
}
