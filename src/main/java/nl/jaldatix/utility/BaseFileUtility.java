/*
 * Stores objects with Java serialization in files under the app's files/objects directory, one
 * file per key, and builds the favourite-pages list on top of that. Reading an absent key gives
 * null, and writing null deletes the key's file. Favourites are a list of "<edition id>:<page>"
 * strings. Every check, add or remove rereads the whole list from its file, and changes are
 * written back as a new ArrayList.
 */
package nl.jaldatix.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects in the app's files, each under its own key.
 */
public class BaseFileUtility {

    protected static final String CLAIMED_EDITIONS = "claimed_editions";
    private static final String FAVORITE_PAGES = "favorite_pages";

    private static File objectFile(Context context, String key) {
        return new File(new File(context.getFilesDir(), "objects"), key);
    }

    /**
     * Writes the object under the key; null removes what the key holds.
     */
    public static void writeObject(Context context, String key, Object object) throws IOException {
        File file = objectFile(context, key);
        if (object == null) {
            file.delete();
            return;
        }
        // Creates the objects directory on the first write. Reading needs no directory, because a
        // missing file reads as null.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }

    /**
     * The object written under the key, or null when there is none.
     */
    public static Object readObject(Context context, String key) throws IOException {
        File file = objectFile(context, key);
        if (!file.exists())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A stored class that cannot be found is rethrown as an IOException, so callers handle
            // a single exception type.
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /**
     * True when this device has claimed the edition with a voucher.
     */
    public static boolean checkClaimedEdition(Context context, String editionId) {
        try {
            List<?> claimed = (List<?>) readObject(context, CLAIMED_EDITIONS);
            // Any read failure counts as not claimed.
            return claimed != null && claimed.contains(editionId);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The pages that the user keeps as favourites, newest first, each as "<edition id>:<page>" (pages from 0).
     */
    @SuppressWarnings("unchecked")
    public static List<String> getFavoritePages(Context context) {
        try {
            List<String> pages = (List<String>) readObject(context, FAVORITE_PAGES);
            // Returns a new mutable list when nothing is stored or reading fails, so callers can
            // add to it and remove from it.
            return pages != null ? pages : new ArrayList<>();
        } catch (IOException | ClassCastException e) {
            return new ArrayList<>();
        }
    }

    public static boolean isFavoritePage(Context context, long magazineId, int page) {
        return getFavoritePages(context).contains(magazineId + ":" + page);
    }

    public static void addFavoritePage(Context context, long magazineId, int page) {
        List<String> pages = getFavoritePages(context);
        // Removing first moves an existing entry to the front instead of duplicating it. For
        // example, adding 12:3 to [5:0, 12:3] gives [12:3, 5:0].
        pages.remove(magazineId + ":" + page);
        pages.add(0, magazineId + ":" + page);
        writeFavoritePages(context, pages);
    }

    public static void removeFavoritePage(Context context, long magazineId, int page) {
        List<String> pages = getFavoritePages(context);
        // Writes only when the entry was present, so removing an unknown page leaves the file
        // untouched.
        if (pages.remove(magazineId + ":" + page))
            writeFavoritePages(context, pages);
    }

    private static void writeFavoritePages(Context context, List<String> pages) {
        try {
            writeObject(context, FAVORITE_PAGES, new ArrayList<>(pages));
        } catch (IOException e) {
            // A failed write is only logged, and the change is lost.
            e.printStackTrace();
        }
    }
}
