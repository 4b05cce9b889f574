/*
 * Builds the request URLs the app sends to its kiosk, magazine, magazine-content and
 * authentication servers, along with one login form body. Private templates join CoreConstant base
 * addresses to query strings with %s and %d placeholders. Most public methods fill one template
 * through String.format, often adding the Android device ID from getDeviceId and URL-encoding free
 * text through encodeQueryValue. Several builders take the store key from
 * CoreConstant.getAuthenticationStorekey() instead of their storeKey argument. The two
 * subscription builders read the log-in state through the Core singleton's activity context, so
 * Core must be set up before they run; the class itself holds only static final constants.
 */
package com.ee.jaldatix.core.constants;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.dto.login.RegisterDTO;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CoreApiConstants {


    /**
     * Both values are concatenated into REGISTER_DOWNLOAD_PARAMS (and TYPE also into
     * MAGAZINE_DOWNLOAD_API) when the class loads, so a change here alters every URL built from
     * those templates.
     */
    private static final int OS = 2;
    private static final int TYPE = 1;
    /**
     * Each template's placeholders are filled strictly in order by String.format, and a %d slot
     * accepts only integral arguments (int, long and so on); passing a String there throws
     * IllegalFormatConversionException.
     */
    private static final String MAGAZINES_API = CoreConstant.API_BASE_MAGAZINE + "Store/Generate.ashx?Store=%s";
    private static final String MAGAZINES_API_NEW = CoreConstant.API_BASE_MAGAZINE + "2.0/Store/Generate.ashx?Store=%s";
    private static final String MAGAZINES_LISTING_CONTENT = CoreConstant.API_BASE_MAGAZINE_CONTENT + "Magazines/%d/articles_list.txt";
    /**
     * Four slots remain open after OS and TYPE are joined in: App (%d), Device, Title and
     * OneSignal (%s each); the widths, heights and Rotate flag are fixed text.
     */
    private static final String REGISTER_DOWNLOAD_PARAMS = "App=%d&OS=" + OS + "&Device=%s&Width_1=768&Height_1=1024&Width_2=1024&Height_2=768&Rotate=True&Title=%s&Type=" + TYPE + "&OneSignal=%s";
    private static final String REGISTER_DEVICE_API = CoreConstant.API_BASE_KIOSK + "Register.ashx?" + REGISTER_DOWNLOAD_PARAMS;
    private static final String VARIABLE_STORE_API = CoreConstant.API_BASE_KIOSK + "Stores.ashx?Store=%s";
    /**
     * magazinesOnly is a %d slot, filled from CoreConstant.UseArticleType.getValue() by the
     * article builders.
     */
    private static final String ARTICLE_API = CoreConstant.API_BASE_KIOSK + "FeedFilter.ashx?StoreKey=%s&magazinesOnly=%d";
    private static final String ARTICLE_CALL_TYPE_API = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=%s&Call=%s";
    private static final String ARTICLE_CALL_INTRO_API = CoreConstant.API_BASE_KIOSK + "HelpImages.ashx?StoreKey=%s&istablet=%s";
    private static final String ARTICLE_CALL_LABEL = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=%s&Call=text&text=%s";
    private static final String ARTICLE_MARK_READ_API = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=%s&Call=%s&device=%s&article=%d";
    private static final String LOGIN_API = CoreConstant.BaseAuhenticationDomain + "?StoreKey=%s&Call=login&device=%s";
    private static final String LOGIN_FORM = "Email=%s&Pass=%s";
    private static final String SOCIAL_LOGIN_API = CoreConstant.BaseAuhenticationDomain + "?StoreKey=%s&Call=registerlogin&device=%s&uid=%s&name=%s&email=%s&provider=%s";
    /**
     * Because this extends ARTICLE_API, its placeholders run StoreKey (%s), magazinesOnly (%d),
     * then filterContent (%s); the sort, page and filter values between them are fixed.
     */
    private static final String CATEGORY_ARTICLE_API = ARTICLE_API + "&sort=90&page=1&filterContent=%s&filterKey=type&filterValue=8";
    /**
     * Same as CATEGORY_ARTICLE_API with a trailing gt (%d) slot, filled by the id passed to
     * getCategoryArticleByIDURL.
     */
    private static final String CATEGORY_ARTICLE_BY_ID_API = ARTICLE_API + "&sort=90&page=1&filterContent=%s&filterKey=type&filterValue=8&gt=%d";

    private static final String SEARCH_ARTICLE = CoreConstant.API_BASE_KIOSK + "FeedFilter.ashx?StoreKey=%s&sort=%s&page=1&search=%s";
    private static final String SEARCH_MAGAZINE = CoreConstant.API_BASE_KIOSK + "Search.ashx?Store=%s&Device=%s&Term=%s&multi=1";

   private static final String SEARCH_MAGAZINE_BY_ITEM = CoreConstant.API_BASE_KIOSK + "Search.ashx?Store=%s&Device=%s&itemByID=%s";
    private static final String SEARCH_NEW_MAGAZINE = CoreConstant.API_BASE_KIOSK + "Search.ashx?Store=%s&Term=%s&multi=1&Completesearch=1";
    private static final String MAGAZINE_FROM_SEARCH = CoreConstant.API_BASE_KIOSK + "Search.ashx?Store=%s&itemByID=%s";



    private static final String FAVORITE_API = CoreConstant.API_BASE_KIOSK + "Favorites.ashx?UserID=%s&Get=1";
    private static final String ADD_FAVORITE_API = CoreConstant.API_BASE_KIOSK + "Favorites.ashx?EditionID=%s&UserID=%s&Add=1";

    private static final String MAGAZINE_DOWNLOAD_API = CoreConstant.API_BASE_KIOSK + "Download.aspx?Device=%s&Magazine=%d&Width_1=0&Height_1=0&Width_2=0&Height_2=0&Rotate=True&Title=%s&Type=" + TYPE;
    private static final String MAGAZINE_CONTENT_API = CoreConstant.API_BASE_MAGAZINE_CONTENT + "Magazines/%d/index.xml";
    private static final String MAGAZINE_CHILD_API = CoreConstant.API_BASE_MAGAZINE_CONTENT + "Magazines/%d/children.json";
    private static final String MAGAZINE_PDF_API = CoreConstant.API_BASE_MAGAZINE_CONTENT + "Magazines/%d/Resources/%d.pdf";
    private static final String MAGAZINE_PDFPREVIEW_API = CoreConstant.API_BASE_MAGAZINE_CONTENT + "Magazines/%d/Resources/preview_%d.pdf";
    private static final String MAGAZINE_ARTICLE_API = CoreConstant.API_BASE_MAGAZINE_CONTENT + "Magazines/%d/articles.txt";
    private static final String MAGAZINE_PRICE_API = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=%s&Call=price&device=%s&ID=%d";
    private static final String GET_LOGGEDIN_API = CoreConstant.BaseAuhenticationDomain + "?StoreKey=%s&Call=%s&device=%s";
    /**
     * FeedType is the only %d slot here; articleid is filled as text.
     */
    private static final String GET_PURCHASE_INFO = CoreConstant.BaseAuhenticationDomain + "?StoreKey=%s&Call=%s&device=%s&FeedType=%d&articleid=%s";
    private static final String GET_PUSH_FILTER_API = CoreConstant.API_BASE_KIOSK + "PushFilters.ashx?Device=%s&AppID=%s";
    private static final String GET_CHANGE_PASSWORD_API = CoreConstant.BaseAuhenticationDomain + "?StoreKey=%s&Call=%s&Email=%s&Pass=%s&Newpass=%s";
    private static final String GET_FORGET_PASSWORD_API = CoreConstant.BaseAuhenticationDomain + "?StoreKey=%s&Call=%s&Email=%s";
    private static final String MAGAZINE_SUBSCRIBE_API = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=%s&Call=subscribe&subscribeid=%d&options=%d&transactionid=%s&device=%s&purchasetoken=%s";
    private static final String MEMBER_CODE_API = CoreConstant.API_BASE_KIOSK + "Code.ashx?Code=%s&Device=%s&Store=%s";
    private static final String DEVICE_SUBSCRIPTION_API = CoreConstant.API_BASE_MAGAZINE + "Device/Subscription.ashx?Device=%s";

    /**
     * Eleven %s slots in the order store key, password, e-mail, first name, last name, postcode,
     * house number, aanhef, birth date, telephone, extra, which getRegisterURL follows argument by
     * argument.
     */
    private static final String REGISTER_API = CoreConstant.BaseAuhenticationDomain + "?StoreKey=%s&Call=register&Pass=%s&Email=%s&firstname=%s&lastname=%s&postcode=%s&housenumber=%s&aanhef=%s&birthdate=%s&telephone=%s&extra=%s";
    private static final String SEARCH_API = CoreConstant.API_BASE_KIOSK + "Search.ashx?Store=%s&Device=%s&multi=1&Term=%s";
    private static final String FEEDBACK_API = CoreConstant.API_BASE_KIOSK + "AppReview.ashx?Device=%s&StoreKey=%s&AppVersion=%d&Text=%s";

    private static final String MAGAZINES_SEARCH_API = CoreConstant.API_BASE_KIOSK + "Search.ashx?itemByID=%d";
    private static final String MAGAZINES_CATEGORIES_API = CoreConstant.API_BASE_KIOSK + "Categories.ashx?StoreKey=%s&Type=%d&Simple=%d";
    private static final String ADS_VIEW_API = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=%s&Call=adview&adid=%d&type=%d";
    private static final String LAST_ADDED_LIST = CoreConstant.API_BASE_MAGAZINE + "Store/Generate.ashx?Store=%s&mode=%s";
    private static final String PERSONAL_LIST_DATA = CoreConstant.API_BASE_MAGAZINE + "Store/Generate.ashx?Store=%s&mode=%s";
    private static final String WEBVIEW_LOGIN = CoreConstant.API_BASE_KIOSK + "OAuth/%s&device=%s";
    private static final String LOGOUT = CoreConstant.API_BASE_KIOSK + "Articles.ashx?StoreKey=%s&Call=logout&device=%s";

    private static final String DYNAMIC_PAGE = CoreConstant.API_BASE_KIOSK + "AppContent.ashx?storeKey=%s&apppage=%d";

    /**
     * Seven slots: store key, device, FeedType, PerPage, StartIndex (all three %d), Category (%s)
     * and Returntypes (%d), which the feed builders below fill with -1.
     */
    private static final String FEED_API = CoreConstant.API_BASE_KIOSK + "FeedApi.ashx?storeKey=%s&device=%s&FeedType=%d&PerPage=%d&StartIndex=%d&Category=%s&Returntypes=%d";
    private static final String FEED_API_NEW = CoreConstant.API_BASE_KIOSK + "FeedApi.ashx?storeKey=%s&device=%s&FeedType=%d&GetCompletePage=%d";

    private static final String FEED_API_NEW_CATEGORY = CoreConstant.API_BASE_KIOSK + "FeedApi.ashx?storeKey=%s&device=%s&FeedType=%d&GetCompletePage=%d&Category=%d";

    private static final String FEED_SEARCH = CoreConstant.API_BASE_KIOSK + "FeedApi.ashx?storeKey=%s&device=%s&FeedType=%d&PerPage=%d&StartIndex=%d&Search=%s&Returntypes=%d";
    private static final String FEED_ITEM = CoreConstant.API_BASE_KIOSK + "FeedApi.ashx?storeKey=%s&device=%s&FeedType=%d&PerPage=%d&StartIndex=%d&Items=%s&Returntypes=%d";

    private static final String LATEST_CLUB = CoreConstant.API_BASE_KIOSK + "FeedApi.ashx?storeKey=%s&device=%s&FeedType=%d&PerPage=%d&StartIndex=%d&filterContent=%d&filterType=%d&Returntypes=%d";

    /**
     * webURLBottomMenu supplies the path and this adds the whole query string, starting at the
     * question mark.
     */
    private static final String BASE_MENU_URL = CoreConstant.webURLBottomMenu + "?userid=%s&deviceid=%s&appidentifier=%s&pushid=%s";

    private static final String CHECK_VOUCHER = CoreConstant.API_BASE_KIOSK + "Coupons.ashx?storekey=%s&method=%s&device=%s&edition=%s&type=%s";
    private static final String CLAIM_VOUCHER = CoreConstant.API_BASE_KIOSK + "Coupons.ashx?storekey=%s&method=%s&device=%s&couponcode=%s";

    /**
     * In the four alternate log-in and log-out templates, the first %s is a path segment rather
     * than a query value; the builders at the end of the class fill it with CoreConstant.storeKey.
     */
    public static final String ALTERNATE_LOGIN_URL = CoreConstant.API_BASE_KIOSK + "Authcb/%s/login/?device=%s";
    public static final String ALTERNATE_LOGIN_OAUTH_URL = CoreConstant.API_BASE_KIOSK + "Oauth/%s/login/?device=%s";
    public static final String ALTERNATE_LOGOUT_URL = CoreConstant.API_BASE_KIOSK + "Authcb/%s/logout/?device=%s";
    public static final String ALTERNATE_LOGOUT_OAUTH_URL = CoreConstant.API_BASE_KIOSK + "Oauth/%s/logout/?device=%s";
    private static final String EDITION_CHILDREN_API = CoreConstant.API_BASE_MAGAZINE_CONTENT + "/children.json";

    public static String getEditionChildrenApi() {
        return EDITION_CHILDREN_API;
    }

    /**
     * Percent-encodes one query value as UTF-8 form data, for example "a b&c" becomes "a+b%26c". A
     * null value returns null, which String.format then writes into a URL as the text null.
     */
    private static String encodeQueryValue(Object value) {
        if (value == null)
            return null;
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Returns the Android ID from Settings.Secure. A null context gives an empty string, so the
     * Device slots built from it are then left empty rather than failing.
     */
    public static String getDeviceId(Context context) {
        if (context != null)
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return "";
    }

    public static String getDeviceRegistrationUrl(Context context, int appId, String deviceType) {
        // appId fills the App %d slot and the device type is encoded into Title;
        // CoreConstant.PLAYER_ID goes into OneSignal as it stands.
        String registerDeviceUrl = String.format(REGISTER_DEVICE_API, appId, getDeviceId(context), encodeQueryValue(deviceType), CoreConstant.PLAYER_ID);
        // The same store key is appended under two names, PushVariables and StoreKey, after
        // formatting, so it is not encoded either.
        registerDeviceUrl += "&PushVariables=" + CoreConstant.storeKey;
        registerDeviceUrl += "&StoreKey=" + CoreConstant.storeKey;
        Log.d("register_url", "" + registerDeviceUrl);
        return registerDeviceUrl;
    }

    public static String getAddFavorite(int EditionID, int userID) {
        // The ints are formatted through %s as plain decimal text, e.g. EditionID 5 and userID 9
        // give EditionID=5&UserID=9&Add=1.
        return String.format(ADD_FAVORITE_API, EditionID, userID);
    }

    public static String getFavorite(String userID) {
        return String.format(FAVORITE_API, userID);
    }

    public static String getSettingFaq(String storeKey, String deviceID) {
        // Fills ARTICLE_CALL_TYPE_API with the call name faq; the template has only StoreKey and
        // Call slots.
        return String.format(ARTICLE_CALL_TYPE_API, storeKey, "faq", deviceID);
    }

    public static String getSettingContact(String storeKey, String deviceID) {
        return String.format(ARTICLE_CALL_TYPE_API, storeKey, "contact", deviceID);
    }

    public static String getTextLabel(String storeKey, String device, String text) {
        // The text argument goes into the text slot without encoding, so it must already be
        // query-safe.
        return String.format(ARTICLE_CALL_LABEL, storeKey, text, device);
    }


    public static String getIsLoggedinUrl(String storeKey, String deviceID) {
        // The key comes from CoreConstant.getAuthenticationStorekey() with Call=isloggedin; the
        // storeKey argument is not read.
        return String.format(GET_LOGGEDIN_API, CoreConstant.getAuthenticationStorekey(), "isloggedin", deviceID);
    }

    public static String getPushFilterUrl(String device, String appIdTag) {
        return String.format(GET_PUSH_FILTER_API, device,appIdTag);
    }

    public static String getSubscriptionUrl(String storeKey, String deviceId) {
        // The log-in state and user ID come from SharedPreferenceManager through the Core
        // singleton's activity context. A logged-in user gets an extra UserID parameter, and the
        // ID is turned into text by concatenating it with an empty string.
        if (SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getActivityContext())) {
            return String.format(ARTICLE_CALL_TYPE_API + "&device=%s&UserID=%s", storeKey, "subscriptions", deviceId, SharedPreferenceManager.getUserID(Core.getInstance().getCoreSetup().getActivityContext())+"");
        }
        else {
            return String.format(ARTICLE_CALL_TYPE_API + "&device=%s", storeKey, "subscriptions", deviceId);

        }
    }

    public static String getActiveSubscriptionUrl(String storeKey, String deviceId) {
        // Unlike getSubscriptionUrl, this uses the authentication store key instead of the
        // storeKey argument, with Call=activesubscriptions; the UserID parameter is again added
        // only when logged in.
        String authStoreKey=CoreConstant.getAuthenticationStorekey();
        if (SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getActivityContext())) {
            return String.format(ARTICLE_CALL_TYPE_API + "&device=%s&UserID=%s", authStoreKey, "activesubscriptions", deviceId,SharedPreferenceManager.getUserID(Core.getInstance().getCoreSetup().getActivityContext())+"");
        } else {
            return String.format(ARTICLE_CALL_TYPE_API + "&device=%s", authStoreKey, "activesubscriptions", deviceId);
        }
    }

    public static String getArticleRemainingTimeURL(String storeKey, String deviceId){
        // Produces Call=get with the authentication store key and the device; the storeKey
        // argument is not read.
        return String.format(ARTICLE_CALL_TYPE_API + "&device=%s", CoreConstant.getAuthenticationStorekey(),"get" ,deviceId);
    }

    public static String getMarkArticleReadURL(String storeKey, int articleID, String deviceId){
        // Fills ARTICLE_MARK_READ_API with Call=read; the articleID int lands in the trailing %d
        // article slot after the device.
        return String.format(ARTICLE_MARK_READ_API, CoreConstant.getAuthenticationStorekey(),"read" ,deviceId, articleID);
    }

    public static String getAdsURL(String storeKey, boolean isPhone) {
        // isPhone becomes 1 or 0 in the phone slot; deviceos=1 and isandroid=1 are then always
        // appended.
        String url = String.format(ARTICLE_CALL_TYPE_API + "&phone=%d", storeKey, "ads", isPhone ? 1 : 0);
        url += "&deviceos=1";
        url += "&isandroid=" + 1;
        return url;
    }

    public static String getFeedbackURL(String storeKey, String feedback, int feedbackRating, String deviceToken) {
        // The device token fills the Device slot ahead of the store key, and only the feedback
        // text is encoded.
        String url = String.format(FEEDBACK_API, deviceToken, storeKey, feedbackRating, encodeQueryValue(feedback));
        return url += "&deviceos=1";
    }

    public static String getAdsURLExtended(String key, String storeKey, boolean isPhone, String value) {
        String url = String.format(ARTICLE_CALL_TYPE_API + "&phone=%d", storeKey, "ads", isPhone ? 1 : 0);
        // Both key and value are appended as given, without encoding, so callers must pass text
        // that is already query-safe; the parameter sits between phone and the fixed
        // deviceos/isandroid flags.
        url += "&" + key + "=" + value;
        url += "&deviceos=1";
        url += "&isandroid=1";
        return url;

    }

    public static String getViewAdsURL(String storeKey, int adsID, int type) {
        return String.format(ADS_VIEW_API, storeKey, adsID, type);
    }

    public static String getVariableStoresURL(String storeKey) {
        return String.format(VARIABLE_STORE_API, storeKey);
    }

    public static String getArticleURL(String storeKey) {
        // getValue() must yield an integral value, because it fills the %d magazinesOnly slot.
        return String.format(ARTICLE_API, storeKey, CoreConstant.UseArticleType.getValue());
    }

    public static String getCategoryArticleURL(String storeKey, String category) {
        // Arguments follow the slot order of CATEGORY_ARTICLE_API: store key, article type, then
        // the category, which is not encoded.
        return String.format(CATEGORY_ARTICLE_API, storeKey, CoreConstant.UseArticleType.getValue(), category);
    }

    public static String getCategoryArticleByIDURL(String storeKey, String category, int id) {
        return String.format(CATEGORY_ARTICLE_BY_ID_API, storeKey, CoreConstant.UseArticleType.getValue(), category, id);
    }

    public static String getLoginURL(String storeKey, String deviceID) {
        // Apps without regions always log in against the authentication store key; apps with
        // regions keep the caller's key.
        if(!CoreConstant.appHasRegions){
            storeKey = CoreConstant.getAuthenticationStorekey();
        }
        return String.format(LOGIN_API, storeKey, deviceID);
    }

    /** The e-mail and password of a log-in, as the form that is posted to getLoginURL (not put in its query). */
    public static String getLoginForm(String email, String password) {
        return String.format(LOGIN_FORM, encodeQueryValue(email), encodeQueryValue(password));
    }

    public static String getMemberCodeURL(String storeKey, String deviceID, String code) {

        // Builds its own inline template in the order Store, Device, Code and leaves the code
        // unencoded, whereas getMemberCodeUrl fills MEMBER_CODE_API in the order Code, Device,
        // Store.
        return String.format(CoreConstant.API_BASE_KIOSK + "Code.ashx?Store=%s&Device=%s&Code=%s", storeKey, deviceID, code);
    }

    public static String getSocialLoginURL(String storeKey, String deviceID, String uid, String name, String email, String provider) {
        // The four user-supplied values are encoded; the store key and device ID are inserted as
        // given.
        return String.format(SOCIAL_LOGIN_API, storeKey, deviceID, encodeQueryValue(uid), encodeQueryValue(name), encodeQueryValue(email), encodeQueryValue(provider));
    }

    public static String getCheckVoucherURL(String storeKey, Context context, String edition_id) {
        // Uses method=check with type fixed at 0; the device ID is read from the context, so a
        // null context leaves it empty.
        return String.format(CHECK_VOUCHER, storeKey, "check", getDeviceId(context), edition_id, "0");
    }

    public static String getClaimVoucherURL(String storeKey, Context context, String code_id) {
        return String.format(CLAIM_VOUCHER, storeKey, "claim", getDeviceId(context), code_id);
    }

    public static String getIntroUrl(String storeKey, int istablet) {
        // The istablet int fills a %s slot, so it appears as its decimal text, such as istablet=1.
        return String.format(ARTICLE_CALL_INTRO_API, storeKey, istablet);
    }


    public static String getMagazines(String storeKey) {
        String url = MAGAZINES_API;
        // The debug log shows the template before the store key is substituted, so it still
        // contains the %s.
        Log.d("mytag","getMagazines  MAGAZINES_API:::: "+url);
        url = String.format(url, storeKey);
        return url;
    }

    public static String getMagazinesNew(String storeKey) {
        return String.format(MAGAZINES_API_NEW, storeKey);
    }

    public static String getarticlelist(long id) {
        return String.format(MAGAZINES_LISTING_CONTENT, id);
    }

    public static String getMagazineDownloadUrl(Context context, long edition_id) {
        // The Title slot carries the encoded result of CommonUtility.getDeviceInfo(), and
        // edition_id fills the Magazine %d slot.
        return String.format(MAGAZINE_DOWNLOAD_API, getDeviceId(context), edition_id, encodeQueryValue(CommonUtility.getDeviceInfo()));
    }

    public static String getMagazineContentUrl(long edition_id) {
        return String.format(MAGAZINE_CONTENT_API, edition_id);
    }

    public static String getMagazineChildUrl(long edition_id) {
        return String.format(MAGAZINE_CHILD_API, edition_id);
    }


    public static String getMagazinePdfUrl(long edition_id) {
        // The edition ID fills both the folder and the file name, e.g. 42 gives
        // Magazines/42/Resources/42.pdf.
        return String.format(MAGAZINE_PDF_API, edition_id, edition_id);
    }


    public static String getMagazinePdfPreviewUrl(long edition_id) {
        // As with getMagazinePdfUrl, e.g. 42 gives Magazines/42/Resources/preview_42.pdf.
        return String.format(MAGAZINE_PDFPREVIEW_API, edition_id, edition_id);
    }

    public static String getMagazineArticleUrl(long edition_id) {
        return String.format(MAGAZINE_ARTICLE_API, edition_id);
    }

    public static String getMagazinePriceUrl(Context context, String storekey, long id) {
        // The storekey argument is not read; the authentication store key, the device ID and the
        // id (in the %d slot) fill the template.
        return String.format(MAGAZINE_PRICE_API, CoreConstant.getAuthenticationStorekey(), getDeviceId(context), id);
    }


    public static String getArticleSearchUrl(String storeKey, String sort, String search) {
        String url = String.format(SEARCH_ARTICLE, storeKey, sort, encodeQueryValue(search));
        return url;
    }

    public static String getMagazineSearchUrl(String storeKey, String deviceId, String search) {
        String url = String.format(SEARCH_MAGAZINE, storeKey, deviceId, encodeQueryValue(search));
        return url;
    }

    public static String getMagazineNewSearchUrl(String storeKey, String search) {
        String url = String.format(SEARCH_NEW_MAGAZINE, storeKey, encodeQueryValue(search));
        return url;
    }

    public static String getMagazineFromSearchUrl(String storekey, String itemId) {
        // The item ID is inserted unencoded into the itemByID parameter.
        return String.format(MAGAZINE_FROM_SEARCH, storekey, itemId);
    }

    public static String getMagazineNewSearchUrlWithAdvanced(String storeKey, String search) {
        String url = String.format(SEARCH_NEW_MAGAZINE, storeKey, encodeQueryValue(search));
        // Same as getMagazineNewSearchUrl with Advanced=1 appended after the fixed Completesearch
        // flag.
        url+="&Advanced=1";
        return url;
    }

    public static String getMagazineSearchByItemUrl(String storeKey, String deviceId, String itemId) {
        String url = String.format(SEARCH_MAGAZINE_BY_ITEM, storeKey, deviceId, itemId);
        return url;
    }

    public static String getLoggedinUrl(String storeKey, String deviceID) {
        return String.format(GET_LOGGEDIN_API, CoreConstant.getAuthenticationStorekey(), "getloggedin", deviceID);
    }

    public static String getEditionPurchaseInfoURL(String storeKey, String deviceID, int feedType, String articleID) {
        // Unlike most authentication calls here, this keeps the caller's storeKey; feedType fills
        // the %d FeedType slot.
        return String.format(GET_PURCHASE_INFO, storeKey, "purchaseinfo", deviceID, feedType, articleID);
    }

    public static String getlogoutUrl(String storeKey, Context context) {
        // The storeKey argument is not read; the authentication store key and the device ID read
        // from the context fill the template.
        return String.format(LOGOUT, CoreConstant.getAuthenticationStorekey(), getDeviceId(context));
    }

    public static String getChangePasswordUrl(String storeKey, String email, String oldPassword, String newPassword) {
        // The e-mail and both passwords are encoded and carried in the query string with
        // Call=changePassword.
        return String.format(GET_CHANGE_PASSWORD_API, storeKey, "changePassword", encodeQueryValue(email), encodeQueryValue(oldPassword), encodeQueryValue(newPassword));

    }

    public static String getForgetPasswordUrl(String storeKey, String email) {
        return String.format(GET_FORGET_PASSWORD_API, storeKey, "restorePassword", encodeQueryValue(email));
    }

    public static String getMagazineSubscribeUrl(Context context, String storeKey, long id, long option, String tioken, String purchaseToken) {
        // Slot order is authentication store key, id, option (both %d), transaction token, device
        // ID, then purchase token; neither token is encoded.
        return String.format(MAGAZINE_SUBSCRIBE_API, CoreConstant.getAuthenticationStorekey(), id, option, tioken, getDeviceId(context), purchaseToken);
    }

    public static String getMemberCodeUrl(Context context, String code, String storeKey) {
        return String.format(MEMBER_CODE_API, code, getDeviceId(context), storeKey);
    }

    public static String getDeviceSubscriptionUrl(Context context) {
        return String.format(DEVICE_SUBSCRIPTION_API, getDeviceId(context));
    }

    public static String getProductsUrl(String storeKey, String deviceID) {
        return String.format(ARTICLE_CALL_TYPE_API, storeKey, "products", deviceID);

    }

    public static String getRegisterURL(RegisterDTO registerDTO) {
        // Only the store key is left unencoded, and salutation fills the aanhef slot. A null field
        // reaches the URL as the text null.
        return String.format(REGISTER_API,
                registerDTO.storeKey,
                encodeQueryValue(registerDTO.password),
                encodeQueryValue(registerDTO.email),
                encodeQueryValue(registerDTO.firstname),
                encodeQueryValue(registerDTO.lastname),
                encodeQueryValue(registerDTO.postcode),
                encodeQueryValue(registerDTO.housenumber),
                encodeQueryValue(registerDTO.salutation),
                encodeQueryValue(registerDTO.birthdate),
                encodeQueryValue(registerDTO.telephone),
                encodeQueryValue(registerDTO.extra));
    }

    public static String getMagazineSearchUrl(Context context, String storeKey, String search) {
        // This overload reads the device ID from the context and puts the encoded term last, after
        // multi=1.
        return String.format(SEARCH_API, storeKey, getDeviceId(context), encodeQueryValue(search));
    }

    public static String getMagazineSearchByIdUrl(long magazineId) {
        return String.format(MAGAZINES_SEARCH_API,magazineId);
    }

    public static String getCategoriesUrl(String storeKey, int type, boolean simpleResponse) {
        // The boolean becomes Simple=1 or Simple=0, and type fills a %d slot.
        return String.format(MAGAZINES_CATEGORIES_API, storeKey, type, simpleResponse ? 1 : 0);
    }

    public static String getlocationurl(String storeKey, String category) {
        // The category is inserted unencoded.
        return String.format(CoreConstant.API_BASE_KIOSK + "Location.ashx?storeKey=%s&call=get&category=%s", storeKey, category);
    }

    public static String getLastaddedURL(String storekey,String mode) {
        // LAST_ADDED_LIST and PERSONAL_LIST_DATA hold the same template, so this and
        // getPesonlaListData give the same URL for the same arguments.
        return String.format(LAST_ADDED_LIST, storekey,mode);
    }
    public static String getPesonlaListData(String storekey,String mode) {
        return String.format(PERSONAL_LIST_DATA, storekey,mode);
    }

    public static String getWebviewLogin(String type, Context context) {
        // The type fills the path right after OAuth/ and is followed directly by &device=, with no
        // question mark added here.
        String url = String.format(WEBVIEW_LOGIN, type, getDeviceId(context));

         return url;
    }
    public static String getDynamicSetupPage(String storeKey,int apppage) {
        String url = String.format(DYNAMIC_PAGE, storeKey, apppage);
        return url;
    }

    public static String feedApiCall(String storekey, int perpage, int startIndex, int feedType, String category, Context context) {
        // Returntypes is fixed at -1 and the category is inserted unencoded.
        String url = String.format(FEED_API, storekey, getDeviceId(context), feedType, perpage, startIndex, category, -1);
        return url;
    }
    public static String feedApiCallNew(String storekey, Context context, int feedType,int PageNo) {
        String url = String.format(FEED_API_NEW, storekey, getDeviceId(context), feedType,PageNo);
        return url;
    }
    public static String feedApiCategoryCallNew(String storekey, Context context, int feedType,int PageNo) {
        // Uses FEED_API_NEW, so the result equals feedApiCallNew's; a category filter is only
        // added by feedApiCallCategory.
        String url = String.format(FEED_API_NEW, storekey, getDeviceId(context), feedType,PageNo);
        return url;
    }

    public static String feedApiCallCategory(String storekey, Context context, int feedType,int PageNo, int CategoryID) {
        String url = String.format(FEED_API_NEW_CATEGORY, storekey, getDeviceId(context), feedType,PageNo, CategoryID);
        return url;
    }

    public static String feedApiCategoryHome(String storekey, int perpage, int startIndex, int feedType, String category, Context context) {
        String url = String.format(FEED_API, storekey, getDeviceId(context), feedType, perpage, startIndex, category, -1);
        // PageConfigID=0 is appended after the fixed Returntypes=-1, which is the only difference
        // from feedApiCall.
        url+="&PageConfigID=0";
        return url;
    }

    public static String getLatestClub(String storekey, int perpage, int startIndex, int feedType, int filterContent, int filterType, Context context) {
        // filterContent and filterType fill %d slots in that order, and Returntypes is fixed at
        // -1.
        String url = String.format(LATEST_CLUB, storekey, getDeviceId(context), feedType, perpage, startIndex, filterContent, filterType, -1);
        return url;
    }
    public static String feedApiSearch(String storekey, int perpage, int startIndex, int feedType, String search, Context context) {
        // The search term is encoded before it fills the Search slot.
        String url = String.format(FEED_SEARCH, storekey, getDeviceId(context), feedType, perpage, startIndex, encodeQueryValue(search),-1);
        return url;
    }
    public static String feedApiSearchWithPageConfigId(String storekey, int perpage, int startIndex, int feedType, String search, Context context) {
        String url = String.format(FEED_SEARCH, storekey, getDeviceId(context), feedType, perpage, startIndex, encodeQueryValue(search),-1);
        url+="&PageConfigID=0";
        return url;
    }
    public static String feedApiItemWithPageConfigId(String storekey, int perpage, int startIndex, int feedType, String search, Context context) {
        // The search argument fills the Items slot unencoded, unlike feedApiSearch, then
        // PageConfigID=0 is appended.
        String url = String.format(FEED_ITEM, storekey, getDeviceId(context), feedType, perpage, startIndex, search,-1);
        url+="&PageConfigID=0";
        return url;
    }

    public static String getAlternativeLoginURL(Context context) {
        // The store key from CoreConstant.storeKey fills the path segment; the four alternate
        // builders differ only in their template.
        return String.format(ALTERNATE_LOGIN_URL, CoreConstant.storeKey, getDeviceId(context));

    }

    public static String getAlternativeLoginOauthURL(Context context) {
        return String.format(ALTERNATE_LOGIN_OAUTH_URL, CoreConstant.storeKey, getDeviceId(context));

    }

    public static String getAlternativeLogoutURL(Context context) {
        return String.format(ALTERNATE_LOGOUT_URL, CoreConstant.storeKey, getDeviceId(context));

    }

    public static String getAlternativeLogoutOauthURL(Context context) {
        return String.format(ALTERNATE_LOGOUT_OAUTH_URL, CoreConstant.storeKey, getDeviceId(context));

    }

    public static String getBottomMenuURL(Context context, String userId, String pushId){
        // The device ID tolerates a null context, but context.getPackageName() does not, so a null
        // context throws here; userId and pushId go in unencoded.
        return String.format(BASE_MENU_URL,userId, getDeviceId(context), context.getPackageName(), pushId);
    }

}
