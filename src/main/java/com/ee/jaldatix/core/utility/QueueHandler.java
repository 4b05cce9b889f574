/*
 * Downloads editions one after another on a single worker thread, while the queue, guarded by the
 * instance's lock, records which are waiting or downloading. addToQueue rejects an id already
 * queued and refuses new items once five are queued, counting the one downloading. Otherwise it
 * appends the item and schedules its download on the worker. That task fetches the download URL,
 * the index and the PDF, tries the articles file, writes version.txt, then removes the item and
 * records it as downloaded or failed. It reports the end on the main thread; progress calls come
 * from the worker thread.
 */
package com.ee.jaldatix.core.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.interfaces.OnMagazineContentDownloadListener;
import com.ee.jaldatix.core.task.CommonAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue of edition downloads, one at a time: the head of the queue is the one downloading.
 * Progress and the end of each download go to the download listener of CoreSetup.
 */
public class QueueHandler {

    /**
     * The id check runs before the size check, so a queued edition gets alreadyInQueue even when
     * the queue is full.
     */
    public enum AddQueueStatus {
        success, alreadyInQueue, queueOverFlow
    }

    public static class QueueItem {
        public final MagazineDetailDto magazineDetailDto;

        QueueItem(MagazineDetailDto magazineDetailDto) {
            this.magazineDetailDto = magazineDetailDto;
        }
    }

    /** How many editions may wait in the queue. */
    private static final int MAX_QUEUE = 5;

    /**
     * The single instance whose queue and failed list the whole app shares.
     */
    public static final QueueHandler shared = new QueueHandler();

    private final LinkedList<QueueItem> queue = new LinkedList<>();
    /**
     * Ids whose last download failed; they are cleared when the edition is queued again.
     */
    private final List<Long> failed = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized AddQueueStatus addToQueue(Context context, MagazineDetailDto magazine, String folder) {
        if (checkIfMagazineIDFoundInQueue(magazine.id))
            return AddQueueStatus.alreadyInQueue;
        if (queue.size() >= MAX_QUEUE)
            return AddQueueStatus.queueOverFlow;
        QueueItem item = new QueueItem(magazine);
        queue.add(item);
        failed.remove(magazine.id);
        // The application context is kept in the queued task instead of the caller's context.
        Context appContext = context.getApplicationContext();
        // A single-thread executor runs tasks in the order they were submitted, so the queue's
        // head is always the item downloading, which getFromQueue relies on.
        worker.execute(() -> download(appContext, item));
        return AddQueueStatus.success;
    }

    public synchronized boolean checkIfMagazineIDFoundInQueue(long id) {
        for (QueueItem item : queue)
            if (item.magazineDetailDto.id == id)
                return true;
        return false;
    }

    /**
     * True when the edition's last download failed.
     */
    public synchronized boolean checkIfFailedDoownloadListAlreadyContainsSystem(long id) {
        return failed.contains(id);
    }

    /**
     * The edition downloading now, or null.
     */
    public synchronized QueueItem getFromQueue() {
        // peek gives null when the queue is empty.
        return queue.peek();
    }

    private void download(Context context, QueueItem item) {
        MagazineDetailDto magazine = item.magazineDetailDto;
        String folder = CoreConstant.getMagazineFolder(magazine.id);
        // The answer's body is discarded; success depends only on whether a 2xx body came back.
        boolean success = CommonAsyncTask.get(CoreApiConstants.getMagazineDownloadUrl(context, magazine.id)) != null;
        progress(10);
        // The && skips the later downloads after a failure, but progress 10 and 30 are still
        // reported. Example: when the first request fails, the listener sees 10 and 30, never 100,
        // and then a failure.
        success = success && InternetUtility.downloadToFile(CoreApiConstants.getMagazineContentUrl(magazine.id), folder, true) != null;
        progress(30);
        success = success && InternetUtility.downloadToFile(CoreApiConstants.getMagazinePdfUrl(magazine.id), folder, true) != null;
        if (success) {
            // The articles for the text reading mode; an edition without them is read as pages.
            InternetUtility.downloadToFile(CoreApiConstants.getMagazineArticleUrl(magazine.id), folder, true);
            // The result of the articles download is ignored; success now depends on writing
            // version.txt.
            success = writeVersion(new File(folder, "version.txt"), magazine.version);
        }
        if (success)
            progress(100);
        // The item is removed and the edition recorded under the lock, so queue checks from other
        // threads see both changes together. On failure the folder is deleted, so no partial files
        // stay behind.
        synchronized (this) {
            queue.remove(item);
            if (success)
                FileUtility.addDownloadedMagazine(context, magazine);
            else {
                failed.add(magazine.id);
                FileUtility.deleteDirectory(new File(folder));
            }
        }
        boolean done = success;
        mainHandler.post(() -> {
            // The listener is looked up when the result is delivered, so one set or cleared during
            // the download applies; with none set, nothing is told.
            OnMagazineContentDownloadListener listener = Core.getInstance().getCoreSetup().getOnMagazineContentDownloadListener();
            if (listener != null)
                listener.onMagazineContentDownloaded(done, magazine);
        });
    }

    /**
     * Writes the version as decimal text, replacing any earlier file; the result is false on an
     * IOException.
     */
    private static boolean writeVersion(File file, int version) {
        try (Writer out = new FileWriter(file)) {
            out.write(String.valueOf(version));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * This runs on the worker thread, so a listener that updates views must move that work to the
     * main thread itself.
     */
    private void progress(int percent) {
        OnMagazineContentDownloadListener listener = Core.getInstance().getCoreSetup().getOnMagazineContentDownloadListener();
        if (listener != null)
            listener.onMagazineContentDownloadingProgress(percent);
    }
}
