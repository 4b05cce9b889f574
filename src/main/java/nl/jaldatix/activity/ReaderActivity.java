/*
 * Opens one edition either as rendered PDF pages or, in text mode, as an article screen. onCreate
 * reads the intent extras and loads the edition's articles.txt, which it skips for a preview. It
 * then either hands off to showArticle or builds a PageRenderer and the page view. showPage clamps
 * and renders a page, shows the article on that page in a WebView, and reports each article read
 * once per activity. The page field is state shared by the navigation buttons, the favourite
 * toggle, showFavorite and showPage.
 */
package nl.jaldatix.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.fragments.ArticleFeedDetailFragment;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.nmreaderlib.R;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.jaldatix.SPLib;
import nl.jaldatix.dto.ArticleContentDTO;
import nl.jaldatix.dto.ArticleDTO;
import nl.jaldatix.pdf.PageRenderer;
import nl.jaldatix.utility.APIUtilityReader;
import nl.jaldatix.utility.BaseFileUtility;

/**
 * The reader: an edition's pages from a given page on, its articles in text mode, or the preview
 * of an edition. CommonUtility opens it with the extras below. Under each page it shows the
 * article on that page, which counts as read; in text mode the article screen shows the article.
 */
public class ReaderActivity extends FragmentActivity {

    public static final String EXTRA_MAGAZINE_ID = "magazineId";
    public static final String EXTRA_FOLDER = "folder";
    public static final String EXTRA_PAGE = "page";
    /** True to show the edition's articles as text instead of its pages. */
    public static final String EXTRA_TEXT_MODE = "textMode";
    /** The preview PDF to show instead of the edition. */
    public static final String EXTRA_PREVIEW_FILE = "previewFile";
    public static final String EXTRA_TITLE = "title";

    private long magazineId;
    private PageRenderer renderer;
    /**
     * Stays empty for a preview, or when articles.txt is missing or unparsable, in which case text
     * mode falls back to the page view.
     */
    private List<ArticleDTO> articles = Collections.emptyList();
    /**
     * Holds the article ids already reported read in this activity, so paging back and forth sends
     * one read call per article.
     */
    private final Set<Integer> markedRead = new HashSet<>();
    private int page;
    private ImageView pageImage;
    private TextView pageNumber;
    private ImageView favorite;
    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        magazineId = getIntent().getLongExtra(EXTRA_MAGAZINE_ID, 0);
        File edition = new File(getIntent().getStringExtra(EXTRA_FOLDER), String.valueOf(magazineId));
        String preview = getIntent().getStringExtra(EXTRA_PREVIEW_FILE);
        try {
            // A missing page extra (a NullPointerException from trim) or text that is not a number
            // falls back to the first page, while " 3 " becomes 3.
            page = Integer.parseInt(getIntent().getStringExtra(EXTRA_PAGE).trim());
        } catch (NullPointerException | NumberFormatException e) {
            page = 0;
        }
        if (preview == null)
            articles = loadArticles(new File(edition, "articles.txt"));
        // Text mode needs articles; with none, the reader shows the pages instead.
        if (getIntent().getBooleanExtra(EXTRA_TEXT_MODE, false) && !articles.isEmpty()) {
            // Only a fresh start adds the article fragment, because after recreation the
            // FragmentManager restores it.
            showArticle(savedInstanceState == null);
            return;
        }
        try {
            // A preview file replaces the edition's <id>.pdf. If the renderer cannot open the
            // file, the reader shows an error toast and closes.
            renderer = new PageRenderer(preview != null ? new File(preview) : new File(edition, magazineId + ".pdf"));
        } catch (IOException e) {
            Log.d("mytag", "ReaderActivity: " + e);
            Toast.makeText(this, R.string.reader_error_filenotfound, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_readerwebview);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        MagazineDetailDto downloaded = title == null ? FileUtility.getDownloadedMagazineById(this, String.valueOf(magazineId)) : null;
        ((TextView) findViewById(R.id.tv_magazine_title)).setText(downloaded != null ? downloaded.title : title);
        pageImage = findViewById(R.id.iv_page_image);
        pageNumber = findViewById(R.id.pageNumber);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the article HTML in the WebView call the interface as window.Android, which is why
        // JavaScript is enabled above.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        // showPage clamps the page, so pressing previous on the first page or next on the last
        // re-renders the same page.
        findViewById(R.id.ib_previous).setOnClickListener(v -> showPage(page - 1));
        findViewById(R.id.ib_next).setOnClickListener(v -> showPage(page + 1));
        // A page of the edition, not of its preview, can be a favourite page.
        favorite = findViewById(R.id.iv_favorite);
        favorite.setVisibility(preview == null ? View.VISIBLE : View.GONE);
        favorite.setOnClickListener(v -> {
            if (BaseFileUtility.isFavoritePage(this, magazineId, page))
                BaseFileUtility.removeFavoritePage(this, magazineId, page);
            else
                BaseFileUtility.addFavoritePage(this, magazineId, page);
            showFavorite();
        });
        showPage(page);
    }

