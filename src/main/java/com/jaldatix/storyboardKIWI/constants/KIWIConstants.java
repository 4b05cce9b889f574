/*
 * Holds app-wide configuration as static fields of one class: a few final string keys and an
 * action name, plus many public mutable flags, sizes and strings that start with defaults. Almost
 * every field is public and non-final, so any code in the process can read or overwrite it, and
 * all later readers see the new value. The class has no setter, lock or storage for these values,
 * so each one goes back to its default when the process starts again. A nested enum lists the
 * choices for deleting downloads, and a string field stores the name of one of those choices.
 */
package com.jaldatix.storyboardKIWI.constants;

import android.view.Gravity;

/**
 * Has no methods and only the default constructor, so it is used through its static members alone;
 * nothing prevents creating an instance.
 */
public class KIWIConstants {
    /**
     * This and the next four fields are final and set from literals, so they are compile-time
     * constants that Java copies into every class using them; changing one requires recompiling
     * those classes, unlike the mutable fields further down.
     */
    public static final String ACTION_NOTIFICATION_RECEIVE = "nl.jaldatix.NOTIFICATION_RECEIVED";
    /**
     * Differs from the mutable articleId field lower down only in case: this one is the fixed key
     * text, while that one holds a value that starts empty and can be reassigned.
     */
    public static final String ARTICLE_ID = "articleId";
    public static final String EDITION_ID = "editionId";
    public static final String REGION_BOTTOM_MENU = "region_bottom_menu";
    public static final String REGION_STORE_KEY = "region_store_key";
    /**
     * From here on, the values shown are only starting defaults, because these fields are not
     * final; an assignment anywhere takes effect process-wide.
     */
    public static boolean ActionbarSearchShow = true;
    public static boolean showDownloadedContentAtBegining     =   false;
    public static boolean showTitleDetailMag                  =   false;

    /**
     * Font list used for changing the font of the KIWI App at application level.
     */
    public static String[] FontsListCore                        =   new String[]{};
    /**
     * Holds an android.view.Gravity int, RIGHT by default; since the type is a plain int, it also
     * accepts combined flags such as Gravity.RIGHT | Gravity.TOP.
     */
    public static int RegisterActivityCloseButtonGravity                =   Gravity.RIGHT;

    public static boolean launchArticleDefaultLoad      =   false;

    public static boolean actionBarRegionShow = false;
    /**
     * Starts false, next to FontsListCore, which starts as an empty array, so any loop over that
     * list does nothing until the array is replaced.
     */
    public static boolean FontChangeCore                = false;
    public static boolean bottomMenuBold                = false;
    public static boolean oldAlternateHomeShow  =   false;

    public static boolean homeFeedBannerList  =   false;
    public static boolean homeFeedVerticalList  =   false;

    public static boolean homeFragmentOnlyImageCell = false;
    public static boolean personalOffersOnlyImageCell = false;
    public static boolean homeAllMagazineImageCell = true;
    public static boolean EditiesFragmentOnlyImageCell = false;

    public static boolean CoverMagazineName                =   false;

    public static boolean OverridePaidMagzines=false;
    public static boolean RemoveBackgroundMagazines=true;

    public static boolean Homeshow                      =   true;
    public static boolean ActionbarShow                 =   false;
    public static boolean ActionbarDrawerShow           =   false;
    public static boolean ActionbarFilterShow           =   false;
    public static boolean termsOfServiceMoreShow        =   true;
    public static boolean privacyPolicyMoreShow         =   true;
    public static boolean ChangeHomeImage               =   false;
    public static boolean Editieshow                    =   true;
    public static boolean Articleshow                   =   false;
    public static boolean Routeshow                     =   false;
    public static boolean Videoshow                     =   false;
    public static boolean Podcastshow                   =   false;
    public static boolean AgendaShow                    =   false;
    public static boolean SecondFeedShow                =   false;
    public static boolean CongresShow                   =   false;
    public static boolean JobsShow                      =   false;
    public static boolean JaarBoekShow                  =   false;
    public static boolean BannerOn                      =   false;
    public static boolean SearchShow                    =   false;
    public static boolean FaqHide                       =   false;

