package com.ee.jaldatix.core.dto.store;

import com.ee.jaldatix.core.task.CommonAsyncTask;

import java.util.List;

/**
 * The app's stores, from the server's store list.
 */
public class Store {

    public interface OnStoreLoadedListener {
        void onStoreLoaded(List<StoreDto> stores);
    }

    /**
     * Loads the stores of a Stores.ashx URL in the background and hands them to the listener on the
     * main thread; null when the load fails.
     */
    public static void startLoadingStoresInThread(String url, OnStoreLoadedListener listener) {
        new CommonAsyncTask(url, result -> listener.onStoreLoaded(CommonAsyncTask.fromJsonList(result, StoreDto[].class))).execute();
    }
}
