/*
 * Holds the core's settings as public static fields, mutable and set at startup, with the server
 * URLs derived from one system property, and helpers for the download folders and free space. The
 * server URLs are built from API_BASE_KIOSK when the class loads, so the property must be set
 * before this class is first used. getAppFolder reads the app context from Core and the magazine
 * folders nest under it; both space checks compare free bytes with the same fixed threshold.
 */
package com.ee.jaldatix.core.constants;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.Gravity;

import com.ee.jaldatix.core.Core;
import com.example.nmcore.R;

import java.io.File;

/**
 * The core's settings. The app's own configuration (SplashActivity) switches them on.
 */
public class CoreConstant {

    /**
     * The kiosk server. The setting "kiosk.base.url" points the app at another one, such as the
     * stand-in server on this machine.
     */
    public static final String API_BASE_KIOSK = System.getProperty("kiosk.base.url", "https://api.kiosk.example/");
    /**
     * Every server URL derives from API_BASE_KIOSK, so one property moves them all; a base "B/"
     * gives "B/Articles.ashx" and "B/BottomMenu.aspx".
     */
    public static final String API_BASE_MAGAZINE = API_BASE_KIOSK;
    public static final String API_BASE_MAGAZINE_CONTENT = API_BASE_KIOSK;
    public static final String BaseAuhenticationDomain = API_BASE_KIOSK + "Articles.ashx";
    public static final String webURLBottomMenu = API_BASE_KIOSK + "BottomMenu.aspx";

    /** Free space that a download needs, in bytes. */
    private static final long DOWNLOAD_SPACE_NEEDED = 100L * 1024 * 1024;

    public enum ArticleType {
        /**
         * getValue gives 0 for ARTICLES and 1 for MAGAZINES.
         */
        ARTICLES(0), MAGAZINES(1);

        private final int value;

        ArticleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Like the fields below, it starts empty, false or at its default until the app's
     * configuration writes it at startup.
     */
    public static String PLAYER_ID = "";
    public static String storeKey = "";
    public static boolean appHasRegions = false;
    public static ArticleType UseArticleType = ArticleType.ARTICLES;
    public static String[] categories = new String[0];

    public static boolean ShowLeftMenu = false;
    public static boolean backFinishApp = false;
    public static boolean reloadEditions = false;
    public static boolean showOverlayForSmallDevice = false;
    public static boolean isOverlayScreenEnabled = false;
    public static boolean Overlay_ShowLocally = false;
    public static String OverlayUrl = "";
    public static String OverlayUrlPhone = "";
    public static String ROUTES = "routes";

    public static boolean FontChangeCore = false;
    public static String[] FontsListCore = new String[]{};
    public static String[] ArticleListFontsCore = new String[]{};
    /**
     * A Gravity constant, right by default; ArticleAuthorGravity below takes the same kind of
     * value.
     */
    public static int WebActivityCloseButtonGravity = Gravity.RIGHT;
    public static boolean isBaseSecondry = false;
    /**
     * A color resource id, not a color value; it must be resolved through a Context before use.
     */
    public static int defaulteWebBgColor = R.color.webview_bg_color;
    public static String WebViewUserAgent = "";

    public static String ArticlesAPI_RegisterURL = "";
    public static String ArticlesAPI_ForgotPassURL = "";
    public static String ArticlesAPI_ResetPassURL = "";
    public static String ArticlesAPI_ExtraA_URL = "";
    public static String ArticlesAPI_ExtraB_URL = "";
    public static String ArticlesAPI_ExtraC_URL = "";
    public static String AgendaUrl = "";
    public static boolean addHideNavMenu = false;
    public static String Contact = "";
    public static String Subscribe_url = "";

    public static String ArticleDetailIsUrlis = "";
    public static String ttlLocaleString = "nl";
    public static String DefaultArticleTitleWeight = "normal";
    public static int ArticleAuthorGravity = Gravity.LEFT;
    public static String lastEditionStoreName = "";
    public static String lastEditionStoreName2 = "";
    public static boolean isShowRelatedArticle = false;
    public static boolean useSDCard = false;

