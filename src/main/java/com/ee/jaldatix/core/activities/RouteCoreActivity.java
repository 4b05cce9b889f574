/*
 * Loads the routes content, or the tag given in the CONTENT_TAG intent extra, into the content
 * container through the shared layout update listener, then applies the configured orientation.
 * Drawer clicks are routed by callback tag, and the activity finishes when back would empty the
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
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.manager.navigation.NavMenuDao;

public class RouteCoreActivity extends CoreChildActivity {

    @Override
    public boolean onSetup(CoreSetup coreSetup) {

        return super.onSetup(coreSetup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mytag", "onCreate: RoutesCore ");

        CoreSetup coreSetup = Core.getInstance().getCoreSetup();

        String contentTag = getIntent().getStringExtra("CONTENT_TAG");
        // Without the extra, the tag falls back to CoreConstant.ROUTES.
        if (contentTag == null) contentTag = CoreConstant.ROUTES;
        // Content is requested only when the left menu is enabled; listener failures are logged
        // and the container is left as it is.
        if (CoreConstant.ShowLeftMenu) {
            try {
                coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(this, getContentLayout(), contentTag);
            } catch (Exception ex) {
                Log.d("mytag", "onCreate: Ex::" + ex);

            }


        }


        setRequestedOrientation(coreSetup.getLayoutOrientation(1));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
        Core core = Core.getInstance();
        // Exceptions from this cast or from the listener are not caught here, so they propagate
        // out of the click handler.
        NavMenuDao navMenuDao = (NavMenuDao) adapterView.getAdapter().getItem(position);


        // Category entries are skipped; any other entry's callback tag selects the content placed
        // in the container.
        if (!navMenuDao.getNavigationType().equals(NavMenuDao.NavigationType.SIDE_MENU_CATEGORY))
            core.getCoreSetup().getLayoutUpdateListner().onLayoutUpdateListner(this, getContentLayout(), navMenuDao.getNavigationCallbackTag());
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
