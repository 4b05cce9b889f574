package com.ee.jaldatix.core.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.interfaces.OnStorageAlertClickListener;
import com.example.nmcore.R;

import java.io.File;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.activity.DataBuildUpdateListener;
import nl.jaldatix.activity.ReaderActivity;

public class CommonUtility {

    private static final String DATA_BUILD = "data_build";

    /**
     * The device's maker and model, as the server's Title parameter.
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Asks whether downloads may go to the external storage; the listener gets the answer.
     */
    public static void showStorageAlert(Context context, String title, String message, OnStorageAlertClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> listener.onStorageAlertClicked(true))
                .setNegativeButton(android.R.string.no, (dialog, which) -> listener.onStorageAlertClicked(false))
                .show();
    }

    public static void showLog(String message) {
        Log.d("mytag", message);
    }

    public static Dialog getProgressDialog(Context context) {
        return ReaderConstants.showDialog(context);
    }

    /**
     * The price with the currency sign, such as "€ 2.99".
     */
    public static String getPriceWithCurrency(String price) {
        return Core.getInstance().getCoreSetup().getAppContext().getString(R.string.currency_sign) + " " + price;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Resources resources, int dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /**
     * Tells the listener whether the data kept from an earlier build of the app must be loaded
     * anew: once after each update of the app.
     */
    public static void isDataBuildUpdateAvailable(Context context, DataBuildUpdateListener listener) {
        long build;
        try {
            build = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            build = 0;
        }
        SharedPreferences preferences = context.getSharedPreferences(DATA_BUILD, Context.MODE_PRIVATE);
        boolean updated = preferences.contains(DATA_BUILD) && preferences.getLong(DATA_BUILD, 0) != build;
        preferences.edit().putLong(DATA_BUILD, build).apply();
        listener.OnDataBuildVersionUpdated(updated);
    }

    /**
     * The animation of a screen that closes (the subscription screen): it fades out.
     */
    public static void pushDownActivity(Activity activity) {
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Opens a web address in the browser; an "extern" in front of it (such as "extern:") is left off.
     */
    public static void openURLINBrowser(Context context, String url) {
        String address = url.startsWith("extern") ? url.substring(url.indexOf("http")) : url;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    /**
     * Opens a downloaded edition in the reader at a page (from "0").
     */
    public static void openMagazine(Context context, long magazineId, String folder, String page) {
        context.startActivity(readerIntent(context, magazineId, folder, page));
    }

    public static void openMagazineWithRelatedEdition(Context context, long magazineId, String folder, String page, long relatedId, String relatedTitle, String relatedThumbnail) {
        openMagazine(context, magazineId, folder, page);
    }

    /**
     * Opens a downloaded edition's articles as text, from an article page on.
     */
    public static void openArticle(Context context, long magazineId, String folder, String page, String extra) {
        context.startActivity(readerIntent(context, magazineId, folder, page).putExtra(ReaderActivity.EXTRA_TEXT_MODE, true));
    }

    /**
     * Opens the preview of an edition (downloaded to the magazines folder as preview_<id>.pdf).
     */
    public static void openDemoMagazine(Context context, long magazineId, String title, String thumbnail, String buyCaption, long relatedId, String relatedTitle, String relatedThumbnail) {
        File preview = new File(CoreConstant.getMagazineFolder(), "preview_" + magazineId + ".pdf");
        context.startActivity(readerIntent(context, magazineId, preview.getParent(), "0")
                .putExtra(ReaderActivity.EXTRA_PREVIEW_FILE, preview.getAbsolutePath())
                .putExtra(ReaderActivity.EXTRA_TITLE, title));
    }

    private static Intent readerIntent(Context context, long magazineId, String folder, String page) {
        Intent intent = new Intent(context, ReaderActivity.class)
                .putExtra(ReaderActivity.EXTRA_MAGAZINE_ID, magazineId)
                .putExtra(ReaderActivity.EXTRA_FOLDER, folder)
                .putExtra(ReaderActivity.EXTRA_PAGE, page);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
