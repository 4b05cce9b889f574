/*
 * Shows the favourites content. On creation it asks the shared layout update listener to fill the
 * content container with the "my_favourites" tag and applies the configured orientation. Drawer
 * clicks are routed to the same listener, and the activity finishes when back would empty the
 * fragment stack.
 */
package com.ee.jaldatix.core.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.CoreChildActivity;
import com.ee.jaldatix.core.CoreSetup;
import com.ee.jaldatix.core.manager.navigation.NavMenuDao;

public class MyMagazineCoreActivity extends CoreChildActivity {


    @Override
    public boolean onSetup(CoreSetup coreSetup) {

        return super.onSetup(coreSetup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoreSetup coreSetup;
        try {

            Core core = Core.getInstance();
            coreSetup = core.getCoreSetup();

            // Any failure here, including a missing listener, is rethrown as RuntimeException, so
            // the activity fails to start rather than show an empty container.
            coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(this, getContentLayout(), "my_favourites");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        setRequestedOrientation(coreSetup.getLayoutOrientation(1));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
        try {
            Core core = Core.getInstance();
            NavMenuDao navMenuDao = (NavMenuDao) adapterView.getAdapter().getItem(position);


            // Category entries are not routed; every other entry's callback tag is sent to the
            // listener along with the content container.
            if (!navMenuDao.getNavigationType().equals(NavMenuDao.NavigationType.SIDE_MENU_CATEGORY))
                core.getCoreSetup().getLayoutUpdateListner().onLayoutUpdateListner(this, getContentLayout(), navMenuDao.getNavigationCallbackTag());
        } catch (Exception ex) {
            Log.d("mytag", "onItemClick: EXC::" + ex);
        }
    }

    @Override
    public void onBackPressed() {

        // With one entry left the activity finishes, and super.onBackPressed still runs
        // afterwards.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        }

        super.onBackPressed();
    }
}
