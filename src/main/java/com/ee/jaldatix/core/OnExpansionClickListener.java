package com.ee.jaldatix.core;

import com.ee.jaldatix.core.manager.navigation.NavMenuDao;

import java.util.HashMap;
import java.util.List;

/**
 * A click on a child of the expandable navigation drawer.
 */
public interface OnExpansionClickListener {
    void onNavClicked(HashMap<String, List<NavMenuDao>> hashMap, String tag, int groupPosition, int childPosition, NavMenuDao navMenuDao);
}
