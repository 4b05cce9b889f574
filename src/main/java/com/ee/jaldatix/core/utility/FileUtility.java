/*
 * Keeps the app's lists and maps as objects saved under fixed keys through the inherited
 * readObject and writeObject. Those calls are wrapped by read and write, so a failed read gives
 * null and a failed write is only logged. Lists kept per store or per edition add the store index
 * or edition id to the key, which gives each its own entry. Edition lists are changed through
 * addFirst and remove, which match entries by id with findById and removeById; article lists match
 * by articleId through findArticle. Each change reads the whole list, edits it and writes it all
 * back.
 */
package com.ee.jaldatix.core.utility;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.article.MagazineDetailcontentDto;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.dto.store.StoreDto;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.jaldatix.dto.ArticleDTO;
import nl.jaldatix.dto.ArticleRemainingTimeDto;
import nl.jaldatix.utility.BaseFileUtility;

/**
 * The app's files: the stores and editions loaded last, the downloaded, favourite and claimed
 * editions, editions' indexes and the read history.
 */
public class FileUtility extends BaseFileUtility {

    /**
     * Keys for per-store or per-edition data end in "_" so that the index or id follows, as in
     * "magazines_0". "magazines_lastadded" cannot equal MAGAZINES plus an index, because an index
     * adds only digits or a minus sign.
     */
    private static final String STORES = "stores";
    private static final String MAGAZINES_NEW_SB = "magazines_newsb_";
    private static final String MAGAZINES = "magazines_";
    private static final String MAGAZINES_LAST_ADDED = "magazines_lastadded";
    private static final String PERSONAL_LISTING = "personal_listing";
    private static final String DOWNLOADED_MAGAZINES = "downloaded_magazines";
    private static final String FAVORITE_MAGAZINES = "favorite_magazines";
    private static final String MAGAZINE_CONTENT = "magazine_content_";
    private static final String DOWNLOAD_MAGAZINE_HASHMAP = "download_magazine_hashmap";
    private static final String ARTICLE_HISTORY = "article_history";
    private static final String PENDING_PURCHASES = "pending_purchases";
    private static final String USER_DETAILS = "user_details";
    private static final String FAVORITE_ARTICLES = "favorite_articles";
    private static final String ARTICLE_REMAINING_TIME = "article_remaining_time";

    /**
     * The cast is unchecked, so T is whatever type the caller assigns the result to. An
     * IOException from readObject is logged and turned into null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T read(Context context, String key) {
        try {
            return (T) readObject(context, key);
        } catch (IOException | ClassCastException e) {
            Log.d("FileUtility", "read " + key + ": " + e);
            return null;
        }
    }

    /**
     * Failures are logged and swallowed, so callers cannot tell whether the object was saved.
     */
    private static void write(Context context, String key, Object object) {
        try {
            writeObject(context, key, object);
        } catch (IOException e) {
            Log.d("FileUtility", "write " + key + ": " + e);
        }
    }

