/*
 * Lists the article titles and page numbers of the edition given in the "MagObj" argument.
 * onCreateView sets an empty adapter, then calls Article.startLoadingmagazine_contentlist with the
 * edition's article-list URL and this fragment as callback. Onmagazinecontentloaded then fills the
 * shared articles list and refreshes the adapter. A tap opens the article at its page if
 * FileUtility finds the edition downloaded; otherwise CommonUtilityKIWI shows an alert. Without
 * "MagObj" no load starts and the list stays empty.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.article.MagazineDetailcontentDto;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.utility.CommonUtilityKIWI;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of an edition (argument "MagObj"), from its index; an article opens the downloaded
 * edition's text at its page.
 */
public class EditionArticleListFragment extends Fragment implements Article.Onmagazinecontentloaded {

    private MagazineDetailDto magazine;
    /**
     * Written only by the load callback and read by ArticleAdapter. It is final, so both always
     * share one list.
     */
    private final List<MagazineDetailcontentDto> articles = new ArrayList<>();
    private RecyclerView rv_edition_article_list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edition_article_list_fragment, container, false);
        rv_edition_article_list = view.findViewById(R.id.rv_edition_article_list);
        rv_edition_article_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is set before any data arrives and reads articles at bind time, so it shows
        // zero rows until the callback runs.
        rv_edition_article_list.setAdapter(new ArticleAdapter());
        if (getArguments() != null)
            magazine = (MagazineDetailDto) getArguments().getSerializable("MagObj");
        if (magazine != null) {
            ((TextView) view.findViewById(R.id.tv_titlename)).setText(magazine.title);
            Article.startLoadingmagazine_contentlist(CoreApiConstants.getarticlelist(magazine.id), this, magazine.id);
        }
        return view;
    }

    @Override
    public void Onmagazinecontentloaded(List<MagazineDetailcontentDto> contentList, long magazineId) {
        // A null result keeps the current rows. Results arriving after the fragment is detached
        // are dropped before they touch the view.
        if (contentList == null || !isAdded())
            return;
        // Clearing before adding means a repeated callback replaces the rows rather than appending
        // duplicates.
        articles.clear();
        articles.addAll(contentList);
        rv_edition_article_list.getAdapter().notifyDataSetChanged();
    }

    private void openArticle(MagazineDetailcontentDto article) {
        // A row exists only after loading, and loading starts only when magazine is set, so
        // magazine is non-null here. The downloaded check looks the edition up by its id as a
        // string.
        if (FileUtility.getDownloadedMagazineById(requireActivity(), String.valueOf(magazine.id)) != null)
            CommonUtility.openArticle(requireActivity(), magazine.id, CoreConstant.getMagazineFolder(), String.valueOf(article.pagenumber), "");
        else
            CommonUtilityKIWI.showNotDownloadedAlert(requireActivity());
    }

    private class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The class is anonymous because RecyclerView.ViewHolder is abstract. Row views are
            // looked up with findViewById on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edition_article_list_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The label adds one to pagenumber, so pagenumber 0 shows as page 1, while openArticle
            // passes the unadjusted value.
            MagazineDetailcontentDto article = articles.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_pageno)).setText(getString(R.string.index_page_text) + " " + (article.pagenumber + 1));
            ((TextView) holder.itemView.findViewById(R.id.tv_article_title)).setText(article.title);
            // The listener captures the article object bound here, not the position.
            holder.itemView.setOnClickListener(v -> openArticle(article));
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
