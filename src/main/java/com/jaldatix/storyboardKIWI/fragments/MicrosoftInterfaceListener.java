package com.jaldatix.storyboardKIWI.fragments;

/**
 * Starts the Microsoft log-in, or signs out of it.
 */
public interface MicrosoftInterfaceListener {
    void loadMicrosoft();

    void MicroLogout();
}
