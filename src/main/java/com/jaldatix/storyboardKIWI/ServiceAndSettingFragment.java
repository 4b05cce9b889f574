/*
 * Shows a full-screen dialog menu that works either as an account menu or as a service and
 * settings menu, chosen by the "isAccount" argument read in onCreateView. Which rows appear
 * depends on static flags in KIWIConstants and ReaderConstants plus the login state stored in
 * SharedPreferenceManager; this is applied when the view is built and again on every resume. Taps
 * go through onClick, which mostly hands a key string to the host activity through
 * OnOptionClickListener (bound in onAttach) and then highlights the tapped row within its group.
 * Creating the view also downloads the category list into the static pushFilterArray and
 * CoreConstant.categories, and each resume can log a screen view to Firebase Analytics.
 */
package com.jaldatix.storyboardKIWI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.CoreSetup;
import com.ee.jaldatix.core.activities.WebActivity;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.magazine.MagazineFilterDto;
import com.ee.jaldatix.core.dto.settings.Settings;
import com.ee.jaldatix.core.dto.settings.SettingsContactDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.fragments.Service_Screen_Dialog;

import java.util.ArrayList;
import java.util.List;

import nl.jaldatix.ReaderConstants;

import org.json.JSONException;

/**
 * Serves as the click listener for every menu row registered in initAllComponents; the back button
 * has its own listener. As a Settings.OnSettingContactLoadedListener it receives contact data in
 * onSettingContactLoaded.
 */
public class ServiceAndSettingFragment extends DialogFragment implements View.OnClickListener,Settings.OnSettingContactLoadedListener {
   ImageView iv_login;
    /**
     * Set from the "isAccount" argument. False, which is also the result when no arguments were
     * given, selects the service and settings block in setComponentsVisibility.
     */
    private boolean isAccount=false;
    /**
     * Filled from the "isLoggedIn" argument and logged. setComponentsVisibility declares its own
     * local of the same name, read from shared preferences, so menu visibility follows the stored
     * login state and not this field.
     */
    private boolean isLoggedIn=false;
    private LinearLayout ll_push_categories_new,ll_account_menu;
    private LinearLayout ll_servie_setting,ll_my_sub,ll_account_information,ll_claim_menu;
    private TextView tv_my_account_service_title,tv_account_info,tv_account_claim,tv_powered_by;
    private LinearLayout ll_my_downloads,ll_my_fav_editions,ll_highlighted_editions,ll_my_fav_articles,ll_my_fav_pages,ll_setting_title;
    private LinearLayout ll_contact_info,ll_faq,ll_contact_us,ll_reading_mode,ll_delete_downloads,ll_terms_conditions;
    private LinearLayout ll_setup_push_noti,ll_repair_purchases,ll_rate_app,ll_login_account,ll_my_acc_title;
    private LinearLayout ll_info_sliders,ll_personal_offer;
    /**
     * Static, so the list outlives this fragment and is shared by every instance. getData clears
     * it and refills it, in server order, with the categories from the latest successful download.
     */
    public static ArrayList<MagazineFilterDto> pushFilterArray = new ArrayList<>();
    ImageButton ib_back_service;
    private View rootView;

    /**
     * Built in initAllComponents, where an outside touch is allowed to cancel it.
     * onSettingContactLoaded dismisses it when it is non-null.
     */
    Dialog myLoader;
    /**
     * Assigned in onCreateDialog and again in onStart, which reads the live dialog through
     * getDialog before resizing its window.
     */
    private Dialog dialog;
    private TextView tv_service_contact_details,tv_frequently_asked,tv_contact_us,
            tv_reading_mode,tv_delete_downloads,tv_setup_push_noti,tv_service_repair_purchances,
            tv_rate_app,tv_terms_of_service,tv_service_title,tv_version_name,tv_login,tv_show_info_sliders;
    private TextView tv_my_downloads,tv_my_fav_editions,tv_my_highlight_account,tv_my_fav_articles,tv_my_fav_pages,tv_my_subscriptions,
            tv_my_personal_offer_account,setting_service_title;
    private Button btn_close_services;
    private CoreSetup setup;

    /**
     * Set in onAttach. That runs before the view exists, so the host is in place by the time any
     * row can be tapped; onClick calls it without a null check.
     */
    private OnOptionClickListener mCallback;
    // Container Activity must implement this interface
    interface OnOptionClickListener {
        /**
         * Receives the key of the tapped row, for example "faq", "my_downloads" or "logout". The
         * contact-us, info-slider and rate-app rows act directly and never call it.
         */
        void onOptionSelected(String option);
    }


    /**
     * Both values are read from KIWIConstants once, when the fragment object is constructed. The
     * font block in initAllComponents runs only when this flag is true and the list holds at least
     * one asset path.
     */
    private boolean fontChangeManual = KIWIConstants.FontChangeCore;
    private String[] fontsList = KIWIConstants.FontsListCore;


