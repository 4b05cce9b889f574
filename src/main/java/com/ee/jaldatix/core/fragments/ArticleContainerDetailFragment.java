/*
 * Shows one category's feed articles as a full-screen list: onCreateView builds the feed URL and
 * starts the load with this fragment as listener, and onFeedApiLoaded later fills the list or
 * shows the empty text. The category name, set by a constructor, is shared by the title, the
 * request and each article screen opened from a row.
 */
package com.ee.jaldatix.core.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.adapters.RelatedArticleAdapter;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.article.DynamicPage;
import com.ee.jaldatix.core.dto.article.DynamicPageDto;
import com.example.nmcore.R;

import java.util.List;

import nl.jaldatix.dto.ArticleDTO;

/**
 * The articles of one category ("more about ..."), from the feed; a row opens the article screen.
 * It shows as a dialog, or in the container it is added to.
 */
public class ArticleContainerDetailFragment extends DialogFragment implements DynamicPage.OnFeedApiLoadListner {

    boolean isKiwi;
    private String categoryName;
    /**
     * Kept from onCreateView because the feed answer arrives later and needs the progress bar,
     * empty text and list.
     */
    private View view;

    /**
     * Leaves categoryName null: the title shows no text and the feed is asked for with an empty
     * category.
     */
    public ArticleContainerDetailFragment() {
    }

    public ArticleContainerDetailFragment(boolean isKiwi, String categoryName) {
        this.isKiwi = isKiwi;
        this.categoryName = categoryName;
    }

    /**
     * The category at this index (as text) of CoreConstant.categories.
     */
    public ArticleContainerDetailFragment(String categoryPosition) {
        // Non-numeric text throws NumberFormatException; an index past the end leaves the category
        // null, e.g. "5" with four categories.
        int position = Integer.parseInt(categoryPosition);
        if (position < CoreConstant.categories.length)
            categoryName = CoreConstant.categories[position];
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_article_container_new, container, false);
        ((TextView) view.findViewById(R.id.feed_main_title)).setText(categoryName);
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The "FeedType" argument wins; with no arguments the app-wide article type counts, and
        // arguments without that key give 0.
        int feedType = getArguments() != null ? getArguments().getInt("FeedType") : CoreConstant.UseArticleType.getValue();
        // Asks for 20 articles from index 0, with the category name URL-encoded.
        String url = CoreApiConstants.feedApiCall(CoreConstant.getAuthenticationStorekey(), 20, 0, feedType,
                categoryName == null ? "" : Uri.encode(categoryName), requireContext());
        DynamicPage.getfeedapidata(url, categoryName, 0, false, 0, this);
        return view;
    }

    @Override
    public void onFeedApiLoaded(List<ArticleDTO> articles, DynamicPageDto dynamicPage, String catName, int type, boolean isLoadmore, int maxId, int startFrom) {
        // The answer can come after the dialog has gone; without this check requireContext below
        // would throw.
        if (!isAdded())
            return;
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // A failed load (null) and an empty one both end with the no-data text.
        boolean empty = articles == null || articles.isEmpty();
        view.findViewById(R.id.no_data).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty)
            return;
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // getId() is this fragment's container id; the adapter hands it back so the article opens
        // over this list in that container.
        list.setAdapter(new RelatedArticleAdapter(requireContext(), articles, getId(), (article, date, position, fragmentId) -> {
            ArticleFeedDetailFragment detail = new ArticleFeedDetailFragment(article, false, date, String.valueOf(position), fragmentId, true, categoryName);
            requireActivity().getSupportFragmentManager().beginTransaction().add(fragmentId, detail, "article_feed_detail").commit();
        }));
    }
}
