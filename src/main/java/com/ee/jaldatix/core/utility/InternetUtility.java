package com.ee.jaldatix.core.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
     * Downloads the URL into the folder, under the last part of its path; null when the server has
     * no such file or the download fails. A file already there is kept unless overwrite is set.
     */
    public static File downloadToFile(String url, String folder, boolean overwrite) {
        File directory = new File(folder);
        File file = new File(directory, Uri.parse(url).getLastPathSegment());
        if (file.exists() && !overwrite)
            return file;
        File partial = new File(directory, file.getName() + ".part");
        try {
            directory.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2)
                return null;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            return partial.renameTo(file) ? file : null;
        } catch (Exception e) {
            Log.d("InternetUtility", "downloadToFile " + url + ": " + e);
            partial.delete();
            return null;
        }
    }
}
