package com.jaldatix.storyboardKIWI.fragments;

/**
 * The activity under a log-in dialog, told when the dialog closes and whether the user logged in.
 */
public interface Mylogin_dialog {
    void OnCloseDialog(boolean loginSucceeded, boolean second);
}
