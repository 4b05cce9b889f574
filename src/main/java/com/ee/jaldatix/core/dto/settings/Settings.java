package com.ee.jaldatix.core.dto.settings;

import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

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
        new CommonAsyncTask(url, result -> {
            SettingsContactDto contact = null;
            try {
                contact = result == null ? null : new Gson().fromJson(result, SettingsContactDto.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            listener.onSettingContactLoaded(contact);
        }).execute();
    }
}