    public static boolean ShowActionBar             =   false;
    public static boolean ServiceShowBottom         =   false;
    public static boolean RateShow                  =   false;
    public static boolean SubscribeShow             =   false;
    public static boolean SubscribeMagazineShow             =   true;
    public static boolean SubscribeShowText             =   true;

    public static boolean isTijdschriftenPlazaApp   =   false;

    public static boolean loginShow                 =   false;
    public static boolean memberloginShow           =   false;
    public static boolean LastAddedDataShow         =   false;
    public static boolean ShowAllEditionData        =   false;
    public static boolean SubscriptionClaimShow     =   false;
    public static boolean showAppInfoSubscriptions  =   false;
    public static boolean MagazineDetailOpenSubscribeURL  =   false;
    public static boolean ArticleShowInVisible      =  false;
    public static boolean LoginDialogOnLogOut       = false;

    public static boolean Serviceshow                   =   true;
    public static boolean Contact_detailshow            =   true;
    public static boolean Repair_purshaseshow           =   false;
    public static boolean Change_languageshow           =   false;
    public static boolean Show_description              =   false;
    public static boolean Show_frequent_questions       =   false;
    public static boolean service_push_filter           =   false;
    public static boolean auto_Filter                   =   false;

    public static boolean isMagazineVisibleToUser       =   false;
    public static boolean isFlowEnabled                 =   false;
    public static boolean ShowRegionSelectionInServiceScreen = false;

    public static boolean actionLogoCenter      = false;
    public static boolean navigationTypeIsArcticle      = false;
    public static boolean navigationTypeIsHome      = false;

    public static boolean forgotPasswordShow                   =   true;
    public static boolean SubscribeShowLogin                   =   true;
    public static boolean RefreshSubsShowLogin                   =   false;
    public static boolean SocialLogin                   =   false;
    public static boolean ChangePasswordShow                   =   true;
    public static boolean createAccountShow            = true;

    /**
     * Defaults to an empty string rather than null.
     */
    public static String ServiceHeader            = "";

    /**
     * Changing KIWI App Header Layout Case
     */
    public static boolean isSmallHeader = false;
    /**
     * Changing Action bar Size Required
     */
    public static int actionbarSize                   = 70;

    public static boolean hideSuscriberInfo = false;

    public static boolean  HomeRequired = false;

    public static boolean  openDownloadedMagazine = false;

    /**
     * Phone and tablet values come in pairs: height 100 against 80, and top and bottom margins 5
     * and 5 against 0 and 0. The class records no unit and does not choose between the pairs; that
     * choice is left to the code that reads them.
     */
    public static int   topLogoHeight= 100;
    public static int   topLogoHeightTablet= 80;
    public static boolean  topLogoMargin = true;

    public static boolean  topLogoMarginTablet = true;
    public static int    topLogoMarginBottom = 5;
    public static int    topLogoMarginTop = 5;

    public static int    topLogoMarginBottomTablet = 0;
    public static  int    topLogoMarginTopTablet = 0;

    public static boolean showEditionFilter = false;
    public static boolean isVNVNApp = false;
    public static boolean isEditionFilterActive = false;
    public static boolean showArticlesInSearchFullScreenDialog = false;
    public static boolean showFullScreenSearchWithFilter = true;

    public static boolean hideMagazineDetailDetailedDescription = false;
    public static boolean showOnlyFirstHorizontalListInEdititesScreen = false;
    public static boolean showOnlyFirstHorizontalListInHomeOfEdititesScreen = false;
    public static boolean getPersonalisedList = true;

    public static boolean showMagazineDetailPreviewButton = true;
    public static boolean inverseSearchResultCount = false;
    public static boolean hideVoucherListDisplayInsideDialog = false;

