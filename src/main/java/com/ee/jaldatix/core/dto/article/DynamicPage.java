package com.ee.jaldatix.core.dto.article;

import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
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
        new CommonAsyncTask(url, result -> {
            List<ArticleDTO> articles = null;
            try {
                ArticleDTO[] items = result == null ? null : new Gson().fromJson(result, ArticleDTO[].class);
                articles = items == null ? null : new ArrayList<>(Arrays.asList(items));
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            listener.onFeedApiLoaded(articles, null, catName, type, isLoadmore, 0, startFrom);
        }).execute();
    }
}
