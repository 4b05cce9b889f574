package com.ee.jaldatix.core.dto.settings;

import com.ee.jaldatix.core.task.CommonAsyncTask;

/**
 * The store's settings pages.
 */
public class Settings {

    public interface OnSettingContactLoadedListener {
        void onSettingContactLoaded(SettingsContactDto settingsContactDto);
    }

    /**
     * Loads the contact information (Call=contact); the listener gets null when the load fails.
     */
    public static void startLoadingContact(String url, OnSettingContactLoadedListener listener) {
        new CommonAsyncTask(url, result -> listener.onSettingContactLoaded(CommonAsyncTask.fromJson(result, SettingsContactDto.class))).execute();
    }
}
