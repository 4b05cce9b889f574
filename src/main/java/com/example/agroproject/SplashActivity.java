package com.example.agroproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.example.app.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

/**
 * The launcher: the app's own configuration, then the main activity.
 */
public class SplashActivity extends Activity {

    public static String STORE_MAIN_KEY = "agro";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        configure();

        Intent intent = new Intent(this, EmagazineActivity.class);
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    /**
     * Switches on the settings of the screens this app has.
     */
    private static void configure() {
        CoreConstant.storeKey = STORE_MAIN_KEY;
        // The editions home shows itself without a tab host; its log-in button and "read full
        // edition" in all editions are in use.
        KIWIConstants.isMagazineVisibleToUser = true;
        KIWIConstants.loginShow = true;
        KIWIConstants.showNewSingleBrandLoginButton = true;
        CoreConstant.showArticleListView1 = true;
        // Editions can be claimed with a voucher (the claim button, checked with the server).
        CoreConstant.voucherClaimProcess = true;
        KIWIConstants.claimFunctionality = true;
        // The services menu's row that restores the store's subscriptions.
        KIWIConstants.showRestorePurchasesSettingMenu = true;
        // The rows of the services menu and the account menu that open this app's screens.
        KIWIConstants.showContactInfoServiceMenu = true;
        KIWIConstants.showFAQServiceMenu = true;
        KIWIConstants.showContactUsMenu = true;
        KIWIConstants.showInfoSlidersMenu = true;
        KIWIConstants.showReadingModeSettingMenu = true;
        KIWIConstants.showDeleteDownloadsSettingMenu = true;
        KIWIConstants.showPushNotificationsSettingMenu = true;
        KIWIConstants.showPushCategoriesSettingMenu = true;
        KIWIConstants.showRateAppsSettingMenu = true;
        KIWIConstants.showTermsOfServiceSettingMenu = true;
        KIWIConstants.showMyDownloadsAccountMenu = true;
        KIWIConstants.showMyFavoriteArticlesAccountMenu = true;
        KIWIConstants.showMyFavoritePagesAccountMenu = true;
        KIWIConstants.showMyPersonalOffersAccountMenu = true;
        // The article screen lists related articles.
        CoreConstant.isShowRelatedArticle = true;
        // The account: social and web log-in on the account screen, its row in the account menu, the
        // log-out call, and the pages to create an account and to change a forgotten password.
        KIWIConstants.SocialLogin = true;
        KIWIConstants.showAccountInfoMenu = true;
        CoreConstant.LogoutSetup = true;
        String accountPages = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=" + STORE_MAIN_KEY + "&Call=";
        CoreConstant.ArticlesAPI_RegisterURL = accountPages + "register";
        CoreConstant.ArticlesAPI_ForgotPassURL = accountPages + "forgotpass";
        CoreConstant.ArticlesAPI_ResetPassURL = accountPages + "resetpass";
        // The agenda page of the options menu; RouteCoreActivity shows its routes only with the left
        // menu on.
        CoreConstant.AgendaUrl = CoreConstant.API_BASE_KIOSK + "Agenda.aspx?StoreKey=" + STORE_MAIN_KEY;
        CoreConstant.ShowLeftMenu = true;
    }
}
