package com.jaldatix.storyboardKIWI.fragments;

/**
 * Starts the Google log-in, or signs out of it.
 */
public interface GoogleInterfaceListener {
    void loadGoogle();

    void GoogleLogout();
}
