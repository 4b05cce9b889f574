/*
 * A process-wide singleton that owns one CoreSetup and one NavController, both created with it and
 * never replaced, so every screen reads the same setup and navigation.
 */
package com.ee.jaldatix.core;

import com.ee.jaldatix.core.manager.navigation.NavController;

/**
 * Holds the app's setup and its navigation for every screen.
 */
public class Core {

    private static Core instance;

    private final CoreSetup coreSetup = new CoreSetup();
    private final NavController navController = new NavController();

    /**
     * Synchronized so that two threads asking at once still share one instance; the first call
     * creates it.
     */
    public static synchronized Core getInstance() {
        if (instance == null)
            instance = new Core();
        return instance;
    }

    public CoreSetup getCoreSetup() {
        return coreSetup;
    }

    public NavController getNavController() {
        return navController;
    }
}
