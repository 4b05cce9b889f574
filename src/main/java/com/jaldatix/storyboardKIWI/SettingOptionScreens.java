/*
 * Shows the screen for each option of the services and account menus inside settingsContainer of
 * the activity it was made with. callSwitchMenu turns an option key into a fragment and hands it
 * to replaceFragments, which swaps it in without a back stack entry. getData loads the push
 * categories in the background into pushFilterArray and CoreConstant.categories, and refreshes the
 * push filter screen if it is already showing. Contact info and voucher claims take longer paths:
 * a server load with a loader dialog ending in onSettingContactLoaded, and a login check ending in
 * startPositiveButtonClickedListner.
 */
package com.jaldatix.storyboardKIWI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.DataItemsVoucher;
import com.ee.jaldatix.core.dto.magazine.MagazineFilterDto;
import com.ee.jaldatix.core.dto.magazine.Voucher;
import com.ee.jaldatix.core.dto.settings.Settings;
import com.ee.jaldatix.core.dto.settings.SettingsContactDto;
import com.ee.jaldatix.core.fragments.WebViewFragment;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.fragments.AlternativeLoginDialogFragment;
import com.jaldatix.storyboardKIWI.fragments.Login_Dailog_fragment;
import com.jaldatix.storyboardKIWI.fragments.Login_FullScreenFragement;
import com.jaldatix.storyboardKIWI.fragments.MemberCode_Dailog_fragment;
import com.jaldatix.storyboardKIWI.fragments.Subscribe_Dailog;
import com.jaldatix.storyboardKIWI.fragments.Voucher_Dailog_fragment;
import com.jaldatix.storyboardKIWI.fragments.Voucher_Positive_Dailog_fragment;

import java.util.ArrayList;
import java.util.List;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.activity.MyFavoritePagesFragment;

import org.json.JSONException;

/**
 * The screen of each option of the services and account menus, shown in the activity's
 * settingsContainer: SettingServicesDetailActivity's, or the pane beside the menu of
 * ServiceAndSettingActivity in landscape.
 */
public class SettingOptionScreens implements Settings.OnSettingContactLoadedListener {

    /**
     * Its support fragment manager hosts every screen built here, and it is the context for the
     * loader and alert dialogs, so it must stay alive as long as this object is used.
     */
    private final AppCompatActivity activity;
    /**
     * Cleared and refilled in place by getData rather than replaced, so the list handed to
     * PushFilterFragmentServices stays the one getData fills. It is empty until the categories
     * answer arrives, and stays empty when offline.
     */
    private ArrayList<MagazineFilterDto> pushFilterArray = new ArrayList<>();
    /**
     * Built once in the constructor and reused: shown while the contact page loads from the server
     * and dismissed in onSettingContactLoaded. A touch outside it cancels it.
     */
    Dialog myLoader;

    /**
     * A snapshot taken in the constructor; only the logout option reads it, so a login or logout
     * made while this object lives is not seen there.
     */
    boolean isLoggedIn = false;

    /**
     * The loader dialog is created here at once, so the activity must be able to host a dialog
     * when this is constructed.
     */
    SettingOptionScreens(AppCompatActivity activity) {
        this.activity = activity;
        //Init Loader instance..
        myLoader = ReaderConstants.showDialog(activity);
        myLoader.setCanceledOnTouchOutside(true);

        isLoggedIn = SharedPreferenceManager.loggedIn(activity);
    }

