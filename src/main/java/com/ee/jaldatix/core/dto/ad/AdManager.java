package com.ee.jaldatix.core.dto.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

/**
 * Builds the view of an ad: its image, which opens its page in the browser.
 */
public class AdManager {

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