    public static boolean showEditiesAddInHome = false;
    public static boolean showLoginDialogFullScreen = false;
    public static boolean disableLoginClose = false;
    public static boolean showProgressDialogInHomeFragment = false;
    public static boolean showBottomMenuVertically = true;

    /**
     * For managing the delete for downloaded magazine from user My Download list and from the magazine cover and detail screen.
     */
    public static enum DeleteDownloadOptions {
        /**
         * The constant names mix case (After_ONE_WEEK beside AFTER_ONE_MONTH), and Enum.valueOf
         * matches names exactly, so any string naming one of them must use the same spelling.
         */
        NEVER,After_ONE_WEEK,AFTER_ONE_MONTH
    }
    /**
     * Stores the setting as the name of a DeleteDownloadOptions constant, not as the enum itself.
     * DeleteDownloadOptions.valueOf(deleteDownloadsSetting) returns NEVER for this default, but a
     * value spelled "AFTER_ONE_WEEK" would make valueOf throw IllegalArgumentException, because
     * the constant is After_ONE_WEEK.
     */
    public static String deleteDownloadsSetting = "NEVER";

    /**
     * An int default of 10, kept beside the rating flags; this class only stores it.
     */
    public static int appOpeningCount =10;
    public static boolean EnableAutoRating = false;
    public static boolean remindMeLater = false;

    /**
     * Every flag from here down to showLocationPermissionAtStart starts false.
     */
    public static boolean enableRecordScreen = false;
    public static boolean showAds = false;
    public static boolean showAllServicesAndSetting = false;
    public static boolean showMyDownloadsAccountMenu = false;
    public static boolean showMyFavoriteEditionsAccountMenu = false;
    public static boolean showMyFavoriteArticlesAccountMenu = false;
    public static boolean showMyFavoritePagesAccountMenu = false;
    public static boolean showAccountInfoMenu = false;
    public static boolean showMySubscriptionAccountMenu = false;
    public static boolean showClaimAccountMenu = false;
    public static boolean claimFunctionality = false;
    public static boolean showMyPersonalOffersAccountMenu = false;
    public static boolean showContactInfoServiceMenu = false;
    public static boolean showFAQServiceMenu = false;
    public static boolean showContactUsMenu = false;
    public static boolean showInfoSlidersMenu = false;
    public static boolean showReadingModeSettingMenu = false;
    public static boolean showDeleteDownloadsSettingMenu = false;
    public static boolean showPushNotificationsSettingMenu = false;
    public static boolean showRestorePurchasesSettingMenu = false;
    public static boolean showRateAppsSettingMenu = false;
    public static boolean showTermsOfServiceSettingMenu = false;
    public static boolean showPushCategoriesSettingMenu = false;
    public static boolean disableLoginInAccountMenu = false;
    public static boolean showAlertBeforeAppClosing = false;
    public static boolean showLocationPermissionAtStart = false;



    public static boolean moreSettingsBottomMenuKIWI = false;
    public static boolean moreSearchBottomMenuKIWIalternate = false;

    public static boolean myDownloadsisTwoPane = false;
    public static boolean MyFavoriteEditionsisTwoPane = false;
    public static boolean MyFavoriteArticlesisTwoPane = false;
    public static boolean MyFavoritePagesisTwoPane = false;
    public static boolean hideLatestNewsArrow = false;
    public static boolean changeWhiteStatusBar = false;
    public static boolean showLoginCloseButton = false;

    /**
     * Read by AlternativeLoginDialogFragment.setupWebview. When true, it takes the OAuth login and
     * logout URLs from CoreApiConstants; when false, it takes the plain alternative ones. Both
     * URLs are picked in the same branch, so a login URL of one kind is never paired with a logout
     * URL of the other.
     */
    public static boolean enableAlternateLoginOauthURL = false;
    public static boolean showFilterTextWithAmount = false;
    public static boolean PersonalOfferFragmentImageOnly = false;
    public static boolean ClaimLoginRequired = false;

