/*
 * Binds a list of ArticleDTO to rows inflated from article_feed_data. On bind, the article's
 * content items are scanned for the title, date and image to show, and empty values hide their
 * views. A tap hands the listener the article, the date shown, the row's current position and the
 * fragmentId given at construction.
 */
package com.ee.jaldatix.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import nl.jaldatix.dto.ArticleContentDTO;
import nl.jaldatix.dto.ArticleDTO;

/**
 * Rows of articles (title, date and first image); a tap goes to the listener with the article, its
 * date, its position and the container that shows articles.
 */
public class RelatedArticleAdapter extends RecyclerView.Adapter<RelatedArticleAdapter.ArticleHolder> {

    public interface OnItemClickListener {
        void onItemClick(ArticleDTO articleDTO, String date, int position, int fragmentId);
    }

    private final Context context;
    private final List<ArticleDTO> articles;
    /**
     * Passed unchanged to every click, for the listener to know which container shows articles.
     */
    private final int fragmentId;
    private final OnItemClickListener listener;

    public RelatedArticleAdapter(Context context, List<ArticleDTO> articles, int fragmentId, OnItemClickListener listener) {
        this.context = context;
        this.articles = articles;
        this.fragmentId = fragmentId;
        this.listener = listener;
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final ImageView image;

        ArticleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.article_tv_title);
            date = view.findViewById(R.id.article_tv_date);
            image = view.findViewById(R.id.iv_article_image);
        }
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.article_feed_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        ArticleDTO article = articles.get(position);
        // The title starts as articleTitle and is replaced by content of type 1; date and image
        // start empty.
        String title = article.articleTitle, date = "", image = "";
        if (article.contentList != null)
            for (ArticleContentDTO content : article.contentList) {
                // The last non-null type-1 content wins the title, while the first non-null type-4
                // and type-3 contents win the date and the image; types [3 a, 1 b, 3 c, 1 d] give
                // title d, image a and no date.
                if (content.isType == 1 && content.content != null)
                    title = content.content;
                else if (content.isType == 4 && date.isEmpty() && content.content != null)
                    date = content.content;
                else if (content.isType == 3 && image.isEmpty() && content.content != null)
                    image = content.content;
            }
        holder.title.setText(title);
        holder.date.setText(date);
        // An empty date hides its text view, and an empty image hides the image view, so each row
        // collapses to the parts it has.
        holder.date.setVisibility(date.isEmpty() ? View.GONE : View.VISIBLE);
        holder.image.setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
        // Picasso is only asked to load when there is an image URL; otherwise the hidden view is
        // left alone.
        if (!image.isEmpty())
            Picasso.get().load(image).placeholder(R.drawable.no_image_default).into(holder.image);
        // date is reassigned in the loop, so a copy that is effectively final is needed for the
        // lambda.
        String shownDate = date;
        // getAdapterPosition is read when the tap happens, so it follows later inserts or
        // removals; it is -1 (NO_POSITION) if the row is no longer in the adapter.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(article, shownDate, holder.getAdapterPosition(), fragmentId));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
