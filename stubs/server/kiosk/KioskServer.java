/*
 * Stand-in for the kiosk backend (the app's web API, which cannot be had here): a small server on this
 * machine that answers the app's calls from the data files in stubs/data, doing the real work.
 *
 * Start: KioskServer.ensureStarted() (tests, once per JVM; sets the setting "kiosk.base.url" that
 * CoreConstant.API_BASE_KIOSK reads) or main (alone). Parameter names are matched ignoring case, as the
 * app writes them in several cases; the fields of a posted form count as parameters too. <base> is this
 * server's address; <device> is the device id.
 *
 * Contract (endpoint -> answer):
 * Stores.ashx?Store=<key>               [{"storeKey","storeId","storeName"}]: the stores under that main key
 * Categories.ashx?StoreKey=<key>        [{"ID":int,"Name"}]
 * Store/Generate.ashx?Store=<storeKey>, 2.0/Store/Generate.ashx?Store=<storeKey>
 *     the store's editions, newest first: [{"id":long,"title","description","thumbnail":"<base>Magazines/<id>/cover.png",
 *     "storeKitIdentifier","PromoUrl","price":"2.99"|"0"|"-1","version":int (version.txt),"numberOfPages":int,"date"}]
 *     price: > 0 paid, 0 free, < 0 only with a subscription (so after a log-in)
 * Articles.ashx?Call=<call>&StoreKey=&device=<device>  (one method per call, table CALLS)
 *     get[&cat=]            the device's free-article meter: {"availableMonth":int,"availablePermanent":0,"totalMonth":int,
 *                           "read":int}; totalMonth is the store's freeArticles (1000 for a user with a subscription), less
 *                           the articles the device read since the server started
 *     ads[&screen=<n>]      the store's ads (stubs/data/ads.json), for that screen: [{"ID","ScreenINT","Position","Image","Url"}]
 *     login, a POST of the form Email=&Pass=   {"output":"1"} and the device is logged in as that user; a wrong e-mail
 *                           or password {"output":"0"}
 *     isloggedin            {"output":"1"|"0"}
 *     logout                {"output":"1"} when it ended the device's session, else {"output":"0"}
 *     getloggedin           {"userId":long,"email","subscription":{"subscriptionTitle","options":[{"StoreID"}]}|null}, or null
 *     price&ID=<id>         bare number, the price for this device: 0 once bought (Download.aspx ...&Purchased=1) or claimed,
 *                           0 when below 0 and an active subscription has the edition's store, else the edition's price
 *     purchaseinfo&articleid=<id>   {"articleid":int,"editionId":long,"purchased":bool}: the device's price of its edition is 0
 *     subscriptions         [{"id":long,"subscriptionTitle","inAppKey","price","options":[{"ID":long,"StoreID"}]}]: on sale
 *     activesubscriptions   [{"subscription":{"subscriptionTitle","options":[{"StoreID"}],...}}]: the logged-in user's and the
 *                           device's own (a store subscription or a member code); they make the editions of their stores free
 *     subscribe&subscribeid=<id>&options=&transactionid=&purchasetoken=   records a store subscription for the device:
 *                           {"output":"1"}, "0" for an unknown subscription or no token
 *     read&article=<id>[&cat=]   records that the device read the article: {"status":"OK","output":"<id>"}, 404 for no such
 *                           article; without article: the ids of the articles the device read, [long]
 *     registerlogin&uid=&name=&email=&provider=   a social sign-in: {"output":"1"} and the device is logged in as the
 *                           user of that e-mail (made at its first log-in); {"output":"0"} without uid or name
 *     register, forgotpass, resetpass&and_uid=   HTML pages with forms (create an account, forgot password, change
 *                           password), see Pages
 * Authcb/<storeKey>/login/?device=, Oauth/<storeKey>/login/?device=   HTML log-in form; on a user's e-mail and password
 *     the device is logged in and the page calls loginInterface.postMessage("login", true)
 * Authcb/<storeKey>/logout/?device=, Oauth/...   ends the device's session; the page calls postMessage("logout", true)
 * Magazines/<id>/<file>     the edition's files: index.xml, version.txt, articles.txt ([{"articleId":int,"articleTitle",
 *     "pagenumber":int,"contentList":[{"isType":int,"content"}]}]; isType 1 title, 2 text, 3 image (a path on the
 *     server, answered as its address), 4 date, 8 category), article images,
 *     articles_list.txt ([{"title","pagenumber":int}], page from 0), children.json ([ids]), cover.png,
 *     Resources/<id>.pdf, Resources/preview_<id>.pdf (404 where the edition has no preview)
 * Download.aspx?Device=<device>&Magazine=<id>[&Purchased=1]   Purchased=1 records the purchase for the device;
 *     answers the edition's PDF when the device's price is 0, else 403
 * AppEditionValidation.ashx?StoreKey=&device=&edition=<id>&couponcode=   {"edition":long,"valid":bool}: the device's price is 0
 * Coupons.ashx?method=check&device=&edition=<id>   {"status":"1"|"0","dataItems":[{"ID","Title"}]}: "1" with the edition when
 *     the device has claimed it;  method=claim&device=&couponcode=<code>   claims the voucher's edition for the device
 *     (its price becomes 0): "1" with the edition, "0" and no items for a wrong code (vouchers.json)
 * Code.ashx?Code=&Device=&Store=        {"output":"1"|"0"}: a member code (membercodes.json) gives the device its subscription
 * PushCats.ashx?appid=<app>&device=     [{"CatID":int,"Enabled":true}]: the app's push categories (pushcats.json), all on
 * Register.ashx?App=&OS=&Device=&Title=&StoreKey=&...   records the device for push: {"Device","App","OS","Title",
 *     "StoreKey","OneSignal"}; without App it answers the Device's record, or 404
 * FeedApi.ashx?storekey=<storeKey>&device=[&Category=<name or ID>][&StartIndex=&PerPage=]   (GET or POST)
 *     the articles of the store's editions, newest edition first, as in articles.txt plus "editionId"
 * Store/Generate.ashx?Store=&mode=personal&device=   personal offers: the editions the device's logged-in user
 *     would pay for (price > 0 for the device), as above; [] without a log-in
 * Articles.ashx?Call=faq&StoreKey=      [{"question","answer"}] (services.json)
 * Articles.ashx?Call=contact&StoreKey=  {"contactOutput": HTML of the contact information, "" for none}
 * AppContent.ashx?storeKey=&apppage=<n> the app page n as HTML (Pages/<store>_<n>.html: 1 terms of use, 2 privacy)
 * HelpImages.ashx?StoreKey=&istablet=<0|1>   ["<base>Help/<file>", ...]: the intro images; Help/<file> serves them
 * PushFilters.ashx?Device=&AppID=[&Off=<ids>]   [ids]: the categories whose push messages the device switched off;
 *     with Off (comma-separated, may be empty) it keeps those first
 * AppReview.ashx?Device=&StoreKey=&AppVersion=&Text=   keeps a review or contact message (a POST body is its
 *     image): {"output":"1"}, "0" for an empty text; without Text the device's messages
 * Agenda.aspx?StoreKey=<key>            a web page of the store's events (agenda.json), by date
 * Location.ashx?storeKey=<key>&call=get[&category=<name>]   the store's routes (locations.json), of that category:
 *     [{"title","address","website":"<base>Route.aspx?id=<id>"}]
 * Route.aspx?id=<id>                    the route's web page (title, address, description), or 404
 * Questionnaires.ashx?StoreKey=<main key>&EditionID=<id>   the edition's quizzes (Magazines/<id>/questionnaires.json),
 *     [] for none: [{"sections":[{"title","questions":[{"title","text","description","image","video","answers":[{"text",
 *     "explanation","is_Correct":bool}]}]}]}]; image and video as "<base>Magazines/<id>/<file>", "" for none
 */
