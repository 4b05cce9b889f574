package com.ee.jaldatix.core.dto.article;

import com.ee.jaldatix.core.task.CommonAsyncTask;

import java.util.List;

import nl.jaldatix.dto.ArticleDTO;

/**
 * Loads a feed of articles (FeedApi.ashx).
 */
public class DynamicPage {

    public interface OnFeedApiLoadListner {
        void onFeedApiLoaded(List<ArticleDTO> articles, DynamicPageDto dynamicPage, String catName, int type, boolean isLoadmore, int maxId, int startFrom);
    }

    /**
     * Loads the feed's articles and hands them to the listener on the main thread, with the category,
     * type, load-more flag, id and start index it was given: null when the load fails.
     */
    public static void getfeedapidata(String url, String catName, int type, boolean isLoadmore, int startFrom, OnFeedApiLoadListner listener) {
        new CommonAsyncTask(url, result -> listener.onFeedApiLoaded(CommonAsyncTask.fromJsonList(result, ArticleDTO[].class),
                null, catName, type, isLoadmore, 0, startFrom)).execute();
    }
}
