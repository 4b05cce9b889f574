package com.ee.jaldatix.core.manager.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.CoreSetup;
import com.ee.jaldatix.core.OnExpansionClickListener;
import com.example.nmcore.R;

import java.util.List;

/**
 * The options menu (R.menu.main) and the navigation drawer of the activity in front. A menu item
 * opens the screen whose tag is the item's id name, through the layout-update listener of CoreSetup.
 */
public class NavController {

    private DrawerLayout drawerLayout;
    private List<NavMenuDao> navigationOptions;

    public List<NavMenuDao> getNavigationOptions() {
        return navigationOptions;
    }

    public void createNavigationDrawer(Activity activity, AdapterView.OnItemClickListener itemClickListener, OnExpansionClickListener expansionClickListener) {
        drawerLayout = activity.findViewById(R.id.drawer_layout);
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Null when the item is not one of the menu's screens.
     */
    public Boolean onOptionsItemSelected(MenuItem item) {
        Context context = Core.getInstance().getCoreSetup().getActivityContext();
        CoreSetup.OnLayoutUpdateListner listener = Core.getInstance().getCoreSetup().getLayoutUpdateListner();
        if (!(context instanceof FragmentActivity) || listener == null || item.getItemId() == android.R.id.home)
            return null;
        listener.onLayoutUpdateListner((FragmentActivity) context, R.id.core_container_fl, context.getResources().getResourceEntryName(item.getItemId()));
        return true;
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void hideDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawer(GravityCompat.START);
    }
}
