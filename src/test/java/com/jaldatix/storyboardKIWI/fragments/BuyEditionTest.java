/*
 * Buys editions through TestStore, a billing store whose outcome each test sets: it pays, the user
 * cancels, or by default it takes no payment. Each test follows the app from the buy button to the
 * store's alert or toast, the server's record, and the button's new label. Each test names its own
 * device and builds the home with a paid edition. The tests wait on views, alerts and toasts,
 * since the store and the server answer asynchronously. The After method sets the store back to
 * taking no payment, so one test's choice does not reach the next.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.device;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.homeWithPaidEdition;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.TestStore;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J13: buying an edition through the store.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyEditionTest {

    @After
    public void storeTakesNoPaymentAgain() {
        // Runs after every test, passed or failed, so a test that makes the store pay leaves it
        // refusing payment again.
        TestStore.takesNoPayment();
    }

    /** A paid purchase is acknowledged, registered with the server, and the edition downloads. */
    @Test
    public void paidPurchaseIsRegisteredAndTheEditionDownloads() {
        device("device-j13-paid");
        // The store's outcome is set before the home is built and the button is tapped.
        TestStore.pays();
        View home = homeWithPaidEdition();

        home.findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the purchase alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The edition is yours. Download it now?", shadowOf(alert).getMessage().toString());
        assertEquals("Purchased", ShadowToast.getTextOfLatestToast());

        // Confirming the alert redraws the home, so the test looks the view up again and checks
        // that it is no longer the old one.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The home is drawn anew for the bought edition.
        EmagazineActivity app = (EmagazineActivity) home.getContext();
        waitFor("the edition free for this device", () -> app.findViewById(R.id.ll_single_brand_view) != home
                && text(app, R.id.btn_nbbuy).equals("Download"));
        // Once the edition is free for this device, the same button downloads it and then turns to
        // Read.
        app.findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the downloaded edition", () -> text(app, R.id.btn_nbbuy).equals("Read"));
    }

    /** The edition's detail, opened from the grid of all editions, buys its edition the same way. */
    @Test
    public void paidPurchaseOnTheEditionsDetail() {
        device("device-j13-detail");
        TestStore.pays();
        EmagazineActivity app = (EmagazineActivity) homeWithPaidEdition().getContext();
        // All editions was seen before: it opens on its grid.
        NewFullEditionViewFragment.isFirstTime = true;
        // Opens all editions directly through its layout key, rather than through the options
        // menu.
        CoreKIWIActivity.showLayout(app, CoreKIWIActivity.getkiwicontent_layout(), "all_editions");
        waitFor("the grid's cells", () -> app.findViewById(R.id.rv_all_editions_list) != null
                && ((ViewGroup) app.findViewById(R.id.rv_all_editions_list)).getChildCount() > 3);
        ((ViewGroup) app.findViewById(R.id.rv_all_editions_list)).getChildAt(3).performClick();
        // Waiting for the exact price label ensures the detail has loaded the edition's price
        // before the tap.
        waitFor("the edition's detail", () -> app.findViewById(R.id.ll_single_brandd_view) != null
                && text(app.findViewById(R.id.ll_single_brandd_view), R.id.btn_sbdbuy).equals("Buy € 1.99"));
        View detail = app.findViewById(R.id.ll_single_brandd_view);

        detail.findViewById(R.id.btn_sbdbuy).performClick();
        waitFor("the purchase alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The edition is yours. Download it now?", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the edition free for this device", () -> text(app.findViewById(R.id.ll_single_brandd_view), R.id.btn_sbdbuy).equals("Download"));
        // After the purchase, the server's price for this edition on this device reads "0".
        assertEquals("0", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(app, "agro", 2402)));
    }

    /** The store owns an edition bought on another device: it says so, and this device gets the edition too. */
    @Test
    public void anEditionOwnedInTheStoreIsRegisteredForThisDevice() {
        device("device-j13-first");
        TestStore.pays();
        homeWithPaidEdition().findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the first purchase", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Clearing the first device's alert makes the second device's wait see only its own
        // answer.
        ShadowAlertDialog.reset();

        device("device-j13-second");
        View home = homeWithPaidEdition();
        home.findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the store's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog owned = ShadowAlertDialog.getLatestAlertDialog();
        // On the second device the store reports the edition as already owned, and the alert's
        // wording differs from a fresh purchase.
        assertEquals("You own this edition already. Download it now?", shadowOf(owned).getMessage().toString());
        owned.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The home then draws itself anew: its new view shows the edition's button.
        EmagazineActivity app = (EmagazineActivity) home.getContext();
        waitFor("the edition free for this device", () -> text(app, R.id.btn_nbbuy).equals("Download"));
    }

    /** The store as it is here takes no payment, and a cancelled purchase says so: the edition stays for sale. */
    @Test
    public void unpaidAndCancelledPurchasesLeaveTheEditionForSale() {
        device("device-j13-unpaid");
        View home = homeWithPaidEdition();
        home.findViewById(R.id.btn_nbbuy).performClick();
        waitFor("the store's refusal", () -> ("The purchase did not go through, please try again later. "
                + "The store of this machine takes no payment").equals(ShadowToast.getTextOfLatestToast()));
        // A refused payment shows only a toast, with no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The refused Buy answers a second tap of the user.
        TestStore.userCancels();
        // A real touch is used rather than performClick, so the test fails if the refused button
        // is no longer clickable.
        tap(home.findViewById(R.id.btn_nbbuy));
        waitFor("the cancel alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The purchase was cancelled. You can try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("The purchase did not go through, please try again.", ShadowToast.getTextOfLatestToast());
        // After the cancel, the button's price label and the server's price are unchanged.
        assertEquals("Buy € 2.99", text(home, R.id.btn_nbbuy));
        assertEquals("2.99", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(home.getContext(), "agro", 2405)));
    }

    /** A finger's tap on the view, which a view that is not clickable ignores. */
    private static void tap(View view) {
        // A down and an up at the same point and time make a tap, which the view's touch handling
        // turns into a click if it is clickable.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Gives the tests a short name for Robolectric's alert shadow, without a static import of the
     * whole overloaded shadowOf family.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog alert) {
        return org.robolectric.Shadows.shadowOf(alert);
    }
}
