package com.ee.jaldatix.core.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The network: whether there is one, and downloads to files.
 */
public class InternetUtility {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Opens the share sheet for an article: its title as the subject, its text (with withText) and
     * its share address as the message. The image address is "no_image" when it has none.
     */
    public static void share(Context context, String title, String text, String imageUrl, String articleTitle, boolean withText, String shareUrl) {
        String subject = title == null || title.isEmpty() ? articleTitle : title;
        String message = withText && text != null ? text.trim() : "";
        if (shareUrl != null && !shareUrl.isEmpty())
            message = message.isEmpty() ? shareUrl : message + "\n\n" + shareUrl;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(send, subject);
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Downloads the URL into the folder, under the last part of its path; null when the server has
     * no such file or the download fails. A file already there is kept unless overwrite is set.
     */
    public static File downloadToFile(String url, String folder, boolean overwrite) {
        File directory = new File(folder);
        File file = new File(directory, Uri.parse(url).getLastPathSegment());
        if (file.exists() && !overwrite)
            return file;
        File partial = new File(directory, file.getName() + ".part");
        directory.mkdirs();
        try (InputStream in = CommonAsyncTask.open(url)) {
            if (in == null)
                return null;
            try (OutputStream out = new FileOutputStream(partial)) {
                ByteStreams.copy(in, out);
            }
            return partial.renameTo(file) ? file : null;
        } catch (Exception e) {
            Log.d("InternetUtility", "downloadToFile " + url + ": " + e);
            partial.delete();
            return null;
        }
    }
}