    /**
     * Text mode: the article on the page, or the edition's first, in the article screen; the reader
     * closes with it.
     */
    private void showArticle(boolean add) {
        // If page 4 has no article, this falls back to articles.get(0). That element exists
        // because onCreate only comes here with a non-empty list.
        ArticleDTO article = articleOnPage(page);
        if (article == null)
            article = articles.get(0);
        // Stores the chosen article's page under "article_view_page" in SPLib's preferences before
        // the article screen is created.
        new SPLib(this).sharedpreferences.edit().putInt("article_view_page", article.pagenumber).apply();
        // Giving the container the resource id ll_reader_container lets both the fragment's
        // fragmentId and the fragment restored after recreation find it.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.ll_reader_container);
        setContentView(container);
        // Closes the activity once the container holds no fragment, for example after the article
        // screen is removed. The false argument limits the callback to this manager's own
        // fragments, not nested ones.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                if (manager.findFragmentById(R.id.ll_reader_container) == null)
                    finish();
            }
        }, false);
        if (!add)
            return;
        // The index passed is the article's position in the edition's list, as a string.
        ArticleFeedDetailFragment screen = new ArticleFeedDetailFragment(article, false, "", String.valueOf(articles.indexOf(article)), true);
        screen.fragmentId = R.id.ll_reader_container;
        getSupportFragmentManager().beginTransaction().add(R.id.ll_reader_container, screen).commit();
    }

    /** The edition's articles (articles.txt of a downloaded edition), or none. */
    private static List<ArticleDTO> loadArticles(File file) {
        // A missing file passes null JSON, and a null result from fromJsonList yields an empty
        // list.
        String json = file.exists() ? FileUtility.readFromFile(file) : null;
        List<ArticleDTO> read = CommonAsyncTask.fromJsonList(json, ArticleDTO[].class);
        if (read == null)
            return Collections.emptyList();
        // Flags every loaded article as coming from the reader before any screen receives it.
        for (ArticleDTO article : read)
            article.isFromReader = true;
        return read;
    }

    private void showPage(int page) {
        // Clamps the page into 0..count-1: with 10 pages, -1 becomes 0 and 12 becomes 9. The field
        // is updated before the favourite star and the article lookup read it.
        this.page = Math.max(0, Math.min(page, renderer.getPageCount() - 1));
        // Renders the page at the display width in pixels.
        pageImage.setImageBitmap(renderer.render(this.page, getResources().getDisplayMetrics().widthPixels));
        pageNumber.setText(getString(R.string.pagenumber, this.page + 1));
        showFavorite();
        ArticleDTO article = articleOnPage(this.page);
        webView.setVisibility(article == null ? View.GONE : View.VISIBLE);
        if (article == null)
            return;
        // Builds the article body from its parts: type 1 becomes an <h2> heading and type 2 is
        // appended as HTML as-is. Other types, such as the category, are left out.
        StringBuilder html = new StringBuilder("<html><body>");
        for (ArticleContentDTO content : article.contentList)
            if (content.isType == 1)
                html.append("<h2>").append(content.content).append("</h2>");
            else if (content.isType == 2)
                html.append(content.content);
        webView.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "utf-8", null);
        // add returns false for an id already in the set, so the read call goes out only once per
        // article. The history entry is written only when the server's answer is not null.
        if (markedRead.add(article.articleId))
            APIUtilityReader.ArticleReadAPICall(this, article.articleId, result -> {
                if (result != null)
                    FileUtility.addArticleToHistory(getApplicationContext(), article);
            }, category(article));
    }

    private void showFavorite() {
        favorite.setImageResource(BaseFileUtility.isFavoritePage(this, magazineId, page) ? R.drawable.ic_fav_yes : R.drawable.ic_fav_no);
    }

    /**
     * Returns the first article on that page that has parts. Articles without a contentList are
     * skipped, so that showPage and category can loop over its parts.
     */
    private ArticleDTO articleOnPage(int page) {
        for (ArticleDTO article : articles)
            if (article.pagenumber == page && article.contentList != null)
                return article;
        return null;
    }

    /** The article's category, the path under which the server counts its reads. */
    private static String category(ArticleDTO article) {
        // Takes the first type-8 part with content as the category; with none, the read call sends
        // an empty path.
        for (ArticleContentDTO content : article.contentList)
            if (content.isType == 8 && content.content != null)
                return content.content;
        return "";
    }
}