    public static boolean ArticleDetailFontChange = false;
    public static boolean Article_ShowCover = false;
    public static boolean hideDateOnArticleDetail = false;
    public static boolean ArticleDetailDateFromApi = false;
    public static boolean ArticleDetailHideSubtitle = false;
    public static boolean ArticleDetailHideAuthor = false;
    public static boolean defaultArticleImageHide = false;
    public static boolean showPremiumArticleTextLabel = false;
    public static boolean ArticleDetailShowAuthorWebView = false;
    public static boolean hideUnlimited = false;
    public static boolean hideArticleImageContainer = false;
    public static boolean RemoveDivider = false;
    public static boolean DividerColorGerelated = false;
    public static boolean article_detail_hide_login_button = false;
    public static boolean article_detail_hide_buy_button = false;
    public static boolean showOldPremiumOverlay = false;
    public static boolean HideFavouriteButton = false;
    public static boolean showPremiumNewLoginScreen = false;
    public static boolean showArticleListView1 = false;
    public static boolean loginRequiredForPaidMagazines = false;
    public static boolean loginRequiredForFreeMagazines = false;
    public static boolean voucherClaimProcess = false;
    public static boolean useNewURLNewSB = false;
    public static boolean IsLequotidienApp = false;
    public static boolean hideSigleBrandDetailsHeader = false;
    public static boolean DisableRegistrationButton = false;
    public static boolean setRegionAfterLogin = false;
    public static boolean LogoutSetup = false;

    /**
     * The store key of the log-in and account calls.
     */
    public static String getAuthenticationStorekey() {
        // Returns storeKey as set, which is empty until the app sets it.
        return storeKey;
    }

    /**
     * The folder comes from the app context stored in CoreSetup, so it depends on that context
     * having been set.
     */
    public static String getAppFolder() {
        Context context = Core.getInstance().getCoreSetup().getAppContext();
        // With useSDCard set and an external files folder available, that folder is used; else the
        // internal files folder; and with no context at all, "." relative to the process's working
        // directory.
        File folder = useSDCard && context != null && context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null) : context != null ? context.getFilesDir() : new File(".");
        // The trailing slash lets callers append names directly, as getMagazineFolder does with
        // "Magazines/".
        return folder.getAbsolutePath() + "/";
    }

    public static String getMagazineFolder() {
        return getAppFolder() + "Magazines/";
    }

    /**
     * For magazine 42 this gives the app folder followed by "Magazines/42/".
     */
    public static String getMagazineFolder(long magazineId) {
        return getMagazineFolder() + magazineId + "/";
    }

    public static boolean hasEnoughSpaceInternal(Context context) {
        // Strictly more than 100 MiB (104857600 bytes) must be free in the internal files folder;
        // exactly that amount counts as too little.
        return new StatFs(context.getFilesDir().getAbsolutePath()).getAvailableBytes() > DOWNLOAD_SPACE_NEEDED;
    }

    public static boolean hasEnoughSpaceExternal(Context context) {
        // The -1 returned when there is no external storage is never above the threshold, so that
        // case answers false.
        long free = getFreeDiskSpaceFromExternalStorage(context);
        return free > DOWNLOAD_SPACE_NEEDED;
    }

    /**
     * Free bytes on the external storage, or -1 when there is none.
     */
    public static long getFreeDiskSpaceFromExternalStorage(Context context) {
        File external = context.getExternalFilesDir(null);
        if (external == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return -1;
        // Measures the app's external files folder, which lies on the external storage volume.
        return new StatFs(external.getAbsolutePath()).getAvailableBytes();
    }

    public static String formatDiskSpace(Context context, long bytes) {
        // Android's Formatter chooses the unit and follows the context's locale, so the same bytes
        // can read differently per device language.
        return Formatter.formatFileSize(context, bytes);
    }
}
