package com.ee.jaldatix.core.dto.article;

import android.os.Handler;
import android.os.Looper;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

import nl.jaldatix.dto.ArticleRemainingTimeDto;

/**
 * Loads a store's editions, an edition's index and the intro images, and marks articles read.
 * Every listener is called on the main thread, with null when the load fails.
 */
public class Article {

    public interface OnmagazineloadedExtended {
        void Onmagazineloaded(List<MagazineDetailDto> magazineList, int index);
    }

    public interface Onmagazinecontentloaded {
        void Onmagazinecontentloaded(List<MagazineDetailcontentDto> contentList, long magazineId);
    }

    public interface OnArticleReadListener {
        void onArticleRead(ArticleReadDto articleReadDto);
    }

    public interface OnArticleRemainingTimeListener {
        void onArticleRemainingTimeListener(ArticleRemainingTimeDto articleRemainingTimeDto);
    }

    public interface OnIntroScreenLoaded {
        void OnIntroScreenLoaded(ArrayList<String> images);
    }

    /**
     * Loads the editions of a store (Generate.ashx) on a thread of its own; the listener gets them
     * with the index it was given.
     */
    public static Thread startLoadingArticles_returnThread(String url, int index, OnmagazineloadedExtended listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            List<MagazineDetailDto> magazines = CommonAsyncTask.fromJsonList(CommonAsyncTask.get(url), MagazineDetailDto[].class);
            handler.post(() -> listener.Onmagazineloaded(magazines, index));
        });
        thread.start();
        return thread;
    }

    /**
     * Loads an edition's index (articles_list.txt).
     */
    public static void startLoadingmagazine_contentlist(String url, Onmagazinecontentloaded listener, long magazineId) {
        new CommonAsyncTask(url, result -> listener.Onmagazinecontentloaded(CommonAsyncTask.fromJsonList(result, MagazineDetailcontentDto[].class), magazineId)).execute();
    }

    public static void markArticleAsRead(String url, OnArticleReadListener listener) {
        new CommonAsyncTask(url, result -> listener.onArticleRead(CommonAsyncTask.fromJson(result, ArticleReadDto.class))).execute();
    }

    /**
     * Asks the server how many free articles the device may still open (the url of
     * CoreApiConstants.getArticleRemainingTimeURL, which holds the store key, call and device), in
     * the article's category when it has one (already URL-encoded).
     */
    public static void getTimeRemainingAPIUsingRetrofit(String url, String storeKey, String call, String deviceId, String category, OnArticleRemainingTimeListener listener) {
        String meterUrl = category == null || category.isEmpty() ? url : url + "&cat=" + category;
        new CommonAsyncTask(meterUrl, result -> listener.onArticleRemainingTimeListener(CommonAsyncTask.fromJson(result, ArticleRemainingTimeDto.class))).execute();
    }

    /**
     * Loads the addresses of the intro images (HelpImages.ashx).
     */
    public static void startLoadingIntroScreenImages(String url, OnIntroScreenLoaded listener) {
        new CommonAsyncTask(url, result -> listener.OnIntroScreenLoaded(CommonAsyncTask.fromJsonList(result, String[].class))).execute();
    }
}
