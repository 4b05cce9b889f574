/*
 * Stand-in for the kiosk backend: the stand-in server's data (the files in stubs/data) and what it keeps
 * while it runs (sessions, purchases, claims, subscriptions, push choices).
 */
package kiosk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class KioskData {

    static final class Store {
        String parent, storeKey, storeId, storeName;
        /** The articles a device may open free each month. */
        int freeArticles;
    }

    static final class Ad {
        int ID, ScreenINT, Position;
        String store, Image, Url;
    }

    static final class Edition {
        long id;
        String store, title, description, price, storeKitIdentifier, PromoUrl, date;
        int numberOfPages;
    }

    static final class User {
        long userId;
        String email, password;
        JsonObject subscription;
    }

    static final class Category {
        int ID;
        String Name, store;
    }

    static final class PushCategory {
        int CatID, appid;
        String Name;
    }

    static final class Voucher {
        String code;
        long edition;
    }

    static final class MemberCode {
        String code;
        JsonObject subscription;
    }

    final Path dir;
    final List<Store> stores;
    /** Newest first. */
    final List<Edition> editions;
    final List<User> users;
    final List<Category> categories;
    final List<PushCategory> pushCategories;
    /** The subscriptions that the stores sell. */
    final List<JsonObject> subscriptions;
    final List<Voucher> vouchers;
    final List<MemberCode> memberCodes;
    final List<Ad> ads;

    /** The user logged in on each device. */
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** The editions each device has bought. */
    final Map<String, Set<Long>> purchases = new ConcurrentHashMap<>();
    /** The devices registered for push messages, by device id. */
    final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** The articles each device has read, in the order read. */
    final Map<String, List<Long>> reads = new ConcurrentHashMap<>();
    /** The categories (Categories.ashx) whose push messages each device switched off, by "<device>/<app>". */
    final Map<String, Set<Integer>> pushOff = new ConcurrentHashMap<>();
    /** The editions each device has claimed with a voucher. */
    final Map<String, Set<Long>> claims = new ConcurrentHashMap<>();
    /** The subscriptions each device holds (bought in the app, or given by a member code). */
    final Map<String, List<JsonObject>> deviceSubscriptions = new ConcurrentHashMap<>();

    KioskData(Path dir) throws IOException {
        this.dir = dir;
        stores = read("stores.json", Store[].class);
        editions = read("editions.json", Edition[].class);
        editions.sort(Comparator.comparing((Edition edition) -> edition.date).reversed());
        users = new CopyOnWriteArrayList<>(read("users.json", User[].class));
        categories = read("categories.json", Category[].class);
        pushCategories = read("pushcats.json", PushCategory[].class);
        subscriptions = read("subscriptions.json", JsonObject[].class);
        vouchers = read("vouchers.json", Voucher[].class);
        memberCodes = read("membercodes.json", MemberCode[].class);
        ads = read("ads.json", Ad[].class);
    }

    private <T> List<T> read(String name, Class<T[]> type) throws IOException {
        return Arrays.asList(new Gson().fromJson(text(dir.resolve(name)), (Type) type));
    }

    static String text(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** The user with this e-mail address (ignoring case), or null. */
    User user(String email) {
        for (User user : users)
            if (user.email.equalsIgnoreCase(email.trim()))
                return user;
        return null;
    }

    /** A new user; its id follows the highest one. */
    synchronized User addUser(String email, String password) {
        User user = new User();
        for (User other : users)
            user.userId = Math.max(user.userId, other.userId + 1);
        user.email = email.trim();
        user.password = password;
        users.add(user);
        return user;
    }

    Edition edition(long id) {
        for (Edition edition : editions)
            if (edition.id == id)
                return edition;
        return null;
    }

    Store store(String storeKey) {
        for (Store store : stores)
            if (store.storeKey.equalsIgnoreCase(storeKey))
                return store;
        return null;
    }

    /** The folder of an edition's files. */
    Path folder(Edition edition) {
        return dir.resolve("Magazines").resolve(String.valueOf(edition.id));
    }

    int version(Edition edition) throws IOException {
        return Integer.parseInt(text(folder(edition).resolve("version.txt")).trim());
    }

    /** The edition's articles (articles.txt). */
    JsonArray articles(Edition edition) throws IOException {
        return JsonParser.parseString(text(folder(edition).resolve("articles.txt"))).getAsJsonArray();
    }

    /** The edition's articles as the server answers them: each image (type 3, a path on the server) an address at its base. */
    JsonArray articles(Edition edition, String base) throws IOException {
        JsonArray articles = articles(edition);
        for (JsonElement article : articles)
            for (JsonElement content : article.getAsJsonObject().getAsJsonArray("contentList"))
                if (content.getAsJsonObject().get("isType").getAsInt() == 3)
                    content.getAsJsonObject().addProperty("content", base + content.getAsJsonObject().get("content").getAsString());
        return articles;
    }

    /** The edition that has the article, or null. */
    Edition articleEdition(long articleId) throws IOException {
        for (Edition edition : editions)
            for (JsonElement article : articles(edition))
                if (article.getAsJsonObject().get("articleId").getAsLong() == articleId)
                    return edition;
        return null;
    }

    /** The price that this device pays for the edition. */
    String price(Edition edition, String device) {
        if (purchases.getOrDefault(device, Set.of()).contains(edition.id) || claims.getOrDefault(device, Set.of()).contains(edition.id))
            return "0";
        if (new BigDecimal(edition.price).signum() < 0 && subscribed(device, edition))
            return "0";
        return edition.price;
    }

    boolean free(Edition edition, String device) {
        return new BigDecimal(price(edition, device)).signum() == 0;
    }

    /** The subscriptions of the device: its user's and its own. */
    List<JsonObject> subscriptions(String device) {
        List<JsonObject> held = new ArrayList<>(deviceSubscriptions.getOrDefault(device, List.of()));
        User user = sessions.get(device);
        if (user != null && user.subscription != null)
            held.add(0, user.subscription);
        return held;
    }

    private boolean subscribed(String device, Edition edition) {
        String storeId = store(edition.store).storeId;
        for (JsonObject subscription : subscriptions(device))
            for (JsonElement option : subscription.getAsJsonArray("options"))
                if (storeId.equals(option.getAsJsonObject().get("StoreID").getAsString()))
                    return true;
        return false;
    }
}
