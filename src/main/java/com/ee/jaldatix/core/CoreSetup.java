/*
 * Holds the app's settings as plain fields with getters and setters, plus two contexts and the
 * listeners through which screens reach one another; Core keeps the instance the app reads. Each
 * CoreActivity records itself here in onCreate and onResume, so getActivityContext gives the
 * activity most recently created or resumed. The full-screen listener keeps at most one view over
 * a window, removing the previous one before adding the next. The storyboard type and the log-in
 * listener are static, so they are shared by every instance rather than held per object.
 */
package com.ee.jaldatix.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ee.jaldatix.core.interfaces.OnMagazineContentDownloadListener;
import com.ee.jaldatix.core.interfaces.OnLoginClickListener;
import com.ee.jaldatix.core.interfaces.ShowFullScreenView;
import com.ee.jaldatix.core.manager.navigation.NavMenuDao;

import java.util.List;

/**
 * The app's configuration, set by its main activity in onSetup, and the listeners that join the
 * screens.
 */
public class CoreSetup {

    /**
     * Shows the screen that belongs to a tag in the given container of the activity.
     */
    public interface OnLayoutUpdateListner {
        /**
         * Called with the activity, the id of the container to fill and the tag that names the
         * screen.
         */
        void onLayoutUpdateListner(FragmentActivity activity, int containerViewId, String tag);
    }

    /**
     * Fills the navigation drawer with its menu items.
     */
    public interface OnLoadNavMenusListner {
        void loadMenuItems(Activity activity, List<NavMenuDao> navigationOptions);
    }

    /**
     * Static and only read, so every CoreSetup reports the same value through getStotryboardType.
     */
    private static String storyboardType = "Kiwi";

    private boolean setupCompleted;
    /**
     * Maps a layout index to its orientation; only the orientation given to setLayout is kept.
     */
    private final SparseIntArray layoutOrientations = new SparseIntArray();
    private OnLoadNavMenusListner onLoadNavMenusListner;
    private OnLayoutUpdateListner layoutUpdateListner;
    private boolean notification;
    private String pushNotificationAppID = "";
    private String pushNotificationProjectID = "";
    private String pushNotificationApiKey = "";
    private String currentAppName = "";
    private Class<?>[] tabLauncherFragmentClass;
    private boolean navigationOptionsTab;
    private boolean navigationOptionsMenu;
    private boolean segmentedMenuVisible;
    private boolean actionBarVisible;
    private String googleAnalyticID = "";
    private String inAppPurchaseKey = "";
    private String variableStoreMainKey = "";
    /**
     * The application context, set once by the app and read by CoreConstant.getAppFolder to choose
     * the download folder; null until it is set.
     */
    private Context appContext;
    /**
     * Replaced on each onCreate and onResume of a CoreActivity; it is the fallback window for
     * full-screen views whose own context is not an activity.
     */
    private Context activityContext;
    private OnMagazineContentDownloadListener onMagazineContentDownloadListener;
    /**
     * Static, so the value written by the static setter is seen through the getter of any
     * instance.
     */
    private static OnLoginClickListener onLoggedInListener;
    /**
     * Keeps the one view it currently shows in shown, so hideFullScreen knows what to remove.
     */
    private final ShowFullScreenView showFullScreenViewListener = new ShowFullScreenView() {
        private View shown;

        @Override
        public void showFullScreen(View view) {
            // Removes any earlier view first, so two calls in a row leave only the second view on
            // screen.
            hideFullScreen();
            // The view comes from a web view, in the context of the activity that shows it.
            Context context = view.getContext();
            // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity is found
            // or the chain ends.
            while (!(context instanceof Activity) && context instanceof ContextWrapper)
                context = ((ContextWrapper) context).getBaseContext();
            // When no activity is found in the view's context chain, the activity last recorded by
            // a CoreActivity is used instead.
            Activity activity = context instanceof Activity ? (Activity) context : (Activity) activityContext;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Remembered so that hideFullScreen, or the next showFullScreen, can take it off the
            // window again.
            shown = view;
        }

        @Override
        public void hideFullScreen() {
            // The parent is null when the view was never added or has already been removed, and
            // then nothing is removed.
            if (shown != null && shown.getParent() != null)
                ((ViewGroup) shown.getParent()).removeView(shown);
            // Cleared in every case, so a second hide does nothing.
            shown = null;
        }
    };

