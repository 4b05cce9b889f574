package com.ee.jaldatix.core.interfaces;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;

/**
 * Told of the progress of an edition's download and of its end.
 */
public interface OnMagazineContentDownloadListener {
    void onMagazineContentDownloaded(boolean success, MagazineDetailDto magazineDetailDto);

    void onMagazineContentDownloadingProgress(int percent);
}
