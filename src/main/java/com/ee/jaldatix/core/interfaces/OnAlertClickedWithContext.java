package com.ee.jaldatix.core.interfaces;

import androidx.fragment.app.FragmentActivity;

/**
 * Told when the user answers an alert that outlives its screen, with the activity it was shown in.
 */
public interface OnAlertClickedWithContext {
    void onAlertClickedUpdated(FragmentActivity context, String action, Object object, boolean is_error);
}
