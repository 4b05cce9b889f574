/*
 * Binds a list of CategoryDetailsModel to chips inflated from article_category_layout. Each chip
 * shows the category's content, bold when isFirstPosition is true, and a tap hands that category
 * to the listener.
 */
package com.ee.jaldatix.core.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.model.CategoryDetailsModel;
import com.example.nmcore.R;

import java.util.List;

/**
 * The categories of an article as a row of chips; a tap goes to the listener.
 */
public class ArticleCategoryAdapter extends RecyclerView.Adapter<ArticleCategoryAdapter.ChipHolder> {

    public interface OnItemClickListener {
        void onCategoryClick(CategoryDetailsModel categoryDetailsModel);
    }

    private final Context context;
    /**
     * Kept by reference as given; getItemCount and onBindViewHolder read it each time.
     */
    private final List<CategoryDetailsModel> categories;
    private final OnItemClickListener listener;

    public ArticleCategoryAdapter(Context context, List<CategoryDetailsModel> categories, OnItemClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChipHolder(View view) {
            super(view);
            // The chip's text view in article_category_layout; the holder looks it up once, when
            // it is created.
            name = view.findViewById(R.id.category_tv_details);
        }
    }

    @NonNull
    @Override
    public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChipHolder(LayoutInflater.from(context).inflate(R.layout.article_category_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChipHolder holder, int position) {
        CategoryDetailsModel category = categories.get(position);
        holder.name.setText(category.getContent());
        // Both styles are set because holders are recycled: setting only bold would leave a reused
        // chip bold for a normal category.
        holder.name.setTypeface(null, category.isFirstPosition() ? Typeface.BOLD : Typeface.NORMAL);
        // The lambda captures the category bound now, and each bind installs a new listener, so a
        // recycled chip reports its current category.
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
