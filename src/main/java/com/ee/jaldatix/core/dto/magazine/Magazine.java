package com.ee.jaldatix.core.dto.magazine;

import android.content.Context;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.QueueHandler;

/**
 * An edition's price for this device, its vouchers and its download.
 */
public class Magazine {

    public interface OnMagazineSearchByIdListener {
        void onMagazineSearched(MagazineDetailDto magazineDetailDto);
    }

    public interface OnVoucherLoadListner {
        void onVoucherLoaded(Voucher voucher);
    }

    public interface OnGetMagazinePriceListener {
        void onGetPrice(String price, MagazineDetailDto magazineDetailDto);
    }

    /**
     * Looks an edition up by its id (Search.ashx?itemByID=); the listener gets null when it is not found.
     */
    public static void searchMagazineById(String url, OnMagazineSearchByIdListener listener) {
        new CommonAsyncTask(url, result -> {
            MagazineDetailDto[] found = CommonAsyncTask.fromJson(result, MagazineDetailDto[].class);
            listener.onMagazineSearched(found != null && found.length > 0 ? found[0] : null);
        }).execute();
    }

    public static void startLoadingVouchers(String url, OnVoucherLoadListner listener) {
        new CommonAsyncTask(url, result -> listener.onVoucherLoaded(CommonAsyncTask.fromJson(result, Voucher.class))).execute();
    }

    /**
     * Asks the server what the edition costs this device (a negative price: for subscribers only,
     * 0: free); when the server does not answer, the price of the edition list counts. The listener
     * is called on a background thread.
     */
    public static void getMagazinePriceUsingThread(Context context, String storeKey, long id, MagazineDetailDto magazine, OnGetMagazinePriceListener listener) {
        String url = CoreApiConstants.getMagazinePriceUrl(context, storeKey, id);
        new Thread(() -> {
            String price = CommonAsyncTask.fromJson(CommonAsyncTask.get(url), String.class);
            listener.onGetPrice(price != null ? price : magazine.price, magazine);
        }).start();
    }

    /**
     * Puts the edition in the download queue; its files go to the edition's folder under the given one.
     */
    public static QueueHandler.AddQueueStatus startDownloadingMagazineContent(Context context, MagazineDetailDto magazine, String folder) {
        return QueueHandler.shared.addToQueue(context, magazine, folder);
    }
}
