/*
 * Hosts the KIWI screens: onCreate puts the editions home into the container once, and showLayout
 * maps a string tag either to a fragment transaction in that container or to another activity. The
 * same router is registered with CoreSetup as its layout-update listener, so core code that
 * updates the layout reaches showLayout. Static fields share the fragment manager, the billing
 * client and a log-in dialog flag. callLogin sets the flag and OnCloseDialog clears it, so further
 * log-in requests are ignored while a dialog is open. launchPurchaseFlow connects a fresh billing
 * client and starts one edition's purchase once the connection is ready.
 */
package com.jaldatix.storyboardKIWI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ee.jaldatix.core.CoreChildKIWIActivity;
import com.ee.jaldatix.core.CoreSetup;
import com.ee.jaldatix.core.activities.MyMagazineCoreActivity;
import com.ee.jaldatix.core.activities.RouteCoreActivity;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.dto.payment.BillingHelper;
import com.ee.jaldatix.core.fragments.AgendaBottommMenuFragment;
import com.example.nmcore.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.fragments.AlternativeLoginDialogFragment;
import com.jaldatix.storyboardKIWI.fragments.Login_Dailog_fragment;
import com.jaldatix.storyboardKIWI.fragments.Mylogin_dialog;
import com.jaldatix.storyboardKIWI.fragments.NewFullEditionViewFragment;
import com.jaldatix.storyboardKIWI.fragments.NewSingleBrandViewFragment;
import com.jaldatix.storyboardKIWI.fragments.RouteViewFragment;
import com.jaldatix.storyboardKIWI.fragments.Subscribe_Dailog;
import com.jaldatix.storyboardKIWI.interfaces.LoginCallbackListenerSB;

import java.io.IOException;

import nl.jaldatix.utility.BaseFileUtility;

/**
 * The main activity of the KIWI storyboard: it shows the editions home in its container, and its
 * router opens the screen that belongs to each tag of the tabs, the menus and the other screens.
 */
public class CoreKIWIActivity extends CoreChildKIWIActivity implements Mylogin_dialog {

    /**
     * The tag onCreate passes to show the home; the home fragment itself is stored under
     * HOME_FRAGMENT_TAG, not this string.
     */
    public static final String HOME = "home";
    /** The tag of the editions home in the fragment manager. */
    public static final String HOME_FRAGMENT_TAG = "NewSB";

    /**
     * Told when the user has logged in from a magazine screen.
     */
    public interface MagazineDetailFragmentKIWIOnLoginDoneCallBack {
        void loginSuccessFull();
    }

    /**
     * Set in every onCreate, so it refers to the manager of the most recently created instance.
     */
    public static FragmentManager fragmentManager;
    /**
     * Replaced on every launchPurchaseFlow call, so it holds the client of the latest purchase.
     */
    public static BillingClient billingClient;
    /**
     * Guards callLogin against a second dialog; stays true until OnCloseDialog runs.
     */
    public static boolean isLoginDialogVisible;

