/*
 * Robolectric tests of subscribing from the home's Subscribe button. subscriptionScreen opens the
 * Subscribe panel, checks that the device has no subscription, and opens SubscriptionActivity with
 * its three offers. TestStore sets how the billing store answers a purchase. The tests check the
 * result through toasts, alerts and CommonAsyncTask.get calls to the server. Each test uses its
 * own device id, so server-side subscriptions do not carry over between them. The @After method
 * puts the shared static settings back for the next test.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.device;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.homeWithPaidEdition;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.next;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.startNext;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.TestStore;
import com.ee.jaldatix.core.activities.WebActivity;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.jaldatix.storyboardKIWI.SubscriptionActivity;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J14: subscribing, from the Subscribe button of the editions home.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    /** The subscription screen, as the home's Subscribe button leads to it, listing the server's subscriptions. */
    public static SubscriptionActivity subscriptionScreen(View home) {
        // The panel opens in the same window, so its views are searched from the root view. The
        // helper waits until the panel shows No subscription, so it only suits a device that has
        // none yet.
        home.findViewById(R.id.btn_nbsubscribe).performClick();
        waitFor("the user's subscriptions", () -> home.getRootView().findViewById(R.id.tv_active_sub) != null
                && text(home.getRootView(), R.id.tv_active_sub).equals("No subscription"));
        home.getRootView().findViewById(R.id.btn_subscribe).performClick();
        // The home view's context is the EmagazineActivity that startNext needs to find the
        // started screen.
        SubscriptionActivity screen = startNext((EmagazineActivity) home.getContext(), SubscriptionActivity.class);
        ViewGroup rows = screen.findViewById(R.id.ll_section_subscriptions);
        // The offers load in the background; row 1 is the year subscription at € 49.99, and the
        // tests click its button.
        waitFor("the subscriptions on sale", () -> rows.getChildCount() == 3);
        assertEquals("Agro year subscription", text(rows.getChildAt(1), R.id.subscription_title));
        assertEquals("€ 49.99", text(rows.getChildAt(1), R.id.subscription_text));
        return screen;
    }

    /**
     * TestStore's answer and both constants are static, so they outlive a test in the same run.
     * Without this reset, a later test would meet a paying store or the web subscribe page.
     */
    @After
    public void storeTakesNoPaymentAgain() {
        TestStore.takesNoPayment();
        KIWIConstants.MagazineDetailOpenSubscribeURL = false;
        CoreConstant.Subscribe_url = "";
    }

    @Test
    public void aPaidSubscriptionIsRegisteredAndGivesTheSubscribersEdition() {
        device("device-j14-paid");
        View home = homeWithPaidEdition();
        SubscriptionActivity screen = subscriptionScreen(home);

        // From here on the store answers the purchase as paid.
        TestStore.pays();
        ((ViewGroup) screen.findViewById(R.id.ll_section_subscriptions)).getChildAt(1).findViewById(R.id.subscribe_btn).performClick();
        waitFor("the subscription's alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("You are subscribed: the editions of the subscription are yours.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Once subscribed, edition 2403 costs "0" for this device, so the subscription gave the
        // edition.
        assertEquals("0", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(screen, "agro", 2403)));

        // Closing the screen and the panel, then opening the panel again, makes it fetch the
        // active subscription anew.
        screen.finish();
        home.getRootView().findViewById(R.id.ib_back_sub).performClick();
        home.findViewById(R.id.btn_nbsubscribe).performClick();
        waitFor("the new subscription", () -> text(home.getRootView(), R.id.tv_active_sub).equals("Agro year subscription"));
    }

    /** A cancelled subscription and the store that takes no payment say so and register nothing. */
    @Test
    public void cancelledAndUnpaidSubscriptionsRegisterNothing() {
        device("device-j14-unpaid");
        SubscriptionActivity screen = subscriptionScreen(homeWithPaidEdition());
        View subscribe = ((ViewGroup) screen.findViewById(R.id.ll_section_subscriptions)).getChildAt(1).findViewById(R.id.subscribe_btn);

        // The default store takes no payment. The toast joins the app's message with the store's
        // own debug message, which the billing stub sets for BILLING_UNAVAILABLE.
        subscribe.performClick();
        waitFor("the store's refusal", () -> ("The purchase did not go through, please try again later. "
                + "The store of this machine takes no payment").equals(ShadowToast.getTextOfLatestToast()));
        // The next purchase is cancelled by the user, which gives a different toast.
        TestStore.userCancels();
        subscribe.performClick();
        waitFor("the cancel", () -> "The purchase was cancelled.".equals(ShadowToast.getTextOfLatestToast()));
        // The server lists no active subscription for this device: neither attempt registered one.
        assertEquals("[]", CommonAsyncTask.get(CoreApiConstants.getActiveSubscriptionUrl("agro", "device-j14-unpaid")));
    }

    /** When the app is set so, Subscribe opens the subscribe web page instead. */
    @Test
    public void subscribeOpensTheWebPageWhenSetSo() {
        // Both settings are undone by the @After method.
        KIWIConstants.MagazineDetailOpenSubscribeURL = true;
        CoreConstant.Subscribe_url = CoreConstant.API_BASE_KIOSK + "Subscribe.aspx";
        View home = homeWithPaidEdition();
        home.findViewById(R.id.btn_nbsubscribe).performClick();
        Intent web = next((EmagazineActivity) home.getContext(), WebActivity.class);
        assertEquals("subscribe", web.getStringExtra("loadWebUrl"));
        assertEquals(CoreConstant.API_BASE_KIOSK + "Subscribe.aspx", web.getStringExtra("url"));
        // The panel with the user's subscriptions never opened: Subscribe went straight to the web
        // page.
        assertTrue(home.getRootView().findViewById(R.id.tv_active_sub) == null);
    }
}
