package com.jaldatix.storyboardKIWI.utility;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.squareup.picasso.Picasso;

/**
 * Helpers of the KIWI screens.
 */
public class CommonUtilityKIWI {

    /**
     * Loads an edition's cover into the image, through the image cache.
     */
    public static void cacheLoadingImage(Context context, String editionId, ImageView imageView) {
        Picasso.get().load(CoreConstant.API_BASE_MAGAZINE_CONTENT + "Magazines/" + editionId + "/cover.png")
                .placeholder(R.drawable.no_image_default)
                .into(imageView);
    }

    /**
     * Splits a title after its first KIWIConstants.MagazineTitleWords[0] words, for getColorHTML.
     */
    public static String setCustomTitle(String title) {
        String[] words = title.trim().split("\\s+", KIWIConstants.MagazineTitleWords[0] + 1);
        if (words.length <= KIWIConstants.MagazineTitleWords[0])
            return title;
        return title.substring(0, title.lastIndexOf(words[words.length - 1])).trim() + KIWIConstants.HASH + words[words.length - 1];
    }

    /**
     * The title as HTML: its part before the split (see setCustomTitle) in the first colour, the
     * rest in the second; colours as "#AARRGGBB" or "#RRGGBB".
     */
    public static String getColorHTML(String title, String color1, String color2) {
        String[] parts = title.split(KIWIConstants.HASH, 2);
        String html = "<font color='" + rgb(color1) + "'>" + parts[0] + "</font>";
        if (parts.length > 1)
            html += " <font color='" + rgb(color2) + "'>" + parts[1] + "</font>";
        return html;
    }

    private static String rgb(String color) {
        return color.length() == 9 ? "#" + color.substring(3) : color;
    }

    /**
     * Tells the user that an edition must be downloaded before it opens at a page.
     */
    public static void showNotDownloadedAlert(Context context) {
        CommonUtility.showAlert(context, context.getString(R.string.edition_not_available), context.getString(R.string.show_message_unavailble_edition));
    }

    /**
     * Shows the fragment in the container instead of what it shows; back returns to that.
     */
    public static void replaceFragmentsNoAnimation(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }
}