    /**
     * An unknown key falls through the switch and changes nothing, and "highlighted_editions" only
     * logs. Every other key builds a fresh fragment and replaces the current screen. Any exception
     * thrown while building a screen is logged and swallowed, so the previous screen stays.
     */
    void callSwitchMenu(String option) {
        try {
            switch (option){

                // Both push keys open the same filter screen over the shared list, which may still
                // be empty if getData has not answered yet; getData refreshes the screen when the
                // list fills.
                case "push_categories_article":
                case "push_filter":
                    Log.d("mytag", "push_filter::"+pushFilterArray.size());

                try {

                    //Pass the Push Filter Array..
                    replaceFragments(new PushFilterFragmentServices(pushFilterArray), R.id.settingsContainer);


                } catch (Exception Exc) {

                    Log.e("mytag", "callSwitchMenu: EXC:: "+Exc);
                }
                break;

                // Unlike "logout", this always opens the full-screen login in its logout-menu
                // mode, whatever the login state.
                case "account_info":
                    Log.d("menu", "account_info");

                    Fragment newLogin_FullScreenFragement = new Login_FullScreenFragement();
                    Bundle args_C = new Bundle();
                    args_C.putBoolean("isFromAccountLogoutMenu", true);
                    newLogin_FullScreenFragement.setArguments(args_C);

                    //Add Fullscreen Login Fragment..
                    replaceFragments(newLogin_FullScreenFragement, R.id.settingsContainer);

                    break;

                case "my_subscription":
                    Log.d("menu", "my_subscription");

                    //Subscribe_Dailog
                    Fragment newSubscribe_Fragment = new Subscribe_Dailog();

                    //Send the Argument to load new UI..
                    Bundle args_S = new Bundle();
                    // Tells Subscribe_Dailog to lay out its new subscription screen in the pane
                    // instead of its other form.
                    args_S.putBoolean("isNewSubscriptionUI", true);
                    newSubscribe_Fragment.setArguments(args_S);
                    replaceFragments(newSubscribe_Fragment, R.id.settingsContainer);

                    break;

                case "my_downloads":
                    Log.d("menu", "my_downloads");
                    MyDownloadsFragments  myDownloadsFragments = new MyDownloadsFragments();
                    replaceFragments(myDownloadsFragments, R.id.settingsContainer);
                    break;

                case "terms_service":
                    Log.d("menu", "terms_service");
                    TermsOfServiceFragment termsOfServiceFragment = new TermsOfServiceFragment();
                    replaceFragments(termsOfServiceFragment, R.id.settingsContainer);
                    break;

                case "delete_downloads":
                    Log.d("menu", "delete_downloads");
                    DeleteDownloadsFragment sDeleteDownloadsFragment = new DeleteDownloadsFragment();
                    replaceFragments(sDeleteDownloadsFragment, R.id.settingsContainer);
                    break;

                case "reading_mode":
                    Log.d("menu", "reading_mode");
                    ReadingModeFragment sReadingModeFragment = new ReadingModeFragment();
                    replaceFragments(sReadingModeFragment, R.id.settingsContainer);

                    break;

                case "restore_purchases":
                    Log.d("menu", "restore_purchases");
                    RestorePurchasesFragment sRestorePurchasesFragment = new RestorePurchasesFragment();
                    replaceFragments(sRestorePurchasesFragment, R.id.settingsContainer);

                    break;

                case "faq":
                    FAQFragmentServices sFAQFragmentServices = new FAQFragmentServices();
                    replaceFragments(sFAQFragmentServices, R.id.settingsContainer);

                    break;

                // Logged in: the full-screen login in logout-menu mode, where the account can be
                // signed out. Not logged in: login() chooses a login screen from the KIWI flags.
                case "logout":
                    Log.d("menu", "logout");

                    if (isLoggedIn){

                        Fragment newLogin_Fragment = new Login_FullScreenFragement();

                        //Send the Argument to load new UI..
                        Bundle args = new Bundle();
                        args.putBoolean("isFromAccountLogoutMenu", true);
                        newLogin_Fragment.setArguments(args);
                        replaceFragments(newLogin_Fragment, R.id.settingsContainer);
                    }else {
                        login();
                    }


                    break;

                // Opens nothing here directly; contactInformation picks the browser, a web view,
                // or a server load depending on CoreConstant.Contact.
                case "contact_info":
                    contactInformation();
                    Log.d("menu", "Contact Info: ");
                    break;

                case "my_fav_pages":
                    Log.d("menu", "my_fav_pages");
                    MyFavoritePagesFragment myFavoritePagesFragment = new MyFavoritePagesFragment();

                    //Add Arguments..
                    Bundle myFavpage_args = new Bundle();
                    // Tells the favourite pages screen it was opened from the account menu.
                    myFavpage_args.putBoolean("isFromAccount", true);
                    myFavoritePagesFragment.setArguments(myFavpage_args);

                    replaceFragments(myFavoritePagesFragment, R.id.settingsContainer);
                    break;

                case "my_fav_articles":
                    Log.d("menu", "my_fav_articles");
                    MyFavoriteArticlesFragment sMyFavoriteArticlesFragment = new MyFavoriteArticlesFragment();
                    replaceFragments(sMyFavoriteArticlesFragment, R.id.settingsContainer);
                    break;

                case "highlighted_editions":
                    Log.d("menu", "highlighted_editions");
                    break;

                case "my_fav_editions":
                    Log.d("menu", "my_fav_editions");
                    MyFavoriteEditionsFragment sMyFavoriteEditionsFragment = new MyFavoriteEditionsFragment();
                    replaceFragments(sMyFavoriteEditionsFragment, R.id.settingsContainer);
                    break;

                // The claim screen reports the server's accepted voucher through the listener
                // below; what happens then depends on ClaimLoginRequired and the login state.
                case "claim_edition":
                        try {
                            Log.d("menu", "claim_edition");
                            //Voucher_Dailog_fragment
                            Voucher_Dailog_fragment voucher_dailog_fragment = new Voucher_Dailog_fragment();

                            //Set Arguments..
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("FromAccMenu", true);
                            voucher_dailog_fragment.setArguments(bundle);

                            // Read again each time the claim screen opens, and read by the
                            // listener when the positive button is pressed; a login made after
                            // opening the screen is only seen once the option is chosen again.
                            loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
                            voucher_dailog_fragment.setOnVoucherPositiveClaimListner(new Voucher_Dailog_fragment.VoucherPositiveClaimListner() {
                                @Override
                                public void OnPositiveButtonClicked(Voucher voucher) {

                                    // When ClaimLoginRequired is set, only a logged-in user gets
                                    // the claimed edition saved and the success dialog; others get
                                    // the login-required message and nothing is saved. With the
                                    // flag off, every claim goes through.
                                    if (KIWIConstants.ClaimLoginRequired){
                                        if (loggedIn){

                                            //No need to login
                                            startPositiveButtonClickedListner(voucher);
                                        }else {
                                            //Show error Message..
                                            showLoginRequiredDialog(activity.getResources().
                                                    getString(R.string.claim_login_required_string));
                                        }

                                    }else {
                                        //No need to check login
                                        startPositiveButtonClickedListner(voucher);
                                    }
                                }
                            });

                            //Add VOucher Claim Fragment..
                            replaceFragments(voucher_dailog_fragment, R.id.settingsContainer);

                        }catch (Exception claim){
                            claim.printStackTrace();
                            Log.d("mytag", "callSwitchMenu: Exc: "+claim);
                        }
                    break;
                //User Personal Offers
                case "my_personal_offers":
                    Log.d("menu", "my_personal_offers");
                    MyPersonalOffersFragment offersFragment = new MyPersonalOffersFragment();
                    replaceFragments(offersFragment, R.id.settingsContainer);
                    break;

            }
        } catch (Exception Exc) {
            Exc.printStackTrace();
            Log.d("mytag", "onOptionSelected: Detail EXC:" + Exc);
        }
    }

