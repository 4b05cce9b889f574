package com.jaldatix.storyboardKIWI.interfaces;

/**
 * Told when an edition's index has been written to the app's files.
 */
public interface ContentWriteListener {
    void contentWritten();
}
