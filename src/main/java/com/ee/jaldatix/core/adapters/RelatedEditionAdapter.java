/*
 * Binds a list of MagazineDetailDto to cover images inflated from
 * related_edition_horizontal_list_item_layout. Each cover loads the edition's thumbnail with
 * Picasso, and a tap hands that edition to the listener.
 */
package com.ee.jaldatix.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A row of covers of an edition's related editions; a tap goes to the listener.
 */
public class RelatedEditionAdapter extends RecyclerView.Adapter<RelatedEditionAdapter.CoverHolder> {

    public interface OnItemClickListener {
        void onItemClick(MagazineDetailDto magazineDetail);
    }

    private final Context context;
    /**
     * Kept by reference as given; getItemCount and onBindViewHolder read it each time.
     */
    private final List<MagazineDetailDto> editions;
    private final OnItemClickListener listener;

    public RelatedEditionAdapter(Context context, List<MagazineDetailDto> editions, OnItemClickListener listener) {
        this.context = context;
        this.editions = editions;
        this.listener = listener;
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        final ImageView cover;

        CoverHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_relatededition);
        }
    }

    @NonNull
    @Override
    public CoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverHolder(LayoutInflater.from(context).inflate(R.layout.related_edition_horizontal_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoverHolder holder, int position) {
        MagazineDetailDto edition = editions.get(position);
        // A null or empty thumbnail loads nothing, so the ImageView keeps whatever drawable it
        // already had.
        if (edition.thumbnail != null && !edition.thumbnail.isEmpty())
            Picasso.get().load(edition.thumbnail).into(holder.cover);
        // The lambda captures the edition bound now, and each bind installs a new listener, so a
        // recycled cover reports its current edition.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(edition));
    }

    @Override
    public int getItemCount() {
        return editions.size();
    }
}