    /**
     * Gets the CoreSetup from the Core singleton. The setStyle call has to run here, because
     * DialogFragment applies the style only when it builds the dialog later in onCreateDialog;
     * STYLE_NO_TITLE removes the title bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setup=  Core.getInstance().getCoreSetup();
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.full_screen_dialog);

    }
    /**
     * Any failure to cast the context is rethrown as a ClassCastException whose message names that
     * context. Attaching to an activity that lacks OnOptionClickListener therefore fails
     * immediately, not at the first tap.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OnOptionClickListener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.toString()
                    + " must implement SettingOptionsFragment.OnOptionClickListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; DialogFragment places the returned view
        // into its dialog window itself.
        rootView = inflater.inflate(R.layout.service_setting_new_layout, container, false);

        // Arguments are optional: with no bundle, both flags stay false and the service menu is
        // shown. They must be read before initAllComponents, because its visibility pass depends
        // on isAccount.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAccount = bundle.getBoolean("isAccount");
            isLoggedIn = bundle.getBoolean("isLoggedIn");
            Log.d("mytag", "isAccount: "+isAccount);
            Log.d("mytag", "isLoggedIn: "+isLoggedIn);
        }
        initAllComponents();

        // getVersionDetails writes into tv_version_name, so it must come after initAllComponents
        // has bound the views. getData starts a fresh category download each time the view is
        // created.
        getVersionDetails();
        getData();
        return rootView;
    }

    /**
     * Looks up this app's own package to get versionName and shows it after the localized version
     * label plus a space. For example, a label reading Version and versionName 2.4.1 give "Version
     * 2.4.1". A NameNotFoundException is only printed, and the layout's text stays as it was.
     */
    private void getVersionDetails() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            tv_version_name.setText(this.getResources().getString(R.string.version)+" "+version);
            Log.d("mytag", "getVersionDetails: "+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * requestFeature has to run before the window receives content, and DialogFragment sets the
     * content view only after this method returns. The soft keyboard starts hidden, outside
     * touches do not cancel the dialog, and the window is sized to fill the screen.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }
    /**
     * onStart follows onActivityCreated in the fragment lifecycle, so the full-screen size set
     * here is the one in force after each start. getDialog returns null when the fragment is not
     * being shown as a dialog, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * getDialog is null when the fragment is embedded instead of shown as a dialog. On tablets the
     * width is a fixed 1000 pixels and on phones it matches the parent; in both cases the height
     * wraps the content.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            getDialog().setCanceledOnTouchOutside(false);
            if(CommonUtility.isTablet(getActivity()))
                window.setLayout(1000, ViewGroup.LayoutParams.WRAP_CONTENT);
            else
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * Looks up every row and label from rootView, so it must run after inflation in onCreateView.
     * It then registers this fragment as the rows' click listener, applies visibility, builds the
     * loader and, when enabled, sets the custom fonts.
     */
    private void initAllComponents() {
        ll_contact_info = rootView.findViewById(R.id.ll_contact_info);
        ll_faq = rootView.findViewById(R.id.ll_faq);
        ll_contact_us = rootView.findViewById(R.id.ll_contact_us);
        ll_info_sliders = rootView.findViewById(R.id.ll_info_sliders);
        ll_reading_mode = rootView.findViewById(R.id.ll_reading_mode);
        ll_delete_downloads = rootView.findViewById(R.id.ll_delete_downloads);
        ll_setup_push_noti = rootView.findViewById(R.id.ll_setup_push_noti);

        ll_repair_purchases = rootView.findViewById(R.id.ll_repair_purchases);
        ll_rate_app = rootView.findViewById(R.id.ll_rate_app);

        ll_terms_conditions = rootView.findViewById(R.id.ll_terms_conditions);
        ll_servie_setting= rootView.findViewById(R.id.ll_servie_setting);
        ll_account_menu= rootView.findViewById(R.id.ll_account_menu);
        ll_login_account = rootView.findViewById(R.id.ll_login_account);
        ll_my_acc_title = rootView.findViewById(R.id.ll_my_acc_title);
        ll_login_hide = rootView.findViewById(R.id.ll_login_hide);

        ll_my_downloads = rootView.findViewById(R.id.ll_my_downloads);
        ll_my_fav_editions = rootView.findViewById(R.id.ll_my_fav_editions);
        ll_highlighted_editions = rootView.findViewById(R.id.ll_highlighted_editions);
        ll_my_fav_articles = rootView.findViewById(R.id.ll_my_fav_articles);
        ll_my_fav_pages = rootView.findViewById(R.id.ll_my_fav_pages);
        ll_personal_offer= rootView.findViewById(R.id.ll_personal_offer);
        ll_push_categories_new = rootView.findViewById(R.id.ll_push_categories_new);
        ll_my_sub= rootView.findViewById(R.id.ll_my_sub);
        ll_claim_menu= rootView.findViewById(R.id.ll_claim_menu);
        ll_account_information= rootView.findViewById(R.id.ll_account_information);
        ll_setting_title= rootView.findViewById(R.id.ll_setting_title);
        iv_login = rootView.findViewById(R.id.iv_login);


        ib_back_service = rootView.findViewById(R.id.ib_back_service);
        tv_login = rootView.findViewById(R.id.tv_login);
        tv_service_title = rootView.findViewById(R.id.tv_service_title);
        tv_version_name = rootView.findViewById(R.id.tv_version_name);
        tv_account_claim = rootView.findViewById(R.id.tv_account_claim);
        tv_account_info= rootView.findViewById(R.id.tv_account_info);
        tv_contact_us = rootView.findViewById(R.id.tv_contact_us);


        tv_service_contact_details = rootView.findViewById(R.id.tv_service_contact_details);
        tv_frequently_asked = rootView.findViewById(R.id.tv_frequently_asked);
        tv_show_info_sliders = rootView.findViewById(R.id.tv_show_info_sliders);
        setting_service_title = rootView.findViewById(R.id.setting_service_title);
        tv_reading_mode = rootView.findViewById(R.id.tv_reading_mode);
        tv_delete_downloads = rootView.findViewById(R.id.tv_delete_downloads);
        tv_setup_push_noti = rootView.findViewById(R.id.tv_setup_push_noti);

        tv_service_repair_purchances = rootView.findViewById(R.id.tv_service_repair_purchances);
        tv_rate_app= rootView.findViewById(R.id.tv_rate_app);

        tv_terms_of_service = rootView.findViewById(R.id.tv_terms_of_service);
        tv_my_downloads = rootView.findViewById(R.id.tv_my_downloads);
        tv_my_fav_editions = rootView.findViewById(R.id.tv_my_fav_editions);
        tv_my_highlight_account = rootView.findViewById(R.id.tv_my_highlight_account);

        tv_my_fav_articles = rootView.findViewById(R.id.tv_my_fav_articles);
        tv_my_fav_pages = rootView.findViewById(R.id.tv_my_fav_pages);
        tv_my_account_service_title = rootView.findViewById(R.id.tv_my_account_service_title);
        tv_account_info = rootView.findViewById(R.id.tv_account_info);
        tv_account_claim = rootView.findViewById(R.id.tv_account_claim);
        tv_my_subscriptions = rootView.findViewById(R.id.tv_my_subscriptions);
        tv_my_personal_offer_account= rootView.findViewById(R.id.tv_my_personal_offer_account);
        tv_powered_by = rootView.findViewById(R.id.tv_powered_by);


        // Every row registered here is dispatched by its id in onClick. A row added to the layout
        // needs both a listener here and a branch there.
        ll_contact_info.setOnClickListener(this);
        ll_faq.setOnClickListener(this);
        ll_contact_us.setOnClickListener(this);
        ll_info_sliders.setOnClickListener(this);
        ll_reading_mode.setOnClickListener(this);
        ll_delete_downloads.setOnClickListener(this);
        ll_setup_push_noti.setOnClickListener(this);
        ll_repair_purchases.setOnClickListener(this);
        ll_rate_app.setOnClickListener(this);
        ll_terms_conditions.setOnClickListener(this);
        ll_login_account.setOnClickListener(this);

        ll_my_downloads.setOnClickListener(this);
        ll_my_fav_editions.setOnClickListener(this);
        ll_highlighted_editions.setOnClickListener(this);
        ll_my_fav_articles.setOnClickListener(this);
        ll_personal_offer.setOnClickListener(this);
        ll_push_categories_new.setOnClickListener(this);
        ll_my_sub.setOnClickListener(this);
        ll_claim_menu.setOnClickListener(this);
        ll_my_fav_pages.setOnClickListener(this);
        ll_account_information.setOnClickListener(this);

        // Runs before the loader and fonts are set up. onResume runs it again later, so login
        // changes made on other screens show up when the user returns.
        setComponentsVisibility();

        // This loader can be cancelled by an outside touch, unlike the menu dialog itself, which
        // turns that off in onCreateDialog and onActivityCreated.
        myLoader = ReaderConstants.showDialog(getActivity());
        myLoader.setCanceledOnTouchOutside(true);


        // fontsList[0] is the regular face and fontsList[1] the bold one; with one entry it is both.
        if(fontChangeManual && fontsList.length>0){
                // The three section headings get the bold face and every other label gets the
                // regular one. With a single-entry list, both calls load the same asset.
                textRegular(tv_login);
                textRegular(tv_version_name);
                textBold(tv_service_title);
                textRegular(tv_service_contact_details);
                textRegular(tv_frequently_asked);
                textRegular(tv_contact_us);
                textRegular(tv_show_info_sliders);
                textBold(setting_service_title);
                textRegular(tv_reading_mode);
                textRegular(tv_delete_downloads);
                textRegular(tv_setup_push_noti);
                textRegular(tv_service_repair_purchances);
                textRegular(tv_rate_app);
                textRegular(tv_terms_of_service);
                textRegular(tv_my_downloads);
                textRegular(tv_my_fav_editions);
                textRegular(tv_my_highlight_account);
                textRegular(tv_my_fav_articles);
                textRegular(tv_my_fav_pages);
                textBold(tv_my_account_service_title);
                textRegular(tv_account_info);
                textRegular(tv_account_claim);
                textRegular(tv_my_subscriptions);
                textRegular(tv_my_personal_offer_account);
                textRegular(tv_powered_by);


        }
        // Finishes the host activity instead of only dismissing this dialog, so the screen behind
        // the menu closes as well.
        ib_back_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


    }
    /**
     * Loads fontsList[0] from the app assets on each call. Every caller sits inside the length
     * check in initAllComponents, so index 0 exists.
     */
    private void textRegular(TextView v) {
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(),fontsList[0]));
    }
    /**
     * Reads index 1, or index 0 when the font list has a single entry.
     */
    private void textBold(TextView v) {
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(),fontsList[fontsList.length > 1 ? 1 : 0]));
    }

    /**
     * Sets the login label and icon and the visibility of every row and heading. It is called from
     * initAllComponents and again from onResume, so most steps set a state taken from the flags
     * instead of toggling, and running it twice gives the same result.
     */
    private void setComponentsVisibility() {
        Log.d("mytag", "setComponentsVisibility: ");
        // This local shadows the isLoggedIn field, so everything below uses the login state stored
        // in shared preferences, not the fragment argument.
        boolean isLoggedIn = SharedPreferenceManager.loggedIn(getActivity());
        // Logged-in users see the log-out text and icon, others the log-in ones. The tap key sent
        // from onClick is the same in both states.
        if (isLoggedIn) {
            tv_login.setText(getResources().getString(R.string.log_out));
            iv_login.setImageDrawable(getResources().getDrawable(R.drawable.log_out));
        } else {
            tv_login.setText(getResources().getString(R.string.login_acc));
            iv_login.setImageDrawable(getResources().getDrawable(R.drawable.log_in));
        }

        // This flag can remove the login row whatever the login state is; the label and icon are
        // still set above.
        if (KIWIConstants.disableLoginInAccountMenu) {
            ll_login_account.setVisibility(View.GONE);
        } else {
            ll_login_account.setVisibility(View.VISIBLE);
        }

        Log.d("mytag", "initAllComponents: isAcc " + isAccount);
        if (CommonUtility.isTablet(requireActivity())) {
            ib_back_service.setVisibility(View.VISIBLE);
        } else
            ib_back_service.setVisibility(View.VISIBLE);

       // Applies the flag-driven visibility of every row first. The account branch below may then
       // hide rows that need a login.
       checkMenuVisiblity();
        // Account mode shows the account block and hides the service block, and the title text
        // changes with the mode. Service mode does the reverse.
        if(isAccount){
            ll_account_menu.setVisibility(View.VISIBLE);
            ll_servie_setting.setVisibility(View.GONE);
            tv_service_title.setText(getResources().getString(R.string.account_menu_alternate));

            // Logged-out users lose the subscription and personal-offer rows even when their flags
            // are on. When logged in, the flag pass is repeated, which gives the same result as
            // the call above.
            if (!isLoggedIn){
                ll_my_sub.setVisibility(View.GONE);
                ll_personal_offer.setVisibility(View.GONE);
            }else {
                checkMenuVisiblity();
            }
        }else {
            ll_account_menu.setVisibility(View.GONE);
            ll_servie_setting.setVisibility(View.VISIBLE);
            tv_service_title.setText(getResources().getString(R.string.service_menu_alternate));
        }

        // The settings heading is hidden when all six setting rows are switched off by their
        // flags. Nothing here sets it visible, so in every other case it keeps its layout state.
        if ( !KIWIConstants.showReadingModeSettingMenu && !KIWIConstants.showDeleteDownloadsSettingMenu
                && !KIWIConstants.showPushNotificationsSettingMenu && !KIWIConstants.showRestorePurchasesSettingMenu
                && !KIWIConstants.showRateAppsSettingMenu && !KIWIConstants.showTermsOfServiceSettingMenu) {
            ll_setting_title.setVisibility(View.GONE);
        }

       // The account heading depends on four flags. With all four off it is hidden. With the claim
       // flag on it is shown; with the claim flag off it shows only for logged-in users. Example:
       // info flag on, claim flag off and logged out gives GONE.
       if ( !KIWIConstants.showAccountInfoMenu && !KIWIConstants.showMySubscriptionAccountMenu
                && !KIWIConstants.showMyPersonalOffersAccountMenu && !KIWIConstants.showClaimAccountMenu) {
            ll_my_acc_title.setVisibility(View.GONE);
            Log.d("mytag", "setComponentsVisibility: ll_my_acc_title GONE");
        } else {
            if (!KIWIConstants.showClaimAccountMenu){
                if (!isLoggedIn){
                    ll_my_acc_title.setVisibility(View.GONE);
                }else{
                    ll_my_acc_title.setVisibility(View.VISIBLE);
                }
            }
            else
                ll_my_acc_title.setVisibility(View.VISIBLE);

            Log.d("mytag", "setComponentsVisibility: ll_my_acc_title VISIBLE");
        }


    }

    /**
     * Sets each row to VISIBLE or GONE from its own static flag, so repeated calls add nothing. It
     * ignores login state and isAccount; setComponentsVisibility applies those afterwards.
     */
    private void checkMenuVisiblity() {
        if (KIWIConstants.showMyDownloadsAccountMenu) {
            ll_my_downloads.setVisibility(View.VISIBLE);
        } else {
            ll_my_downloads.setVisibility(View.GONE);
        }

       if (KIWIConstants.showMyFavoriteEditionsAccountMenu) {
            ll_my_fav_editions.setVisibility(View.VISIBLE);
        } else {
            ll_my_fav_editions.setVisibility(View.GONE);
        }

       if (KIWIConstants.showMyFavoriteArticlesAccountMenu) {
            ll_my_fav_articles.setVisibility(View.VISIBLE);
        } else {
            ll_my_fav_articles.setVisibility(View.GONE);
        }

       if (KIWIConstants.showMyFavoritePagesAccountMenu) {
            ll_my_fav_pages.setVisibility(View.VISIBLE);
        } else {
            ll_my_fav_pages.setVisibility(View.GONE);
        }

       if (KIWIConstants.showAccountInfoMenu) {
            ll_account_information.setVisibility(View.VISIBLE);
        } else {
            ll_account_information.setVisibility(View.GONE);
        }
       if (KIWIConstants.showMySubscriptionAccountMenu) {
            ll_my_sub.setVisibility(View.VISIBLE);
        } else {
            ll_my_sub.setVisibility(View.GONE);
        }
       if (KIWIConstants.showClaimAccountMenu) {
            ll_claim_menu.setVisibility(View.VISIBLE);
        } else {
            ll_claim_menu.setVisibility(View.GONE);
        }
        if (KIWIConstants.showMyPersonalOffersAccountMenu) {
            ll_personal_offer.setVisibility(View.VISIBLE);
        } else {
            ll_personal_offer.setVisibility(View.GONE);
        }

        if (KIWIConstants.showContactInfoServiceMenu){
            ll_contact_info.setVisibility(View.VISIBLE);
        }
        else
            ll_contact_info.setVisibility(View.GONE);

        // The FAQ row needs two flags: showFAQServiceMenu must be true and FaqHide must be false.
        // Either one alone is enough to hide the row.
        if (KIWIConstants.showFAQServiceMenu){
            if (KIWIConstants.FaqHide){
                ll_faq.setVisibility(View.GONE);

            }
            else
                ll_faq.setVisibility(View.VISIBLE);

        }
        else
            ll_faq.setVisibility(View.GONE);

        if (KIWIConstants.showContactUsMenu){
            ll_contact_us.setVisibility(View.VISIBLE);
        }
        else
            ll_contact_us.setVisibility(View.GONE);

        if (KIWIConstants.showInfoSlidersMenu){
            ll_info_sliders.setVisibility(View.VISIBLE);
        }
        else
            ll_info_sliders.setVisibility(View.GONE);

        if (KIWIConstants.showReadingModeSettingMenu){
            ll_reading_mode.setVisibility(View.VISIBLE);
        }
        else
            ll_reading_mode.setVisibility(View.GONE);

        if (KIWIConstants.showDeleteDownloadsSettingMenu){
            ll_delete_downloads.setVisibility(View.VISIBLE);
        }
        else
            ll_delete_downloads.setVisibility(View.GONE);

        if (KIWIConstants.showPushNotificationsSettingMenu){
            ll_setup_push_noti.setVisibility(View.VISIBLE);
        }
        else
            ll_setup_push_noti.setVisibility(View.GONE);

        if (KIWIConstants.showRestorePurchasesSettingMenu){
            ll_repair_purchases.setVisibility(View.VISIBLE);
        }
        else
            ll_repair_purchases.setVisibility(View.GONE);

        if (KIWIConstants.showRateAppsSettingMenu){
            ll_rate_app.setVisibility(View.VISIBLE);
        }
        else
            ll_rate_app.setVisibility(View.GONE);

        if (KIWIConstants.showTermsOfServiceSettingMenu){
            ll_terms_conditions.setVisibility(View.VISIBLE);
        }
        else
            ll_terms_conditions.setVisibility(View.GONE);

        if (KIWIConstants.showPushCategoriesSettingMenu){
            ll_push_categories_new.setVisibility(View.VISIBLE);
        }
        else
            ll_push_categories_new.setVisibility(View.GONE);


        // Highlighted editions follow ReaderConstants.showHighlightOptions instead of a
        // KIWIConstants flag.
        if(ReaderConstants.showHighlightOptions)
            ll_highlighted_editions.setVisibility(View.VISIBLE);
        else
            ll_highlighted_editions.setVisibility(View.GONE);



    }

    private LinearLayout ll_login_hide;
    /**
     * Dispatches on the view id. Most rows send a key to the host and then call a highlight
     * helper. Contact us starts ContactUsActivity, info sliders starts a download and rate app
     * shows RateAppNewDialog instead. Any exception is caught and logged; because highlighting
     * comes after the action, a failing action leaves the previous highlight in place.
     */
    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.ll_contact_info) {
                    mCallback.onOptionSelected("contact_info");
                    setCheckedItemService(ll_contact_info,ll_faq,ll_contact_us,ll_info_sliders,ll_reading_mode,
                            ll_delete_downloads,ll_setup_push_noti,ll_repair_purchases,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_faq) {
                    mCallback.onOptionSelected("faq");
                    setCheckedItemService(ll_faq,ll_contact_info,ll_contact_us,ll_info_sliders,ll_reading_mode,
                            ll_delete_downloads,ll_setup_push_noti,ll_repair_purchases,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_contact_us) {
                    // Opens ContactUsActivity directly, so the host activity gets no callback for
                    // this row.
                    Intent contactIntent = new Intent(getActivity(), ContactUsActivity.class);
                    startActivity(contactIntent);
                    setCheckedItemService(ll_contact_us,ll_faq,ll_contact_info,ll_info_sliders,ll_reading_mode,
                            ll_delete_downloads,ll_setup_push_noti,ll_repair_purchases,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_info_sliders) {
                    Log.d("mytag", "onClick: ll_info_sliders clicked:::");
                    // Only starts the intro-image request. OnboardingActivity opens later from its
                    // callback, while the row is highlighted right away.
                    showInfoSliders();
                    setCheckedItemService(ll_info_sliders,ll_faq,ll_contact_info,ll_contact_us,ll_reading_mode,
                            ll_delete_downloads,ll_setup_push_noti,ll_repair_purchases,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_reading_mode) {
                    mCallback.onOptionSelected("reading_mode");
                    setCheckedItemService(ll_reading_mode,ll_faq,ll_contact_info,ll_contact_us,ll_info_sliders,
                            ll_delete_downloads,ll_setup_push_noti,ll_repair_purchases,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_delete_downloads) {
                    mCallback.onOptionSelected("delete_downloads");
                    setCheckedItemService(ll_delete_downloads,ll_faq,ll_contact_info,ll_contact_us,ll_info_sliders,
                            ll_reading_mode,ll_setup_push_noti,ll_repair_purchases,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_setup_push_noti) {
                    mCallback.onOptionSelected("push_filter");
                    setCheckedItemService(ll_setup_push_noti,ll_faq,ll_contact_info,ll_contact_us,ll_info_sliders,
                            ll_reading_mode,ll_delete_downloads,ll_repair_purchases,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_push_categories_new) {
                    mCallback.onOptionSelected("push_categories_article");
                    setCheckedItemService(ll_push_categories_new,ll_setup_push_noti,ll_faq,ll_contact_info,ll_contact_us,
                            ll_info_sliders,ll_reading_mode, ll_delete_downloads,ll_repair_purchases,ll_rate_app,
                            ll_terms_conditions);
            } else if (id == R.id.ll_repair_purchases) {
                    mCallback.onOptionSelected("restore_purchases");
                    setCheckedItemService(ll_repair_purchases,ll_faq,ll_contact_info,ll_contact_us,ll_info_sliders,
                            ll_reading_mode,ll_delete_downloads,ll_setup_push_noti,ll_rate_app,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_rate_app) {
                    // Shown through the activity's fragment manager with the tag
                    // "rate_new_dialog", so the rating dialog is a sibling of this fragment, not a
                    // child of it.
                    FragmentManager fm = requireActivity().getSupportFragmentManager();
                    RateAppNewDialog rateAppNewDialog = new RateAppNewDialog();
                    rateAppNewDialog.show(fm.beginTransaction(), "rate_new_dialog");
                    setCheckedItemService(ll_rate_app,ll_faq,ll_contact_info,ll_contact_us,ll_info_sliders,
                            ll_reading_mode,ll_delete_downloads,ll_setup_push_noti,ll_repair_purchases,ll_terms_conditions,
                            ll_push_categories_new);
            } else if (id == R.id.ll_terms_conditions) {
                    mCallback.onOptionSelected("terms_service");
                    setCheckedItemService(ll_terms_conditions,ll_faq,ll_contact_info,ll_contact_us,ll_info_sliders,
                            ll_reading_mode,ll_delete_downloads,ll_setup_push_noti,ll_repair_purchases,ll_rate_app,
                            ll_push_categories_new);
            } else if (id == R.id.ll_login_account) {
                    // Sends "logout" whether the row currently reads log in or log out; only the
                    // label and icon differ by state.
                    mCallback.onOptionSelected("logout");
                    // Account rows are highlighted within their own group, so any highlighted
                    // service row keeps its gray background.
                    setCheckedItemAccount(ll_login_account,ll_my_downloads,ll_my_fav_editions,ll_highlighted_editions,ll_my_fav_articles,
                            ll_my_fav_pages,ll_personal_offer,ll_my_sub,ll_account_information,ll_claim_menu);
            } else if (id == R.id.ll_my_downloads) {
                    mCallback.onOptionSelected("my_downloads");
                    setCheckedItemAccount(ll_my_downloads,ll_login_account,ll_my_fav_editions,ll_highlighted_editions,
                            ll_my_fav_articles, ll_my_fav_pages,ll_personal_offer,ll_my_sub,ll_account_information,
                            ll_claim_menu);
            } else if (id == R.id.ll_my_fav_editions) {
                     mCallback.onOptionSelected("my_fav_editions");
                    setCheckedItemAccount(ll_my_fav_editions,ll_login_account,ll_my_downloads,ll_highlighted_editions,
                            ll_my_fav_articles,ll_my_fav_pages,ll_personal_offer,ll_my_sub,ll_account_information,
                            ll_claim_menu);
            } else if (id == R.id.ll_highlighted_editions) {
                     mCallback.onOptionSelected("highlighted_editions");
                    setCheckedItemAccount(ll_highlighted_editions,ll_my_fav_editions,ll_login_account,ll_my_downloads,
                            ll_my_fav_articles,  ll_my_fav_pages,ll_personal_offer,ll_my_sub,ll_account_information,
                            ll_claim_menu);
            } else if (id == R.id.ll_my_fav_articles) {
                    mCallback.onOptionSelected("my_fav_articles");
                    setCheckedItemAccount(ll_my_fav_articles,ll_login_account,ll_my_downloads,ll_highlighted_editions,
                            ll_my_fav_editions,ll_my_fav_pages,ll_personal_offer,ll_my_sub,ll_account_information,
                            ll_claim_menu);
            } else if (id == R.id.ll_my_fav_pages) {
                    mCallback.onOptionSelected("my_fav_pages");
                    setCheckedItemAccount(ll_my_fav_pages,ll_login_account,ll_my_downloads,ll_my_fav_editions,
                            ll_highlighted_editions,
                            ll_my_fav_articles,ll_personal_offer,ll_my_sub,ll_account_information,ll_claim_menu);
            } else if (id == R.id.ll_personal_offer) {
                    mCallback.onOptionSelected("my_personal_offers");
                    setCheckedItemAccount(ll_personal_offer,ll_login_account,ll_my_downloads,ll_highlighted_editions,
                            ll_my_fav_editions,
                            ll_my_fav_articles, ll_my_fav_pages,ll_my_sub,ll_account_information,
                            ll_claim_menu);
            } else if (id == R.id.ll_my_sub) {
                    mCallback.onOptionSelected("my_subscription");
                    setCheckedItemAccount(ll_my_sub,ll_login_account,ll_my_downloads,ll_my_fav_editions,ll_highlighted_editions,
                            ll_my_fav_articles,ll_my_fav_pages,ll_personal_offer,ll_account_information,
                            ll_claim_menu);
            } else if (id == R.id.ll_claim_menu) {
                     Log.i("mytag", "li_claim_menu click");
                    mCallback.onOptionSelected("claim_edition");
                    setCheckedItemAccount(ll_claim_menu,ll_my_sub,ll_login_account,ll_my_downloads,ll_my_fav_editions,
                            ll_highlighted_editions,ll_my_fav_articles,ll_my_fav_pages,ll_personal_offer,
                            ll_account_information);
            } else if (id == R.id.ll_account_information) {
                    mCallback.onOptionSelected("account_info");
                    setCheckedItemAccount(ll_account_information,ll_login_account,ll_my_downloads,ll_my_fav_editions,
                            ll_highlighted_editions,ll_my_fav_articles,ll_my_fav_pages,ll_personal_offer,ll_my_sub,
                            ll_claim_menu);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("mytag", "onClick: ServiceSetting EXC: "+e);
        }
    }

    /**
     * Gives selectedLayout a solid gray background and the other ten service rows the
     * bottom_border drawable, so the tapped row stands out. Callers pass the tapped row first; the
     * order of the rest does not matter. The highlight stays until the next service tap, because
     * the visibility pass never touches backgrounds.
     */
    private void setCheckedItemService(LinearLayout selectedLayout, LinearLayout linearLayout1,
                                       LinearLayout linearLayout2, LinearLayout linearLayout3,
                                       LinearLayout linearLayout4, LinearLayout linearLayout5,
                                       LinearLayout linearLayout6,
                                       LinearLayout linearLayout7, LinearLayout linearLayout8,
                                       LinearLayout linearLayout9,LinearLayout linearLayout10) {
        selectedLayout.setBackgroundColor(getResources().getColor(R.color.gray));
        linearLayout1.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout2.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout3.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout4.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout5.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout6.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout7.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout8.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout9.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout10.setBackground(getResources().getDrawable(R.drawable.bottom_border));

    }
    /**
     * Uses the same scheme for the account group: the tapped row turns gray and the nine other
     * account rows get bottom_border. Service rows keep whatever background they had.
     */
    private void setCheckedItemAccount(LinearLayout selctedLayout, LinearLayout linearLayout1,
                                       LinearLayout linearLayout2, LinearLayout linearLayout3,
                                       LinearLayout linearLayout4, LinearLayout linearLayout5,
                                       LinearLayout linearLayout6, LinearLayout linearLayout7,
                                       LinearLayout linearLayout8, LinearLayout linearLayout9) {
        selctedLayout.setBackgroundColor(getResources().getColor(R.color.gray));
        linearLayout1.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout2.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout3.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout4.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout5.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout6.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout7.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout8.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        linearLayout9.setBackground(getResources().getDrawable(R.drawable.bottom_border));
    }

    private void contactInformation() {
        if (InternetUtility.isInternetAvailable(getActivity())) {
            if (CoreConstant.Contact.isEmpty()) {
                String url= CoreApiConstants.getSettingContact(CoreConstant.storeKey, "");
                Settings.startLoadingContact(url, this);
                if(myLoader!=null)
                    myLoader.show();
                Log.e("SSD", "onClick: "+url);
            }else if (CoreConstant.Contact.contains("https://api.magazine-host.example/Articles.ashx?call=contact")){
                String url= CoreApiConstants.getSettingContact(CoreConstant.storeKey, "");
                Settings.startLoadingContact(url, this);
                if(myLoader!=null)
                    myLoader.show();
                Log.e("SSD", "onClick: "+url);
            }else{
                if(CoreConstant.Contact.startsWith("extern")){
                    CommonUtility.openURLINBrowser(getActivity(), CoreConstant.Contact);

                }else{
                    webview_call("webview", CoreConstant.Contact);
                }
            }
        } else {
            CommonUtility.showAlert(getActivity(), getString(com.example.nmcore.R.string.no_internet_title), getString(com.example.nmcore.R.string.no_internet_message));
        }
    }

    private void showInfoSliders() {
        Log.d("mytag", "onClick: showInfoSliders clicked:::");
        // Sends 1 for tablets and 0 for phones to getIntroUrl, so the request URL differs by
        // device type.
        int isTab = CommonUtility.isTablet(requireContext())?1:0;
        String url = CoreApiConstants.getIntroUrl(CoreConstant.storeKey, isTab);
        Article.startLoadingIntroScreenImages(url, new Article.OnIntroScreenLoaded() {
            @Override
            public void OnIntroScreenLoaded(ArrayList<String> images) {
                // The result arrives later. If the fragment has been removed in the meantime,
                // starting an activity from it would throw IllegalStateException, so the callback
                // returns early.
                if (!isAdded())
                    return;
                int imagesCount = 0;
                if (images != null)
                    imagesCount = images.size();
                // A null image list is still put into the intent, and OnboardingActivity then
                // reads back null for "images".
                Intent introActivity = new Intent(getContext(), OnboardingActivity.class);
                introActivity.putStringArrayListExtra("images", images);
                startActivity(introActivity);
            }
        });
    }

    /**
     * Downloads only when a network connection is available. Offline, pushFilterArray and
     * CoreConstant.categories keep their previous contents.
     */
    public void getData() {
        if (InternetUtility.isInternetAvailable(getActivity())) {
            // Sends the store key and Type=1 as query parameters to Categories.ashx under
            // API_BASE_KIOSK.
            String url = CoreConstant.API_BASE_KIOSK + "Categories.ashx?StoreKey=" + CoreConstant.storeKey + "&Type=1";
            CommonAsyncTask mAsyncTask = new CommonAsyncTask(url, new CommonAsyncTask.OnAsyncTaskComplete() {
                @Override
                public void onTaskComplete(String output) {
                    // A null response, a null parsed list or a JSONException leaves both stores
                    // untouched, because parsing finishes before either one is changed.
                    if (output != null) {
                        try {
                            List<MagazineFilterDto> list = Service_Screen_Dialog.parseFilterData(output);
                            if (list != null) {
                                // A new array sized to the list replaces the old one, and
                                // pushFilterArray is cleared before it is refilled. Index i in
                                // CoreConstant.categories is therefore the Name of pushFilterArray
                                // entry i; with three categories, both hold exactly three entries.
                                CoreConstant.categories = new String[list.size()];
                                pushFilterArray.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    pushFilterArray.add(list.get(i));
                                    CoreConstant.categories[i] = list.get(i).Name;
                                }
                                Log.e("Service PushFilter", "onTaskComplete: pushFilterArray.size() : "+pushFilterArray.size());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mAsyncTask.execute();
        }
    }
    private void webview_call(String type, String link) {
        if (link.startsWith("extern")) {
            CommonUtility.openURLINBrowser(getActivity(), link);

        } else {
            Intent i = new Intent(getActivity(), WebActivity.class);
            i.putExtra("loadWebUrl", type);
            i.putExtra("url", link);
            i.putExtra("color", getResources().getColor(CoreConstant.defaulteWebBgColor));
            i.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
            startActivity(i);
        }
    }
    /**
     * Dismisses the loader first, so it goes away even when the result is null or empty. A
     * non-empty contactOutput is HTML passed to WebActivity under the "contact" key, with a style
     * rule appended: h2 headings at 22px on tablets and 14px on phones. Empty output opens
     * nothing.
     */
    @Override
    public void onSettingContactLoaded(SettingsContactDto settingsContactDto) {
        if(myLoader!=null)
            myLoader.dismiss();
        if (settingsContactDto != null) {
            if (!settingsContactDto.contactOutput.equals("")) {
                Intent i = new Intent(getActivity(), WebActivity.class);
                i.putExtra("loadWebUrl", "contact");
                if (CommonUtility.isTablet(getContext()))
                    i.putExtra("contact", settingsContactDto.contactOutput + "<style>\n    h2{font-size: 22px;}\n    </style>");
                else
                    i.putExtra("contact", settingsContactDto.contactOutput + "<style>\n    h2{font-size: 14px;}\n    </style>");
                // Both colors are resolved from resources into ARGB ints here, because only the
                // int values travel in the intent.
                i.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                i.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                startActivity(i);
            }
        }
    }

    /**
     * Runs on every return to this screen. It logs the screen view when enabled, then reapplies
     * the login text and row visibility, which needs the views bound in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        recordScreenView();
        setComponentsVisibility();
        Log.d("mytag", "onResume: Setting Fragment "+ll_reading_mode.getBackground());
    }

    /**
     * Does something only when KIWIConstants.enableRecordScreen is set. It then sends a
     * SCREEN_VIEW event with a fixed screen name and this class's simple name as the screen class.
     */
    private void recordScreenView() {
        if(KIWIConstants.enableRecordScreen){
            FirebaseAnalytics mFirebaseAnalytics = ReaderConstants.getFirebaseAnalytics(getActivity());
            String screenName = "Service Setting Menu";
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            Log.d("mytag", "onResume: Screen Recorded");
        }
    }

}
