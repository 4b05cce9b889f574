package nl.jaldatix.activity;

import android.app.Activity;

/**
 * The reader: an edition's pages from a given page on, its articles in text mode, or the preview
 * of an edition. CommonUtility opens it with the extras below.
 */
public class ReaderActivity extends Activity {

    public static final String EXTRA_MAGAZINE_ID = "magazineId";
    public static final String EXTRA_FOLDER = "folder";
    public static final String EXTRA_PAGE = "page";
    /** True to show the edition's articles as text instead of its pages. */
    public static final String EXTRA_TEXT_MODE = "textMode";
    /** The preview PDF to show instead of the edition. */
    public static final String EXTRA_PREVIEW_FILE = "previewFile";
    public static final String EXTRA_TITLE = "title";
}