    @Override
    public boolean onSetup(CoreSetup coreSetup) {
        // Method reference matching showLayout's signature (activity, container id, tag), so core
        // code can route tags through this class.
        coreSetup.setLayoutUpdateListner(CoreKIWIActivity::showLayout);
        return super.onSetup(coreSetup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Runs only on a fresh start: after a recreate the fragment manager restores the home
        // itself, and replacing it here would discard the restored fragment.
        if (savedInstanceState == null)
            showLayout(this, getContentLayout(), HOME);
    }

    /**
     * The container of the screens.
     */
    public static int getkiwicontent_layout() {
        return R.id.core_container_fl;
    }

    /**
     * Shows the screen of a tag in the container of the given activity.
     */
    public static void showLayout(FragmentActivity activity, int containerViewId, String tag) {
        // A transaction is begun for every tag, but only the fragment branches commit it; the
        // branches that start an activity leave it uncommitted.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        switch (tag) {
            case HOME:
                // The home is not put on the back stack, so Back from the home leaves the activity
                // instead of emptying the container.
                transaction.replace(containerViewId, new NewSingleBrandViewFragment(), HOME_FRAGMENT_TAG).commit();
                break;
            case "all_editions":
                // Screens pushed with addToBackStack(tag) are popped by Back, which brings back
                // the screen that was there before.
                transaction.replace(containerViewId, new NewFullEditionViewFragment(), tag).addToBackStack(tag).commit();
                break;
            case "action_bar_settings":
            case "ll_account_info":
                // Both tags open the same activity; the extra is true only for ll_account_info, so
                // the settings tag opens it with the flag false.
                activity.startActivity(new Intent(activity, ServiceAndSettingActivity.class)
                        .putExtra(ServiceAndSettingActivity.EXTRA_IS_ACCOUNT, tag.equals("ll_account_info")));
                break;
            case "login":
                // Only this activity can show the log-in dialog; in any other host the tag does
                // nothing.
                if (activity instanceof CoreKIWIActivity)
                    ((CoreKIWIActivity) activity).callLogin();
                break;
            case "ll_agenda_menu":
                transaction.replace(containerViewId, new AgendaBottommMenuFragment(), tag).addToBackStack(tag).commit();
                break;
            case "my_magazine_btn":
                activity.startActivity(new Intent(activity, MyMagazineCoreActivity.class));
                break;
            case "route_btn":
                activity.startActivity(new Intent(activity, RouteCoreActivity.class));
                break;
            case "subscriber":
                // Uses add instead of replace, so the subscribe screen lies on top while the
                // current screen stays in the container underneath.
                transaction.add(containerViewId, new Subscribe_Dailog(), tag).addToBackStack(tag).commit();
                break;
            case "my_favourites":
                transaction.replace(containerViewId, new MyFavoriteEditionsFragment(), tag).addToBackStack(tag).commit();
                break;
            case "ll_qa_main_layout":
                // The quiz of the edition that the home shows, which the home keeps under this key.
                try {
                    // The cast expects a MagazineDetailDto under that key; a null result opens
                    // nothing.
                    MagazineDetailDto shown = (MagazineDetailDto) BaseFileUtility.readObject(activity, "MAGAZINE_OBJECT_DOWNLOADPROGRESS_TAG");
                    if (shown != null)
                        activity.startActivity(new Intent(activity, QuestionAnswerActivity.class)
                                .putExtra("editionID", shown.id).putExtra("position", 0));
                } catch (IOException e) {
                    // A failed read is only logged, and no screen opens.
                    Log.d("CoreKIWIActivity", "showLayout: no edition for the quiz " + e);
                }
                break;
            default:
                // Tags not matched above end up here; only the value of CoreConstant.ROUTES opens
                // a screen, and any other tag is just logged.
                if (tag.equals(CoreConstant.ROUTES))
                    transaction.replace(containerViewId, new RouteViewFragment(), tag).addToBackStack(tag).commit();
                else
                    Log.d("CoreKIWIActivity", "showLayout: no screen for " + tag);
        }
    }

    /**
     * Opens the Play purchase of the edition; the answer goes to the listener.
     */
    public static void launchPurchaseFlow(Activity activity, MagazineDetailDto magazine, PurchasesUpdatedListener listener) {
        // Builds a new client on each call with the caller's listener, so purchase results go to
        // that listener; the billing library requires pending one-time purchases to be enabled
        // before it will build.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // A local copy for the callback, because the static field may already hold a newer client
        // by the time this connection is ready.
        BillingClient client = billingClient;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup starts the purchase; any other response code ends here without
                // notifying the listener.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    new BillingHelper().initiatePurchases(activity, client, magazine.storeKitIdentifier);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted; the next call to launchPurchaseFlow builds a new
                // client.
                Log.d("billing", "launchPurchaseFlow: disconnected");
            }
        });
    }

    /**
     * Shows the log-in, when the app has one.
     */
    public void callLogin() {
        // Returns without effect when the app hides log-in or a log-in dialog is already showing.
        if (!KIWIConstants.loginShow || isLoginDialogVisible)
            return;
        // The flag is set before the dialog is shown, so a second request arriving meanwhile is
        // ignored.
        isLoginDialogVisible = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When enabled, the alternative log-in is shown in place of the standard dialog, and the
        // isDialog argument tells it that it is being shown as a dialog.
        if (KIWIConstants.ShowAlternativeLogin) {
            AlternativeLoginDialogFragment login = new AlternativeLoginDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDialog", true);
            login.setArguments(bundle);
            login.show(transaction, "alternate_login_dialog");
        } else {
            // The screen in the container (the home or an edition's detail) is told of the log-in.
            Fragment shown = getSupportFragmentManager().findFragmentById(getContentLayout());
            // Only a screen that implements LoginCallbackListenerSB is passed in; otherwise the
            // dialog gets null and no screen is notified.
            new Login_Dailog_fragment(shown instanceof LoginCallbackListenerSB ? (LoginCallbackListenerSB) shown : null).show(transaction, "login_dialog");
        }
    }

    /**
     * The screens refresh themselves after a log-in through their own callbacks.
     */
    @Override
    public void OnCloseDialog(boolean loginSucceeded, boolean second) {
        // Clears the guard whatever the outcome, so the next callLogin can show a dialog again.
        isLoginDialogVisible = false;
    }
}