    /**
     * Does nothing offline. Otherwise, with storeKey "agro", it requests API_BASE_KIOSK followed
     * by "Categories.ashx?StoreKey=agro&Type=1".
     */
    public void getData() {
        if (InternetUtility.isInternetAvailable(activity)) {
            String catUrl = CoreConstant.API_BASE_KIOSK + "Categories.ashx?StoreKey=" + CoreConstant.storeKey + "&Type=1";
            Log.d("mytag", "getData:catUrl " + catUrl);

            // CommonAsyncTask posts its result to the main looper, so this callback can touch the
            // fragment manager and the shared list without extra locking.
            CommonAsyncTask task = new CommonAsyncTask(catUrl, new CommonAsyncTask.OnAsyncTaskComplete() {
                @Override
                public void onTaskComplete(String jsonString)
                {
                    // A null body, from a failed request or a non-2xx answer, leaves the list and
                    // CoreConstant.categories as they were.
                    if (jsonString != null) {
                        try {
                            List<MagazineFilterDto> filterResult = SettingServicesDetailActivity.parseFilterData(jsonString);
                            if (filterResult != null) {
                                // The array is sized to the answer and index i holds the Name of
                                // pushFilterArray's item i, so both stay in the same order; for
                                // example, three filters give a categories array of length 3.
                                CoreConstant.categories = new String[filterResult.size()];
                                //Clear the Old Data..
                                pushFilterArray.clear();
                                for (int i = 0; i < filterResult.size(); i++) {

                                    pushFilterArray.add(filterResult.get(i));
                                    CoreConstant.categories[i] = filterResult.get(i).Name;
                                }

                                Log.e("mytag", " pushFilterArray.size() : "+pushFilterArray.size());
                                // The push filter may be shown already, with this list while it was empty.
                                Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
                                // Refreshes the filter screen only when it is the one showing now;
                                // a filter screen built later reads the filled list itself.
                                if (shown instanceof PushFilterFragmentServices)
                                    ((PushFilterFragmentServices) shown).showCategories();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            task.execute();
        }

    }

    /**
     * Offline it only shows the no-internet alert. Online there are three paths: an empty Contact,
     * or one containing the publisher's contact API address, loads the page through Settings with
     * the loader showing; a Contact starting with "extern" opens in the browser; any other value
     * loads in a web view as an address.
     */
    private void contactInformation() {
        if (InternetUtility.isInternetAvailable(activity)) {

            //If the Settings Contact Is Not Empty..
            if (!CoreConstant.Contact.isEmpty()) {


                //Load the contact page through the settings API..
                if (CoreConstant.Contact.contains("https://api.publisher.example/Articles.ashx?call=contact")) {

                    // The second argument is an empty string, so only the store key goes into the
                    // contact request.
                    String contactURL = CoreApiConstants.getSettingContact(CoreConstant.storeKey, "");
                    Settings.startLoadingContact(contactURL, this);

                    if (myLoader != null){
                        //Show Loader..
                        myLoader.show();
                    }

                    Log.e("SSD", "onClick: "+contactURL);
                }else {

                    //If the Contact URL Start with extern..
                    if (CoreConstant.Contact.startsWith("extern")) {
                        // openURLINBrowser cuts everything before the first "http", so an
                        // "extern:" prefix never reaches the browser.
                        CommonUtility.openURLINBrowser(activity, CoreConstant.Contact);
                    } else {
                        // "webview" mode tells WebViewFragment to load the url argument; isContact
                        // marks it as the contact screen.
                        String loadWebUrl = "webview";
                        webview_call(loadWebUrl, CoreConstant.Contact, true);
                    }
                }

            }else{
                // An empty Contact takes the same server path as the API address above.
                String contactURL = CoreApiConstants.getSettingContact(CoreConstant.storeKey, "");
                Settings.startLoadingContact(contactURL, this);

                if (myLoader != null){
                    //Show Loader..
                    myLoader.show();
                }

                Log.e("SSD", "onClick: "+contactURL);
            }

        } else {
            CommonUtility.showAlert(activity, activity.getString(com.example.nmcore.R.string.no_internet_title), activity.getString(com.example.nmcore.R.string.no_internet_message));
        }

    }

    /**
     * The colours are resolved from resources now and passed as ints, so the fragment gets final
     * colour values rather than resource ids.
     */
    private void webview_call(String loadWebUrl, String url, boolean isContact) {
        WebViewFragment webviewFrag = new WebViewFragment();
        final Bundle arg = new Bundle();
        arg.putString("loadWebUrl", loadWebUrl);
        arg.putInt("color", activity.getResources().getColor(CoreConstant.defaulteWebBgColor));
        arg.putInt("textcolor", activity.getResources().getColor(R.color.webview_text_color));
        arg.putString("url", url);
        arg.putBoolean("isContact", isContact);
        webviewFrag.setArguments(arg);
        replaceFragments(webviewFrag, R.id.settingsContainer);
    }


    /**
     * Called by Settings when the contact load ends. The loader is dismissed first, so it closes
     * even when the dto is null. Any exception is only logged and the current screen stays.
     */
    @Override
    public void onSettingContactLoaded(SettingsContactDto dto) {

        try {

            //Check Loader is Not Null..
            if (myLoader != null){

                //Dismiss the loader..
                myLoader.dismiss();
            }

            //Check if dto is not null..
            if (dto != null) {

                // An empty contactOutput shows nothing new and leaves the current screen in place.
                if (!dto.contactOutput.equals("")) {
                    //Web view which shows the contact page..
                    Fragment webFragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("loadWebUrl", "contact");

                    //Check For Tablet or Not..
                    if (CommonUtility.isTablet(activity)) {
                        // The style is appended after the server's HTML so it sets h2 to 22px on
                        // tablets and 14px on phones.
                        bundle.putString("contact", dto.contactOutput + "<style>\n" +
                                "    h2{font-size: 22px;}\n" +
                                "    </style>");
                    } else {
                        bundle.putString("contact", dto.contactOutput + "<style>\n" +
                                "    h2{font-size: 14px;}\n" +
                                "    </style>");
                    }
                    // Uses the fixed web view background colour, not
                    // CoreConstant.defaulteWebBgColor as webview_call does.
                    bundle.putInt("color", activity.getResources().getColor(R.color.webview_bg_color));
                    bundle.putInt("textcolor", activity.getResources().getColor(R.color.webview_text_color));

                    bundle.putBoolean("isContact", true);
                    webFragment.setArguments(bundle);

                    //Add the WedView on Top of it..
                    replaceFragments(webFragment, R.id.settingsContainer);

                }

            }
        }catch (Exception exc){
            Log.e("mytag", "onSettingContactLoaded: EXC::"+exc);
        }

    }


    /**
     * Three outcomes: with loginShow off, the member code screen; with it on and
     * ShowAlternativeLogin set, the alternative login embedded in the pane (isDialog false);
     * otherwise the regular login fragment.
     */
    private void login() {
        if (KIWIConstants.loginShow) {
            if (KIWIConstants.ShowAlternativeLogin) {
                Fragment new_Login_Dailog_fragment = new AlternativeLoginDialogFragment();
                //Add Arguments..
                Bundle args = new Bundle();
                args.putBoolean("isDialog", false);
                new_Login_Dailog_fragment.setArguments(args);
                replaceFragments(new_Login_Dailog_fragment, R.id.settingsContainer);
            } else {
                Fragment new_Login_Dailog_fragment = new Login_Dailog_fragment();
                replaceFragments(new_Login_Dailog_fragment, R.id.settingsContainer);
            }
        } else {
            Fragment membercode_fragment = new MemberCode_Dailog_fragment();
            replaceFragments(membercode_fragment, R.id.settingsContainer);
        }
    }

    //Add Fragment on Activity..
    public void replaceFragments(Fragment settingsFragment, int containerId) {
        String fragName = String.valueOf(settingsFragment.getClass());
        Log.d("mytag", "replaceFragment: Detail:" + fragName);
        // The check is by identity, so it only skips when the very fragment object already shown
        // is passed again. callSwitchMenu always passes a new instance, so choosing the same
        // option twice rebuilds its screen.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (fragment != settingsFragment) {
            // No addToBackStack, so Back does not return to the previous option screen; the commit
            // runs asynchronously.
            transaction.replace(containerId, settingsFragment);
            transaction.commit();

        } else {
            Log.d("mytag", "replaceFragments: Fragment Already Exist");
        }
    }

    /**
     * Set each time the claim option opens and read by its listener.
     */
    private boolean loggedIn = false;


    /**
     * A null voucher does nothing. Otherwise only the first data item's ID is saved as a claimed
     * edition; with no items or a null list nothing is saved, but the success dialog still shows.
     * Exceptions are logged and swallowed.
     */
    void startPositiveButtonClickedListner(Voucher voucher) {
        try {

            Log.d("mytag", "startPositiveButtonClickedListner: ");
            //Check for the same and Show Edition
            if (voucher != null) {

                //Check if there is Any Edition avialable
                if (voucher.dataItems != null) {
                    if (voucher.dataItems.size() > 0) {

                        Log.d("mytag", "startPositiveButtonClickedListner: " + voucher.dataItems.size());

                        DataItemsVoucher dataItemsVoucher = voucher.dataItems.get(0);
                        Log.d("mytag", "startPositiveButtonClickedListner: dataItemsVoucher ID::" + dataItemsVoucher.ID);
                        Log.d("mytag", "startPositiveButtonClickedListner: dataItemsVoucher Title::" + dataItemsVoucher.Title);
                        //Save the Clamied Edition..
                        FileUtility.saveClaimedEdition(activity, dataItemsVoucher.ID);
                    }
                } else {
                    Log.d("mytag", "startPositiveButtonClickedListner: dataItemsVoucher Null..");
                }

                Voucher_Positive_Dailog_fragment positive_dailog_fragment = new
                        Voucher_Positive_Dailog_fragment(voucher);
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

                //Add Argument..
                Bundle bundleArgs = new Bundle();
                bundleArgs.putBoolean("isFromAcc", true);

                //Set Argument..
                positive_dailog_fragment.setArguments(bundleArgs);
                // Shows the success dialog over the current screen under the tag "login_dialog";
                // show commits the transaction ft itself.
                positive_dailog_fragment.show(ft, "login_dialog");
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            Log.d("mytag", "startPositiveButtonClickedListner: EXC: " + exc);
        }
    }

    /**
     * A plain message dialog whose OK button only dismisses it; nothing else follows, so the claim
     * screen stays open.
     */
    public void showLoginRequiredDialog(String loginMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(loginMessage);

        builder.setPositiveButton(activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }
}
