package com.ee.jaldatix.core.task;

import android.graphics.Bitmap;

/**
 * Told on the main thread when an image has loaded; the bitmap is null when it could not be loaded.
 */
public interface AsyncBitmapCallback {
    void onComplete(Bitmap bitmap);
}