    /**
     * Builds a new ArrayList, so the object handed to write is not the caller's list and is always
     * an ArrayList whatever List type was passed; null stays null.
     */
    private static <T> ArrayList<T> copy(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * Empties the app's cache folder (downloaded images and such).
     */
    public static void deleteCache(Context context) {
        // listFiles gives null when the cache folder cannot be listed, and then nothing is
        // deleted. Only the folder's entries are removed; the cache folder itself stays.
        File[] files = context.getCacheDir().listFiles();
        if (files != null)
            for (File file : files)
                deleteDirectory(file);
    }

    public static List<StoreDto> getStores(Context context) {
        return read(context, STORES);
    }

    public static void writeStores(Context context, List<StoreDto> stores) {
        write(context, STORES, copy(stores));
    }

    /**
     * Forgets the editions loaded for the store at the index; true when there were any.
     */
    public static boolean clearMagazinesData(Context context, int storeIndex) {
        // This is checked before the null is written, because afterwards the entry no longer shows
        // whether there were editions.
        boolean had = read(context, MAGAZINES + storeIndex) != null;
        write(context, MAGAZINES + storeIndex, null);
        return had;
    }

    public static List<MagazineDetailDto> getmagazineNewSB(Context context, int storeIndex) {
        return read(context, MAGAZINES_NEW_SB + storeIndex);
    }

    public static void writemagazineNewSB(Context context, List<MagazineDetailDto> magazines, int storeIndex) {
        write(context, MAGAZINES_NEW_SB + storeIndex, copy(magazines));
    }

    public static List<MagazineDetailDto> getmagazine(Context context, int storeIndex) {
        return read(context, MAGAZINES + storeIndex);
    }

    public static List<MagazineDetailDto> getmagazine_lastadded(Context context) {
        return read(context, MAGAZINES_LAST_ADDED);
    }

    public static List<MagazineDetailDto> getpersonal_listing(Context context) {
        return read(context, PERSONAL_LISTING);
    }

    /**
     * The editions whose download has completed on this device.
     */
    public static List<MagazineDetailDto> getDownloadedMagazineList(Context context) {
        return read(context, DOWNLOADED_MAGAZINES);
    }

    public static void addDownloadedMagazine(Context context, MagazineDetailDto magazine) {
        // Through addFirst, the list keeps the newest download first and holds at most one entry
        // per id.
        addFirst(context, DOWNLOADED_MAGAZINES, magazine);
    }

    /**
     * Deletes a downloaded edition: its files and its place in the downloaded list.
     */
    public static void removeDownloadedMagazine(Context context, long magazineId) {
        // The list entry is removed first, and then the edition's folder is deleted even when the
        // id was not in the list.
        remove(context, DOWNLOADED_MAGAZINES, magazineId);
        deleteDirectory(new File(CoreConstant.getMagazineFolder(magazineId)));
    }

    public static MagazineDetailDto getDownloadedMagazineById(Context context, String id) {
        // Long.parseLong throws NumberFormatException for an id that is not a number; it is not
        // caught here.
        return findById(getDownloadedMagazineList(context), Long.parseLong(id));
    }

    /**
     * The favourite editions, the one made favourite last first.
     */
    public static List<MagazineDetailDto> getFavoriteMagazineList(Context context) {
        return read(context, FAVORITE_MAGAZINES);
    }

    public static MagazineDetailDto getFavoriteMagazine(Context context, int id) {
        // The int id is widened to long for findById.
        return findById(read(context, FAVORITE_MAGAZINES), id);
    }

    public static void addMagazineToFavorite(Context context, MagazineDetailDto magazine) {
        addFirst(context, FAVORITE_MAGAZINES, magazine);
    }

    public static void removeFavoriteMagazine(Context context, MagazineDetailDto magazine) {
        // Matched by id, so any stored entry with that id is removed, not only this object.
        remove(context, FAVORITE_MAGAZINES, magazine.id);
    }

    /**
     * Puts the edition first in the list kept under the key, in place of the one with its id.
     */
    private static void addFirst(Context context, String key, MagazineDetailDto magazine) {
        // Example: a saved list of ids [7, 3, 9] with edition 3 added becomes [7, 9] after
        // removeById and then [3, 7, 9]. A missing list starts empty.
        ArrayList<MagazineDetailDto> magazines = read(context, key);
        if (magazines == null)
            magazines = new ArrayList<>();
        removeById(magazines, magazine.id);
        magazines.add(0, magazine);
        write(context, key, magazines);
    }

    private static void remove(Context context, String key, long magazineId) {
        ArrayList<MagazineDetailDto> magazines = read(context, key);
        // The list is written back only when an entry with the id was found and removed, so an
        // unknown id leaves the saved data untouched.
        if (magazines != null && removeById(magazines, magazineId))
            write(context, key, magazines);
    }

    private static MagazineDetailDto findById(List<MagazineDetailDto> magazines, long id) {
        // This is a linear scan that returns the first match; a null list or no match gives null.
        if (magazines != null)
            for (MagazineDetailDto magazine : magazines)
                if (magazine.id == id)
                    return magazine;
        return null;
    }

    private static boolean removeById(List<MagazineDetailDto> magazines, long id) {
        MagazineDetailDto found = findById(magazines, id);
        // The result is true only when an entry with the id existed and was removed from the list.
        return found != null && magazines.remove(found);
    }

    /**
     * Remembers that this device claimed the edition with a voucher.
     */
    public static void saveClaimedEdition(Context context, String editionId) {
        // Ids are compared as strings, so "12" and "012" count as different editions. The list is
        // written back on every call, even when the id was already there.
        ArrayList<String> claimed = read(context, CLAIMED_EDITIONS);
        if (claimed == null)
            claimed = new ArrayList<>();
        if (!claimed.contains(editionId))
            claimed.add(editionId);
        write(context, CLAIMED_EDITIONS, claimed);
    }

    /**
     * The edition's index (articles_list.txt) as it was loaded last.
     */
    public static List<MagazineDetailcontentDto> getmagazinecontent(Context context, long magazineId) {
        // Each edition has its own key, so editions' indexes never overwrite each other.
        return read(context, MAGAZINE_CONTENT + magazineId);
    }

    public static void writemagazinecontent(Context context, List<MagazineDetailcontentDto> content, long magazineId) {
        write(context, MAGAZINE_CONTENT + magazineId, copy(content));
    }

    /**
     * The editions whose download was started, by "magazine_" + id.
     */
    public static HashMap<String, Integer> getDownloadMagazineHashmap(Context context) {
        return read(context, DOWNLOAD_MAGAZINE_HASHMAP);
    }

    public static void addArticleToHistory(Context context, ArticleDTO article) {
        // Each read is put first without removing earlier entries for the same article, so an
        // article read twice appears twice.
        ArrayList<ArticleDTO> history = read(context, ARTICLE_HISTORY);
        if (history == null)
            history = new ArrayList<>();
        history.add(0, article);
        write(context, ARTICLE_HISTORY, history);
    }

    /**
     * The article if it is in the read history, else null.
     */
    public static ArticleDTO getHistoryArticle(Context context, int articleId) {
        // findArticle returns the first match, which is the most recently added entry because
        // history is added at the front.
        return findArticle(read(context, ARTICLE_HISTORY), articleId);
    }

    /**
     * The articles the user marked favourite, the last marked first.
     */
    public static List<ArticleDTO> getFavArticles(Context context) {
        return read(context, FAVORITE_ARTICLES);
    }

    /**
     * The favourite article with the id, or null when it is not a favourite.
     */
    public static ArticleDTO getFavArticle(Context context, int articleId) {
        return findArticle(getFavArticles(context), articleId);
    }

    public static void addArticleToFav(Context context, ArticleDTO article) {
        ArrayList<ArticleDTO> favorites = read(context, FAVORITE_ARTICLES);
        if (favorites == null)
            favorites = new ArrayList<>();
        // When the article is not yet a favourite, findArticle gives null and remove(null) changes
        // nothing in a list without null entries, so the article is simply added first. Otherwise
        // its old entry is replaced and moved to the front.
        favorites.remove(findArticle(favorites, article.articleId));
        favorites.add(0, article);
        write(context, FAVORITE_ARTICLES, favorites);
    }

    public static void removeFavArticles(Context context, ArticleDTO article) {
        ArrayList<ArticleDTO> favorites = read(context, FAVORITE_ARTICLES);
        // The list is written back only when an entry with the article's id was actually removed.
        if (favorites != null && favorites.remove(findArticle(favorites, article.articleId)))
            write(context, FAVORITE_ARTICLES, favorites);
    }

    private static ArticleDTO findArticle(List<ArticleDTO> articles, int articleId) {
        if (articles != null)
            for (ArticleDTO article : articles)
                if (article.articleId == articleId)
                    return article;
        return null;
    }

    /**
     * Keeps the free-article meter as the server gave it last.
     */
    public static void writeUpdateArticleRemainingTime(Context context, ArticleRemainingTimeDto remainingTime) {
        // Each call replaces the previously kept meter; no history of meters is kept.
        write(context, ARTICLE_REMAINING_TIME, remainingTime);
    }

    /**
     * Keeps the tokens of purchases whose answer came while their screen was gone.
     */
    public static void savePendingPurchaseData(Context context, List<Purchase> purchases) {
        // Only the purchase tokens are kept. The saved list replaces any earlier one instead of
        // adding to it, and purchases must not be null, since the for-each loop would throw.
        ArrayList<String> tokens = new ArrayList<>();
        for (Purchase purchase : purchases)
            tokens.add(purchase.getPurchaseToken());
        write(context, PENDING_PURCHASES, tokens);
    }

    public static HashMap<String, UserDetailDto> getUserDetailHashmap(Context context) {
        return read(context, USER_DETAILS);
    }

    public static void addUserDetail(Context context, HashMap<String, UserDetailDto> userDetails) {
        // The whole map replaces the saved one, so the caller must pass every user detail to be
        // kept.
        write(context, USER_DETAILS, userDetails);
    }

    /**
     * Deletes a file, or a folder with all it holds; true when it is gone.
     */
    public static boolean deleteDirectory(File file) {
        // listFiles gives null for a plain file, which stops the recursion there; children are
        // deleted before the folder so that the folder is empty when it is deleted.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteDirectory(child);
        // A file that was already missing makes delete() false, but exists() is also false, so the
        // result is still true.
        return file.delete() || !file.exists();
    }

    /**
     * The text of a file, or null when it cannot be read.
     */
    public static String readFromFile(File file) {
        // The whole file is read into memory and decoded as UTF-8; a missing or unreadable file
        // gives null.
        try (InputStream in = new FileInputStream(file)) {
            return new String(ByteStreams.toByteArray(in), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
