package com.ee.jaldatix.core.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a URL in the background and hands its body, or null on any failure, to the main thread.
 */
public class CommonAsyncTask {

    public interface OnAsyncTaskComplete {
        void onTaskComplete(String result);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final OnAsyncTaskComplete listener;

    public CommonAsyncTask(String url, OnAsyncTaskComplete listener) {
        this.url = url;
        this.listener = listener;
    }

    public void execute() {
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String result = get(url);
            handler.post(() -> listener.onTaskComplete(result));
        });
    }

    /**
     * The body of a GET, or null when the request fails or the answer is not 2xx.
     */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2)
                return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.d("CommonAsyncTask", "get " + url + ": " + e);
            return null;
        }
    }
}
