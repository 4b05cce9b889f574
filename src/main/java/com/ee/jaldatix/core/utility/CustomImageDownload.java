/*
 * Starts a new thread for each Download call to fetch and decode an image, then posts the bitmap,
 * or null, to a main-looper Handler so that the callback runs on the main thread.
 */
package com.ee.jaldatix.core.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ee.jaldatix.core.task.AsyncBitmapCallback;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from the web in the background and hands it to the main thread.
 */
public class CustomImageDownload {

    public void Download(String url, boolean isInternetAvailable, AsyncBitmapCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            // When no network is reported, no request is made and the callback still gets null.
            if (isInternetAvailable)
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream gives null for data it cannot decode, so the callback also gets
                    // null then.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.d("CustomImageDownload", "Download " + url + ": " + e);
                }
            // Copied into a final local because the lambda cannot capture bitmap, which is
            // reassigned.
            Bitmap result = bitmap;
            handler.post(() -> callback.onComplete(result));
        }).start();
    }
}