package kiosk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class KioskServer {

    /** The setting that points the app at a kiosk server. */
    public static final String BASE_URL = "kiosk.base.url";

    interface Endpoint {
        Reply answer(Request request) throws IOException;
    }

    /** Path (lower case; "*" stands for the store key of Authcb and Oauth paths) -> endpoint. */
    private static final Map<String, Endpoint> ROUTES = new HashMap<>();
    /** Articles.ashx: Call (lower case) -> endpoint. */
    private static final Map<String, Endpoint> CALLS = new HashMap<>();

    static {
        ROUTES.put("articles.ashx", KioskServer::call);
        ROUTES.put("stores.ashx", Stores::stores);
        ROUTES.put("categories.ashx", Stores::categories);
        ROUTES.put("store/generate.ashx", Editions::editions);
        ROUTES.put("2.0/store/generate.ashx", Editions::editions);
        ROUTES.put("download.aspx", Editions::download);
        ROUTES.put("appeditionvalidation.ashx", Editions::validate);
        ROUTES.put("pushcats.ashx", Feed::pushCategories);
        ROUTES.put("feedapi.ashx", Feed::feed);
        ROUTES.put("register.ashx", Devices::register);
        ROUTES.put("coupons.ashx", Buying::coupons);
        ROUTES.put("code.ashx", Buying::memberCode);
        ROUTES.put("appcontent.ashx", Services::appContent);
        ROUTES.put("helpimages.ashx", Services::helpImages);
        ROUTES.put("pushfilters.ashx", Services::pushFilters);
        ROUTES.put("appreview.ashx", Services::appReview);
        ROUTES.put("authcb/*/login/", Pages::webLogin);
        ROUTES.put("authcb/*/logout/", Pages::webLogout);
        ROUTES.put("oauth/*/login/", Pages::webLogin);
        ROUTES.put("oauth/*/logout/", Pages::webLogout);
        ROUTES.put("agenda.aspx", Places::agenda);
        ROUTES.put("location.ashx", Places::locations);
        ROUTES.put("route.aspx", Places::route);
        ROUTES.put("questionnaires.ashx", Quiz::questionnaires);

        CALLS.put("login", Account::login);
        CALLS.put("isloggedin", Account::isLoggedIn);
        CALLS.put("logout", Account::logout);
        CALLS.put("getloggedin", Account::loggedInUser);
        CALLS.put("price", Editions::price);
        CALLS.put("get", Articles::remaining);
        CALLS.put("ads", Stores::ads);
        CALLS.put("purchaseinfo", Feed::purchaseInfo);
        CALLS.put("subscriptions", Buying::subscriptions);
        CALLS.put("activesubscriptions", Buying::activeSubscriptions);
        CALLS.put("subscribe", Buying::subscribe);
        CALLS.put("faq", Services::faq);
        CALLS.put("contact", Services::contact);
        CALLS.put("read", Feed::read);
        CALLS.put("registerlogin", Account::registerLogin);
        CALLS.put("register", Pages::register);
        CALLS.put("forgotpass", Pages::forgotPassword);
        CALLS.put("resetpass", Pages::resetPassword);
    }

    static KioskData data;

    /**
     * Starts the server once per JVM (the setting is JVM-wide, while Robolectric loads this class once per
     * sandbox) and points the app at it. Call it before any app class is loaded.
     */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(BASE_URL) == null)
                System.setProperty(BASE_URL, start(0));
        }
    }

    public static void main(String[] args) {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Kiosk stand-in server at " + base + " (run the app with -D" + BASE_URL + "=" + base + ")");
    }

    /** Starts a server on the loopback address and answers its address. */
    static String start(int port) {
        try {
            data = new KioskData(Paths.get("stubs", "data"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", KioskServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "kiosk");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("kiosk stand-in server did not start", e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String path = request.path.toLowerCase(Locale.ROOT);
            Endpoint endpoint = path.startsWith("magazines/") ? Editions::file : path.startsWith("help/") ? Services::helpFile
                    : ROUTES.get(path.replaceFirst("^(authcb|oauth)/[^/]+/", "$1/*/"));
            reply = endpoint == null ? Reply.status(404, "no endpoint " + request.path) : endpoint.answer(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        if (reply.status >= 400)
            System.err.println("kiosk: " + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply call(Request request) throws IOException {
        Endpoint endpoint = CALLS.get(request.param("Call").toLowerCase(Locale.ROOT));
        return endpoint == null ? Reply.status(404, "no call " + request.param("Call")) : endpoint.answer(request);
    }
}
