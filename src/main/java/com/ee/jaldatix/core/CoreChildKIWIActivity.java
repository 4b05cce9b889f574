/*
 * Performs one-time setup of the shared Core configuration, can register for push notifications
 * and load navigation menus, then hosts fragments in one container and forwards options-menu,
 * drawer and configuration events to the Core's NavController. Setup state lives in the Core
 * singleton, so onSetup writes to it only while isSetupCompleted is false. Fragments are swapped
 * into core_container_fl with setFragmentLayout and removed with popFragment. Back presses first
 * unwind the child back stack of a visible fragment before the activity's own.
 */
package com.ee.jaldatix.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.dto.magazine.MagazineFilter;
import com.ee.jaldatix.core.dto.payment.BillingHelper;
import com.ee.jaldatix.core.dto.payment.SubscriptionDto;
import com.ee.jaldatix.core.interfaces.OnPurchaseFinishListener;
import com.ee.jaldatix.core.manager.navigation.NavController;
import com.ee.jaldatix.core.manager.navigation.NavMenuDao;
import com.ee.jaldatix.core.pushnotification.PushController;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.nmcore.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class CoreChildKIWIActivity extends CoreActivity implements AdapterView.OnItemClickListener, OnExpansionClickListener {


    private final int RC_REQUEST = 10001;

    private Core mCore;
    private CoreSetup mCoreSetup;
    private boolean isFirstSetup;

    public static int lastSelectedTab = 0;
    public static final int MAGAZINE_PURCHASED = 0;
    public static final int ERROR_CANCELLED = 1;
    public static final int ERROR_ALREADY_OWNED = 7;
    private MagazineDetailDto purchaseMagazineDTO;
    private OnPurchaseFinishListener purchaseListener;
    private SubscriptionDto magazineSubscription;

    BillingHelper billingHelper;



    /**
     * Writes the default screen layout, clears the nav-menu listener and marks setup done so later
     * activities skip it; it returns false here, so onCreate's isFirstSetup stays false and the
     * push registration and menu loading below run only when an overriding onSetup returns true.
     */
    public boolean onSetup(CoreSetup coreSetup) {
        if (!coreSetup.isSetupCompleted()) {

            //------ For Default Screen ------//

            coreSetup.setLayout(1, R.layout.default_screen, 1);

            coreSetup.setOnLoadNavMenusListner(null);

            coreSetup.setSetupCompleted(true);

        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mCore = Core.getInstance();
        mCoreSetup = mCore.getCoreSetup();
        // Setup is read from the Core singleton, so it runs once for all activities sharing that
        // instance, not once per activity.
        if (!mCoreSetup.isSetupCompleted()) {
            isFirstSetup = onSetup(mCoreSetup);
        }

        Log.d("INFO", CoreConstant.getMagazineFolder() + " isFirstSetup ? " + isFirstSetup + " isNotification ? " + Core.getInstance().getCoreSetup().isNotification());


        // Categories load only while the shared category array is empty, so later creations reuse
        // what is already loaded.
        if (CoreConstant.categories.length == 0) {
            MagazineFilter.startLoadingCategories();
        }


        if (isFirstSetup) {
            try {
                // Any failure in registration is caught and logged below, so the activity still
                // opens without push registration. For example, a non-numeric app ID makes
                // parseInt throw NumberFormatException.
                if (Core.getInstance().getCoreSetup().isNotification()) {
                    String appID = Core.getInstance().getCoreSetup().getPushNotificationAppID();
                    PushController pushController = new PushController(this);
                    pushController.setSenderID(Core.getInstance().getCoreSetup().getPushNotificationProjectID());

                    // The app ID is parsed as an int for the registration URL, while setAppID
                    // below takes it as the string.
                    pushController.setServerURL(CoreApiConstants.getDeviceRegistrationUrl(this, Integer.parseInt(appID), CommonUtility.getDeviceInfo()));

                    pushController.setAppID(appID);

                    // registerWithServer is called last, after the sender ID, server URL and app
                    // ID are set.
                    pushController.registerWithServer();
                }
            } catch (Exception ex) {

                Log.d("mytag", "onCreate: EXC::" + ex);

            }

            if (CoreConstant.ShowLeftMenu) {
                updateNav();

            }
        }

        // The content view is set only after setup and navigation loading, so updateNav runs
        // before core_container_fl exists.
        setContentView(R.layout.activity_core_story1);

        initView();


    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled; it shows a toast with the number of results returned,
        // whether granted or not.
        switch (requestCode) {
            case 200:

                Toast.makeText(this,"permissions! "+grantResults.length,Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void onBackPressed() {
        // The flag is set before any branch, so it is true even when back only pops a child
        // fragment.
        CoreConstant.backFinishApp = true;

        FragmentManager fragmentManager = getSupportFragmentManager();

        List<Fragment> list = fragmentManager.getFragments();

        if (list!=null && list.size() > 0) {

            // Only the first visible fragment with child back stack entries is popped, and the
            // return stops the activity from also going back; when no such fragment exists,
            // default back handling runs.
            for (Fragment fragment : list) {

                if (fragment != null) {
                    if (fragment.isVisible()) {
                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();

                        if (childFragmentManager.getBackStackEntryCount() > 0) {
                            childFragmentManager.popBackStack();
                            return;

                        }
                    }
                }
            }

        }

        super.onBackPressed();
    }

    private void initView() {

    }


    private View gettabview(String tabText) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(tabText);

        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.app_icon);

        return view;
    }


    /**
     * Replaces whatever is in core_container_fl and records the transaction, so a back press or
     * popFragment restores the previous fragment.
     */
    public void setFragmentLayout(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.core_container_fl, fragment);
        transaction.addToBackStack(null);

        transaction.commit();

    }

    public void popFragment() {

        getSupportFragmentManager().popBackStack();
    }

    /**
     * Subclasses pass this container ID to the layout update listener, so their fragments land in
     * the same view as setFragmentLayout's.
     */
    public int getContentLayout() {

        return R.id.core_container_fl;
    }

    public int getTabContentLayout() {
        return android.R.id.tabcontent;
    }

    /**
     * Hands the NavController's navigation options to the listener registered in CoreSetup. When
     * the listener or the options are null it does nothing, which is the case after this class's
     * onSetup has cleared the listener.
     */
    public void updateNav() {

        CoreSetup coreSetup = mCore.getCoreSetup();
        if (coreSetup != null) {
            if (coreSetup.getOnLoadNavMenusListner() != null) {

                if (mCore != null && mCore.getNavController().getNavigationOptions() != null)
                    coreSetup.getOnLoadNavMenusListner().loadMenuItems(this, mCore.getNavController().getNavigationOptions());
            }
        }
    }

    private void requestFeature() {
        try {
            final Field field = AppCompatActivity.class.getDeclaredField("mImpl");
            field.setAccessible(true);
            final Object impl = field.get(this);

            final Field hasActionBar = Class.forName("android.support.v7.app.ActionBarActivityDelegate").getDeclaredField("mHasActionBar");
            hasActionBar.setAccessible(true);
            hasActionBar.setBoolean(impl, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Static flag shared by all instances; when false, both menu callbacks return false, so no
     * options menu is shown and the NavController is not asked to prepare it.
     */
    public static boolean loadActionbar = true;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (loadActionbar) {
            getMenuInflater().inflate(R.menu.main, menu);
            return super.onCreateOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (loadActionbar) {
            mCore.getNavController().onPrepareOptionsMenu(menu);
            return super.onPrepareOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null result means the NavController did not handle the item, so default handling
        // applies; a non-null value is returned as is.
        Boolean state = mCore.getNavController().onOptionsItemSelected(item);
        if (state != null)
            return state;
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Both this hook and onConfigurationChanged forward to the NavController only after the
        // superclass has handled the call.
        final NavController navController = mCore.getNavController();
        super.onPostCreate(savedInstanceState);
        navController.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final NavController navController = mCore.getNavController();
        super.onConfigurationChanged(newConfig);
        navController.onConfigurationChanged(newConfig);
    }

    /**
     * Drawer item clicks here only close the drawer; subclasses call super and then route the
     * click.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mCore.getNavController().hideDrawer();
    }


    @Override
    public void onNavClicked(HashMap<String, List<NavMenuDao>> hashMap, String tag, int groupPosition, int childPosition, NavMenuDao navMenuDao) {
        mCore.getNavController().hideDrawer();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * The clicked view's tag string becomes the callback tag given to the layout update listener,
     * so a view without a tag throws NullPointerException.
     */
    public void onClickActionBarItem(View v) {
        Core.getInstance().getCoreSetup().getLayoutUpdateListner().onLayoutUpdateListner(this, R.id.core_container_fl, v.getTag().toString());
    }

    public void setLastSelectedTab(int lastSelectedTab) {
        this.lastSelectedTab = lastSelectedTab;
    }
}
