package com.example.agroproject;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The app's Application under Robolectric: it creates the content providers of the manifest (such
 * as Picasso's, which gives Picasso.get() its context), as Android does at start and Robolectric
 * does not.
 */
public class TestApplication extends Application {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null)
                for (ProviderInfo provider : providers)
                    Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
