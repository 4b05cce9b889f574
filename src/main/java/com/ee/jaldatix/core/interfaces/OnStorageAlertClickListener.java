package com.ee.jaldatix.core.interfaces;

/**
 * Told whether the user agreed to store downloads on the external storage.
 */
public interface OnStorageAlertClickListener {
    void onStorageAlertClicked(boolean switchStorage);
}
