package com.example.agroproject;

import com.ee.jaldatix.core.CoreSetup;
import com.example.app.R;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;

public class EmagazineActivity extends CoreKIWIActivity {

    @Override
    public boolean onSetup(CoreSetup setup) {
        super.onSetup(setup);

        setup.setAppContext(getApplicationContext());
        setup.setActivityContext(this);
        // Get the app name from the strings to show it in any dialogues or lists
        setup.setCurrentAppName(getString(R.string.app_name));
        setup.setVariableStoreMainKey(SplashActivity.STORE_MAIN_KEY);
        // Attach the in apppurchase key for the given store
        setup.setInAppPurchaseKey("YOUR_IN_APP_PURCHASE_KEY");
        setup.setNavigationOptionsMenu(true); // enable or disable if the options menu is availble inside of the app from the right top side
        setup.setSegmentedMenuVisible(false); // Would Core show the segmented menu 
        setup.setNavigationOptionsTab(false); // Should the options menu be shown left or right inside of tablets
        setup.setActionBarVisible(true); // Should Core show the action bar if Core is in Activity only mode!
        setup.setGoogleAnalyticID(""); // Set the google analytic key (UA-XXXX)
        setup.setNotification(true);
        setup.setPushNotificationProjectID("YOUR_PUSH_PROJECT_ID");

        setup.setPushNotificationAppID("80"); // Mandant per storekey
        setup.setPushNotificationApiKey("YOUR_PUSH_API_KEY"); // Api Key per storekey
        return true;
    }
}
