/*
 * Fetches the editions offered to this device and lists them, each row with a cover, a title and a
 * price. The adapter reads the offers field, which starts empty and is replaced when the
 * download's callback arrives; the callback then refreshes the rows. When
 * KIWIConstants.getPersonalisedList is false no request is made and the list stays empty.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's personal offers: the store's editions offered to this device (Generate.ashx,
 * mode "personal"), with their price.
 */
public class MyPersonalOffersFragment extends Fragment {

    /**
     * Starts empty so the adapter can count and bind before the download returns.
     */
    private List<MagazineDetailDto> offers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_personal_offers_layout, container, false);
        RecyclerView personal_list = view.findViewById(R.id.personal_list);
        personal_list.setLayoutManager(new LinearLayoutManager(getContext()));
        personal_list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magazine_item_row_layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MagazineDetailDto offer = offers.get(position);
                TextView title = holder.itemView.findViewById(R.id.magazine_title_tv);
                TextView price = holder.itemView.findViewById(R.id.magazine_price_tv);
                title.setText(offer.title);
                price.setText(CommonUtility.getPriceWithCurrency(offer.price));
                // Cells of the cover alone, when the app has them.
                title.setVisibility(KIWIConstants.personalOffersOnlyImageCell ? View.GONE : View.VISIBLE);
                price.setVisibility(KIWIConstants.personalOffersOnlyImageCell ? View.GONE : View.VISIBLE);
                ImageView cover = holder.itemView.findViewById(R.id.magazine_cover_iv);
                // A null or empty thumbnail skips the image load for that row.
                if (!TextUtils.isEmpty(offer.thumbnail))
                    Picasso.get().load(offer.thumbnail).into(cover);
            }

            @Override
            public int getItemCount() {
                return offers.size();
            }
        });
        if (KIWIConstants.getPersonalisedList) {
            // The device ID is appended as a query parameter after the store key and the mode
            // "personal" that getPesonlaListData receives.
            String url = CoreApiConstants.getPesonlaListData(CoreConstant.storeKey, "personal") + "&device=" + CoreApiConstants.getDeviceId(getContext());
            Article.startLoadingArticles_returnThread(url, 0, (magazines, index) -> {
                // A null result becomes an empty list, so the adapter never reads a null field.
                offers = magazines == null ? new ArrayList<>() : magazines;
                personal_list.getAdapter().notifyDataSetChanged();
            });
        }
        return view;
    }
}