    public String getStotryboardType() {
        return storyboardType;
    }

    public boolean isSetupCompleted() {
        return setupCompleted;
    }

    public void setSetupCompleted(boolean setupCompleted) {
        this.setupCompleted = setupCompleted;
    }

    /**
     * A second call with the same index replaces the earlier orientation.
     */
    public void setLayout(int layoutIndex, int layoutResId, int orientation) {
        layoutOrientations.put(layoutIndex, orientation);
    }

    /**
     * Returns 0 for an index that setLayout was never given, since SparseIntArray.get defaults to
     * 0.
     */
    public int getLayoutOrientation(int layoutIndex) {
        return layoutOrientations.get(layoutIndex);
    }

    public OnLoadNavMenusListner getOnLoadNavMenusListner() {
        return onLoadNavMenusListner;
    }

    public void setOnLoadNavMenusListner(OnLoadNavMenusListner onLoadNavMenusListner) {
        this.onLoadNavMenusListner = onLoadNavMenusListner;
    }

    public OnLayoutUpdateListner getLayoutUpdateListner() {
        return layoutUpdateListner;
    }

    public void setLayoutUpdateListner(OnLayoutUpdateListner layoutUpdateListner) {
        this.layoutUpdateListner = layoutUpdateListner;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public String getPushNotificationAppID() {
        return pushNotificationAppID;
    }

    public void setPushNotificationAppID(String pushNotificationAppID) {
        this.pushNotificationAppID = pushNotificationAppID;
    }

    public String getPushNotificationProjectID() {
        return pushNotificationProjectID;
    }

    public void setPushNotificationProjectID(String pushNotificationProjectID) {
        this.pushNotificationProjectID = pushNotificationProjectID;
    }

    public void setPushNotificationApiKey(String pushNotificationApiKey) {
        this.pushNotificationApiKey = pushNotificationApiKey;
    }

    public String getCurrentAppName() {
        return currentAppName;
    }

    public void setCurrentAppName(String currentAppName) {
        this.currentAppName = currentAppName;
    }

    public Class<?>[] getTabLauncherFragmentClass() {
        return tabLauncherFragmentClass;
    }

    public boolean isNavigationOptionsTabEnabled() {
        return navigationOptionsTab;
    }

    public void setNavigationOptionsTab(boolean navigationOptionsTab) {
        this.navigationOptionsTab = navigationOptionsTab;
    }

    public void setNavigationOptionsMenu(boolean navigationOptionsMenu) {
        this.navigationOptionsMenu = navigationOptionsMenu;
    }

    public void setSegmentedMenuVisible(boolean segmentedMenuVisible) {
        this.segmentedMenuVisible = segmentedMenuVisible;
    }

    public void setActionBarVisible(boolean actionBarVisible) {
        this.actionBarVisible = actionBarVisible;
    }

    public void setGoogleAnalyticID(String googleAnalyticID) {
        this.googleAnalyticID = googleAnalyticID;
    }

    public void setInAppPurchaseKey(String inAppPurchaseKey) {
        this.inAppPurchaseKey = inAppPurchaseKey;
    }

    public String getVariableStoreMainKey() {
        return variableStoreMainKey;
    }

    public void setVariableStoreMainKey(String variableStoreMainKey) {
        this.variableStoreMainKey = variableStoreMainKey;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public void setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
    }

    /**
     * The screen that shows the progress and the end of edition downloads.
     */
    public OnMagazineContentDownloadListener getOnMagazineContentDownloadListener() {
        return onMagazineContentDownloadListener;
    }

    public void setOnMagazineContentDownloadListener(OnMagazineContentDownloadListener onMagazineContentDownloadListener) {
        this.onMagazineContentDownloadListener = onMagazineContentDownloadListener;
    }

    /**
     * The screen that is told when the user logs in.
     */
    public OnLoginClickListener getOnLoggedInListener() {
        return onLoggedInListener;
    }

    /**
     * Static, so it can be called before any CoreSetup is obtained from Core.
     */
    public static void setOnLoggedInListener(OnLoginClickListener onLoggedInListener) {
        CoreSetup.onLoggedInListener = onLoggedInListener;
    }

    /**
     * Puts a view (an article's video) over the whole window of its activity.
     */
    public ShowFullScreenView getShowFullScreenViewListener() {
        return showFullScreenViewListener;
    }
}
