package com.jaldatix.storyboardKIWI.interfaces;

import java.io.Serializable;

/**
 * An edition screen that the log-in tells when the user has logged in.
 */
public interface LoginCallbackListenerSB extends Serializable {
    void onLoggedInComplete();
}