    public static boolean showDescriptionFirstMagazineDetail = false;
    public static boolean ShowIndexInMagazineDetail = true;
    /**
     * One of the few flags in this group that defaults to true.
     */
    public static boolean DisableLogoutByDefault = true;
    public static boolean showLoginLogoutConfirmationMessage = false;
    public static boolean hideHomeReadFurther =false;
    public static boolean showInfoSliderLaunch = true;
    public static boolean showQASectionWiseResult = true;
    public static boolean hideDetailsInMagazineDetail = false;
    public static boolean hideHighlightsMagazineDetail = true;
    public static boolean showMagazinecustomTitles = false;
    public static boolean showTabsSingleBrand = false;

    /**
     * Declared as Integer[] rather than int[], so an element can be set to null, and unboxing such
     * an element into an int throws NullPointerException. The array itself is mutable, so code can
     * change single elements in place without reassigning the field.
     */
    public static Integer[] MagazineTitleWords = { 1,2 };

    /**
     *  For AppLinks
     * */
    public static String articleId = "";
    /**
     * Together with articleId, this is the mutable counterpart of the final ARTICLE_ID and
     * EDITION_ID keys: those hold the key names, while these start as empty strings and hold
     * whatever value code assigns.
     */
    public static String editionId = "";

    public static boolean ShowAlternativeLogin = false;
    /*
     * for Android App Links
     * */
    public static boolean enableAndroidAppLinks = false;
    /**
     * Starts empty, beside enableAndroidAppLinks, which starts false; couponCodeAppLink below
     * follows the same pattern.
     */
    public static String editionIdAppLink = "";
    public static String couponCodeAppLink ="";

    /**
     * Defaults to false, while the showNewSingleBrand button flags that follow mostly default to
     * true, so those button defaults apply only once this flag is switched on elsewhere.
     */
    public static boolean showNewSingleBrandView = false;


    public static boolean isShowEditionFilter = true;
    /**
     * Unlike the uppercase names at the top, these four strings are not final. They are therefore
     * not compile-time constants, cannot serve as switch case labels, and can be reassigned.
     */
    public static String INDEX = "index";
    public static String DESC = "desc";
    public static String HIGHLIGHT = "highlight";
    public static String HASH = "#";

    public static boolean showNewSingleBrandPreviewButton = true;
    public static boolean showNewSingleBrandFavoriteButton = true;
    public static boolean showNewSingleBrandIndexButton = true;
    public static boolean showNewSingleBrandDescButton = true;
    public static boolean hideSubscribeText3 = false;
    public static boolean home_ShowPlaceholder_PersonalOffer = false;
    public static boolean home_ShowPlaceholder_Continuereading = false;
    public static boolean hideAllMagazine = false;
    public static boolean ImageUploadContactForm = true;
    public static boolean managePushmessagesToSettings = false;
    public static boolean NewSingalBrandViewAdFullHeight = false;
    public static boolean NewSingalBrandViewAdDimen = false;
    public static boolean hideInfoButton = false;
    public static boolean isAVSApp = false;
    public static boolean hideCountAndSwitch = false;
    public static boolean showNewSingleBrandHighlightButton = false;
    /**
     * These three hide flags all start false, and nothing in this class stops more than one of
     * them from being set at the same time.
     */
    public static boolean hidePreviewAndInfoButton = false;
    public static boolean hideOnlyPreviewButton = false;
    public static boolean hideOnlyDescriptionButton = false;
    public static boolean showNewSingleBrandLoginButton = false;
    public static boolean showNewSingleSubscribeButton = true;
    public static boolean hideBottomMenu = false;
    public static boolean HideSubscriberAdvantages = true;
    public static boolean showIndexDescHighlightTabs = false;
    public static boolean showAllStoresListHome = false;
    public static boolean showDescriptionWithNewSubscriptionUI = false;
    public static boolean isScheepvaartApp = false;
    public static boolean addAndRemoveHighlight = false;


}
