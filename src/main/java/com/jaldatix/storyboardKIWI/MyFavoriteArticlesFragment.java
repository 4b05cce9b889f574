/*
 * Lists the favourite articles that FileUtility stores, in a vertical RecyclerView whose anonymous
 * adapter reads the articles field directly. showArticles reloads that field from storage, then
 * refreshes the adapter and the empty-state text. It runs once when the view is built and again
 * after each delete. Tapping a row adds an article detail fragment on top of this one in the same
 * container and puts that step on the back stack, so Back returns to this list.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.fragments.ArticleFeedDetailFragment;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;

import java.util.ArrayList;
import java.util.List;

import nl.jaldatix.dto.ArticleDTO;

/**
 * The articles the user marked favourite: a row opens the article screen, and can be removed.
 */
public class MyFavoriteArticlesFragment extends Fragment {

    /**
     * showArticles replaces this list as a whole rather than editing it. The adapter reads it on
     * every bind and count, so it is kept non-null.
     */
    private List<ArticleDTO> articles = new ArrayList<>();
    private RecyclerView rv_my_favorite_articles;
    private TextView tv_no_fav_articles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_favorite_articles_layout, container, false);
        tv_no_fav_articles = view.findViewById(R.id.tv_no_fav_articles);
        rv_my_favorite_articles = view.findViewById(R.id.rv_my_favorite_articles);
        rv_my_favorite_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_my_favorite_articles.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favorite_article_row_layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // position indexes the list as last loaded; each delete reloads the whole list, so
                // positions match storage again.
                ArticleDTO article = articles.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_article_title)).setText(article.articleTitle);
                // The detail fragment is added, not replaced, into getId(), the container holding
                // this fragment, so this list stays beneath it.
                holder.itemView.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                        .add(getId(), new ArticleFeedDetailFragment(article, false, "", String.valueOf(position), getId()), "article_feed_detail")
                        .addToBackStack(null).commit());
                holder.itemView.findViewById(R.id.iv_delete_article).setOnClickListener(v -> {
                    // Storage is changed first and then reloaded, so the list shows what storage
                    // now holds rather than a local edit.
                    FileUtility.removeFavArticles(requireContext(), article);
                    showArticles();
                });
            }

            @Override
            public int getItemCount() {
                return articles.size();
            }
        });
        // Must follow setAdapter, because showArticles calls notifyDataSetChanged on that adapter.
        showArticles();
        return view;
    }

    private void showArticles() {
        List<ArticleDTO> favorites = FileUtility.getFavArticles(requireContext());
        // A null from storage is treated as no favourites, which shows the empty text.
        articles = favorites == null ? new ArrayList<>() : favorites;
        tv_no_fav_articles.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
        rv_my_favorite_articles.getAdapter().notifyDataSetChanged();
    }
}
