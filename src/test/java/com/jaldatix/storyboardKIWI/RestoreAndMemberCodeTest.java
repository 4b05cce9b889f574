/*
 * Covers restoring the store's purchases and logging in with a member code from the settings
 * detail screen. Each outcome is read from the latest alert or toast. It is also read from the
 * price answer the server gives for edition 2403, which moves from "-1" to "0" when access is
 * granted. Static state is reset after each test: the test store goes back to taking no payment,
 * and loginShow gets the value captured when the test instance was made.
 */
package com.jaldatix.storyboardKIWI;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.device;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.homeWithPaidEdition;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.settingScreen;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static com.jaldatix.storyboardKIWI.fragments.SubscribeTest.subscriptionScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.billingclient.api.TestStore;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J16: restoring the store's purchases, and logging in with a member code, from the services and
 * account menus.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreAndMemberCodeTest {

    /**
     * JUnit makes a new instance for each test, so this holds the flag's value as it was before
     * that test.
     */
    private final boolean loginShow = KIWIConstants.loginShow;

    @After
    public void putSettingsBack() {
        // Without this a pays() from one test would leave the store accepting payments in the
        // next.
        TestStore.takesNoPayment();
        KIWIConstants.loginShow = loginShow;
    }

    /**
     * Opens the restore screen, presses the restore row and returns the message of the alert that
     * answers it.
     */
    private static String restore() {
        SettingServicesDetailActivity screen = settingScreen("restore_purchases");
        screen.findViewById(R.id.service_repair_purchase).performClick();
        // The answer comes asynchronously, so this polls until an alert exists.
        waitFor("the restore's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void restoreFindsNothingInTheStoreOfThisMachine() {
        device("device-j16-none");
        // This device key has bought nothing, so the store finds nothing to restore.
        assertEquals("The store has no subscription of yours.", restore());
    }

    /** A subscription bought on one device is restored on another. */
    @Test
    public void restoreRegistersTheStoresSubscriptionForThisDevice() {
        device("device-j16-bought");
        // The test store now completes purchases instead of refusing them.
        TestStore.pays();
        SubscriptionActivity shop = subscriptionScreen(homeWithPaidEdition());
        ((ViewGroup) shop.findViewById(R.id.ll_section_subscriptions)).getChildAt(1).findViewById(R.id.subscribe_btn).performClick();
        waitFor("the subscription", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The purchase's own alert is cleared so that restore waits for a new alert instead of
        // returning at once with this one.
        ShadowAlertDialog.reset();

        device("device-j16-restored");
        // On the new device key the edition is not yet granted ("-1"); after the restore the same
        // request answers "0".
        assertEquals("-1", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(shop, "agro", 2403)));
        assertEquals("Your subscriptions are restored.", restore());
        assertEquals("0", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(shop, "agro", 2403)));
    }

    /** Where the app has no e-mail log-in, the log-in row asks for a member code. */
    @Test
    public void aMemberCodeIsAcceptedAndAWrongOneRefused() {
        device("device-j16-member");
        // With e-mail log-in off, the log-in screen shows the member code field.
        KIWIConstants.loginShow = false;
        SettingServicesDetailActivity screen = settingScreen("logout");
        EditText code = screen.findViewById(R.id.member_code_et);

        screen.findViewById(R.id.login_button).performClick();
        // An empty code is refused locally with a toast.
        assertEquals("Enter your member code.", ShadowToast.getTextOfLatestToast());

        code.setText("NOT-A-MEMBER");
        screen.findViewById(R.id.login_button).performClick();
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This code is not valid.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused code leaves the edition's price answer unchanged.
        assertEquals("-1", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(screen, "agro", 2403)));

        // The refusal alert is cleared so the next wait sees only the answer to the second code.
        ShadowAlertDialog.reset();
        code.setText("AGRO-MEMBER");
        screen.findViewById(R.id.login_button).performClick();
        waitFor("the acceptance", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog accepted = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your member code is accepted.", shadowOf(accepted).getMessage().toString());
        // The accepted code grants the edition to this device, so the price answer becomes "0".
        assertEquals("0", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(screen, "agro", 2403)));
    }
}
