package com.ee.jaldatix.core.interfaces;

/**
 * Told when the user has logged in.
 */
public interface OnLoginClickListener {
    void onLoggedIn();
}
