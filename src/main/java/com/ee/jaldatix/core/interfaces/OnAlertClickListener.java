package com.ee.jaldatix.core.interfaces;

/**
 * Told when the user answers an alert, with the action and the object the alert was for.
 */
public interface OnAlertClickListener {
    void onAlertClicked(String action, Object object, boolean is_error);
}
