package com.ee.jaldatix.core.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a URL (or posts a form to it) in the background and hands its body, or null on any failure, to the
 * main thread.
 */
public class CommonAsyncTask {

    public interface OnAsyncTaskComplete {
        void onTaskComplete(String result);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    /** The form (application/x-www-form-urlencoded) to POST to the URL; null for a GET. */
    private final String form;
    private final OnAsyncTaskComplete listener;

    public CommonAsyncTask(String url, OnAsyncTaskComplete listener) {
        this(url, null, listener);
    }

    public CommonAsyncTask(String url, String form, OnAsyncTaskComplete listener) {
        this.url = url;
        this.form = form;
        this.listener = listener;
    }

    public void execute() {
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String result = post(url, form);
            handler.post(() -> listener.onTaskComplete(result));
        });
    }

    /**
     * The body of a GET, for the caller to read and close; null when the answer is not 2xx.
     */
    public static InputStream open(String url) throws IOException {
        return open(url, null);
    }

    /**
     * The body of a POST of the form (of a GET when it is null), for the caller to read and close; null when
     * the answer is not 2xx.
     */
    public static InputStream open(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        return connection.getResponseCode() / 100 == 2 ? connection.getInputStream() : null;
    }

    /**
     * The body of a GET, or null when the request fails or the answer is not 2xx.
     */
    public static String get(String url) {
        return post(url, null);
    }

    /**
     * The body of the answer to a POST of the form (to a GET when it is null), or null when the request fails
     * or the answer is not 2xx.
     */
    public static String post(String url, String form) {
        try (InputStream in = open(url, form)) {
            return in == null ? null : new String(ByteStreams.toByteArray(in), "UTF-8");
        } catch (Exception e) {
            Log.d("CommonAsyncTask", "get " + url + ": " + e);
            return null;
        }
    }

    /**
     * A body as JSON of the type, or null when there is none or it does not parse.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return json == null ? null : new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A body that is a JSON array, as a list; null when there is none or it does not parse.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T[]> type) {
        T[] items = fromJson(json, type);
        return items == null ? null : new ArrayList<>(Arrays.asList(items));
    }
}
