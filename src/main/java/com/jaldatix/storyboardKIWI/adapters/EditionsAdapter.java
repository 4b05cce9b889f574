/*
 * Binds a list of MagazineDetailDto to grid rows showing each title and, when a thumbnail URL is
 * present, a cover loaded by Picasso. A tap reads the holder's current adapter position. It then
 * replaces the activity's content container with a SigleBrandDetailFragment, passing the chosen
 * edition, a copy of the whole list, that position and an index of 0. The constructor keeps the
 * caller's list by reference, so later changes by the caller show up once the adapter is notified.
 */
package com.jaldatix.storyboardKIWI.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;
import com.jaldatix.storyboardKIWI.fragments.SigleBrandDetailFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of all editions: cover and title of each; a tap opens the edition's detail.
 */
public class EditionsAdapter extends RecyclerView.Adapter<EditionsAdapter.EditionHolder> {

    private final FragmentActivity activity;
    private final List<MagazineDetailDto> editions;

    public EditionsAdapter(FragmentActivity activity, List<MagazineDetailDto> editions) {
        this.activity = activity;
        this.editions = editions;
    }

    /**
     * Caches the cover and title views, found once when the row is created, so binding does not
     * search the view tree again.
     */
    static class EditionHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        EditionHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_edition_image);
            title = view.findViewById(R.id.tv_edition_name);
        }
    }

    @NonNull
    @Override
    public EditionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditionHolder(LayoutInflater.from(activity).inflate(R.layout.new_edition_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EditionHolder holder, int position) {
        MagazineDetailDto edition = editions.get(position);
        holder.title.setText(edition.title);
        // Picasso is started only for a non-null, non-empty URL, and the placeholder shows while
        // the image loads.
        if (edition.thumbnail != null && !edition.thumbnail.isEmpty())
            Picasso.get().load(edition.thumbnail).placeholder(R.drawable.no_image_default).into(holder.cover);
        // The position is read at tap time rather than captured from the bind, so it reflects
        // inserts or moves that happened after binding.
        holder.itemView.setOnClickListener(v -> openDetail(holder.getAdapterPosition()));
    }

    /**
     * Opens the detail of the edition at the position, with the other editions of its store
     * (the first store) in its strip.
     */
    private void openDetail(int position) {
        SigleBrandDetailFragment detail = new SigleBrandDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MagazineDetailObj", editions.get(position));
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // the List interface does not promise one.
        bundle.putSerializable("allEditionList", new ArrayList<>(editions));
        // POS is the tapped edition's index within allEditionList; tapping the third cover gives
        // 2.
        bundle.putInt("POS", position);
        bundle.putInt("Index", 0);
        detail.setArguments(bundle);
        // "sbDetail" is both the fragment tag and the back-stack name, so the detail can be found
        // or popped by that name.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(CoreKIWIActivity.getkiwicontent_layout(), detail, "sbDetail")
                .addToBackStack("sbDetail")
                .commit();
    }

    @Override
    public int getItemCount() {
        return editions.size();
    }
}
