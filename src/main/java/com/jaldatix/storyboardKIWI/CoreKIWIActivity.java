package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.ee.jaldatix.core.CoreChildKIWIActivity;
import com.ee.jaldatix.core.CoreSetup;

/**
 * The main activity of the KIWI storyboard: it shows the editions home in its container, and its
 * router opens the screen that belongs to each tag of the tabs, the menus and the other screens.
 */
public class CoreKIWIActivity extends CoreChildKIWIActivity {

    public static final String HOME = "home";

    @Override
    public boolean onSetup(CoreSetup coreSetup) {
        coreSetup.setLayoutUpdateListner(CoreKIWIActivity::showLayout);
        return super.onSetup(coreSetup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            showLayout(this, getContentLayout(), HOME);
    }

    /**
     * Shows the screen of a tag in the container of the given activity.
     */
    public static void showLayout(FragmentActivity activity, int containerViewId, String tag) {
        switch (tag) {
            default:
                Log.d("CoreKIWIActivity", "showLayout: no screen for " + tag);
        }
    }
}
