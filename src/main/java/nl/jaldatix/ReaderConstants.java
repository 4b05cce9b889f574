package nl.jaldatix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The reader's settings and helpers that the app's screens share.
 */
public class ReaderConstants {

    public enum DownloadOptions {
        PDF, EPUB
    }

    /** What a download of an edition fetches. */
    public static DownloadOptions downloadOption = DownloadOptions.PDF;
    /** The key of the store whose editions were loaded last. */
    public static String variableStoreMainKey = "";
    public static boolean showHighlightOptions = false;

    /* The article screen: text sizes (0: the screen's own), fonts (asset paths, "" for none) and parts. */
    public static int ArticleDetailDescFontSize = 0;
    public static int ArticleDetailIntroFontSize = 0;
    public static float ArticleDetailTitlePhone = 22;
    public static float ArticleDetailTitleTablet = 28;
    public static String ArticleDetailIntroFont = "";
    public static String ArticleDetailDescFont = "";
    public static String ArticleDetailTitleFont = "";
    public static String ArticleDetailDateFont = "";
    public static String ArticleDetailSubTitleFont = "";
    public static String ArticleDetailImageCaptionFont = "";
    public static boolean showArticleDetailVPImageCaption = false;
    public static boolean showTextToSpeechButtonArticles = true;
    /** Records the screens a user opens as analytics events. */
    public static boolean enableRecordScreens = true;

    /**
     * A loader (a spinning wheel) for the caller to show while it loads.
     */
    public static Dialog showDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * The device id that the server knows this device by.
     */
    public static String getDeviceId(Context context) {
        return CoreApiConstants.getDeviceId(context);
    }
}
