package com.jaldatix.storyboardKIWI.fragments;

/**
 * Starts the Facebook log-in.
 */
public interface FacebookInterfaceListener {
    void loadfacebook();
}
