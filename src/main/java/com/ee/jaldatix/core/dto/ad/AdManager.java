package com.ee.jaldatix.core.dto.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Loads a screen's ads and builds the view of an ad: its image, which opens its page in the browser.
 */
public class AdManager {

    public interface OnAdsLoadedListener {
        void onAdLoaded(List<AdDTO> ads);
    }

    /**
     * Loads the store's ads for a screen (key "screen", value its number) and hands them to the
     * listener on the main thread: null when the load fails.
     */
    public static void loadAdsLateExtended(String key, String value, OnAdsLoadedListener listener) {
        Context context = Core.getInstance().getCoreSetup().getAppContext();
        String url = CoreApiConstants.getAdsURLExtended(key, Core.getInstance().getCoreSetup().getVariableStoreMainKey(), !CommonUtility.isTablet(context), value);
        new CommonAsyncTask(url, result -> listener.onAdLoaded(CommonAsyncTask.fromJsonList(result, AdDTO[].class))).execute();
    }

    /**
     * Whether one of the ads is at the position (0 top, 1 header, 2 bottom).
     */
    public static AdPosition isAdOnPosition(List<AdDTO> ads, int position) {
        AdPosition adPosition = new AdPosition();
        for (AdDTO ad : ads)
            adPosition.hasAd |= ad.Position == position;
        return adPosition;
    }

    /**
     * The ad's view, for the caller to add to the container; with closable, its close button
     * hides the container.
     */
    public static View createNewView(LayoutInflater inflater, ViewGroup container, AdDTO ad, Context context, boolean adjustBounds, boolean closable) {
        View view = inflater.inflate(R.layout.ad_item, container, false);
        ImageView image = view.findViewById(R.id.ad_image);
        image.setAdjustViewBounds(adjustBounds);
        if (ad.Image != null && !ad.Image.isEmpty())
            Picasso.get().load(ad.Image).into(image);
        if (ad.Url != null && !ad.Url.isEmpty())
            image.setOnClickListener(v -> CommonUtility.openURLINBrowser(context, ad.Url));
        View close = view.findViewById(R.id.ad_close);
        close.setVisibility(closable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> container.setVisibility(View.GONE));
        return view;
    }
}
