package com.ee.jaldatix.core.manager.navigation;

/**
 * An item of the navigation drawer: a category, or an item whose tag names the screen it opens.
 */
public class NavMenuDao {

    public enum NavigationType {
        SIDE_MENU_CATEGORY, SIDE_MENU_ITEM
    }

    private final NavigationType navigationType;
    private final String navigationCallbackTag;

    public NavMenuDao(NavigationType navigationType, String navigationCallbackTag) {
        this.navigationType = navigationType;
        this.navigationCallbackTag = navigationCallbackTag;
    }

    public NavigationType getNavigationType() {
        return navigationType;
    }

    public String getNavigationCallbackTag() {
        return navigationCallbackTag;
    }
}
