/*
 * A Robolectric test of claiming an edition with a voucher from the home's claim button. It stores
 * account credentials for its own device, opens the claim dialog fragment tagged login_dialog, and
 * types a code. A wrong code gives a toast and leaves the dialog open for another try. A right
 * code gives an alert naming the edition, records the claim on the device, and makes the server
 * price the edition at "0". The home is then redrawn with the edition's Download button and no
 * claim button.
 */
package com.jaldatix.storyboardKIWI.fragments;

import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.device;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.homeWithPaidEdition;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.settle;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.text;
import static com.jaldatix.storyboardKIWI.fragments.EditionsApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.example.agroproject.EmagazineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nl.jaldatix.utility.BaseFileUtility;

/**
 * J15: claiming an edition with a voucher from the editions home.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherClaimTest {

    @Test
    public void aVoucherClaimsTheEditionAndAWrongCodeIsRefused() {
        // The application context is used for storage and server lookups, so they do not depend on
        // the activity that is open.
        Context context = RuntimeEnvironment.getApplication();
        device("device-j15");
        // The credentials are stored before the home opens, so they are in place when the claim is
        // sent.
        SharedPreferenceManager.storeCredentials(context, "reader@agro.example", "tractor7");
        View home = homeWithPaidEdition();
        EmagazineActivity app = (EmagazineActivity) home.getContext();
        // The home shows a paid edition, so it offers the claim button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_claim).getVisibility());

        home.findViewById(R.id.btn_claim).performClick();
        // Runs pending work so the dialog fragment has been added before it is looked up by its
        // tag.
        settle();
        DialogFragment claim = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag("login_dialog");
        // The dialog's fields live in its own window, not in the activity's view tree, so they are
        // found from the dialog's decor view.
        View dialog = claim.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.code)).setText("WRONG-CODE");
        dialog.findViewById(R.id.OkButton).performClick();
        waitFor("the refusal", () -> "This code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused code the dialog is still showing, so another code can be typed.
        assertTrue(claim.getDialog().isShowing());

        ((EditText) dialog.findViewById(R.id.code)).setText("MAY-2405");
        dialog.findViewById(R.id.OkButton).performClick();
        waitFor("the claimed edition", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog claimed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The voucher gave you:\nAgro May 2024", shadowOf(claimed).getMessage().toString());
        // The claim is stored under the id as the string "2405", while the price lookup takes the
        // number 2405.
        assertTrue(BaseFileUtility.checkClaimedEdition(context, "2405"));
        assertEquals("0", CommonAsyncTask.get(CoreApiConstants.getMagazinePriceUrl(context, "agro", 2405)));
        // The home shows the claimed edition as the device's own at once.
        waitFor("the home redrawn", () -> text(app, R.id.btn_nbbuy).equals("Download")
                && !app.findViewById(R.id.btn_claim).isShown());
    }
}
