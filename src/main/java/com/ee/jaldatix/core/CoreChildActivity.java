/*
 * Hosts the app's main screen and its Google Play Billing flows. onCreate takes the shared
 * CoreSetup from the Core singleton, runs onSetup once, and may register for push messages and
 * load the nav menu. It then picks a layout, and initView builds the one-time overlay, the left
 * drawer and either the bottom tab host or a single fragment container. onResume restores the last
 * tab, restarts the activity once for notification intents and rebuilds the navigation drawer
 * through NavController. The purchase methods keep the listener, magazine, billing client, helper
 * and activity in static fields, so onCreate must run before any purchase call.
 */
package com.ee.jaldatix.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.dto.magazine.MagazineFilter;
import com.ee.jaldatix.core.dto.payment.BillingHelper;
import com.ee.jaldatix.core.dto.payment.LoginDto;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.SubscriptionDto;
import com.ee.jaldatix.core.fragments.TabFragment;
import com.ee.jaldatix.core.interfaces.OnPurchaseFinishListener;
import com.ee.jaldatix.core.manager.navigation.NavController;
import com.ee.jaldatix.core.manager.navigation.NavMenuDao;
import com.ee.jaldatix.core.pushnotification.PushController;
import com.ee.jaldatix.core.task.AsyncBitmapCallback;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.CustomImageDownload;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.ee.jaldatix.core.utility.MusicService;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.nmcore.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Child activity of ActionBar Activity containing Left Navigation
 * Drawer.
 */

public class CoreChildActivity extends CoreActivity implements
		AdapterView.OnItemClickListener, OnExpansionClickListener {

	/**
	 * Set from Core.getInstance() in onCreate; the menu, drawer and configuration callbacks
	 * dereference it without a check, so they rely on onCreate having run first.
	 */
	private Core mCore;
	private CoreSetup mCoreSetup;
	/**
	 * Static and shared by every instance: when false, onCreateOptionsMenu and
	 * onPrepareOptionsMenu return false, so the action bar shows no menu items.
	 */
	public static boolean loadActionbar = true;
	private FragmentTabHost tabHost;
	/**
	 * Static so the index outlives this instance, for example when onResume restarts the activity
	 * for a notification; it is written by the tab change listener and setLastSelectedTab, and
	 * applied in onResume.
	 */
	public static int lastSelectedTab = 0;
	/**
	 * True only when onSetup returned true on this launch; it gates push registration and the
	 * first updateNav call.
	 */
	private boolean isFirstSetup = false;
	/**
	 * Same value as Play Billing's BillingResponseCode.OK.
	 */
	public static final int MAGAZINE_PURCHASED = 0;

	/**
	 * Same value as Play Billing's BillingResponseCode.USER_CANCELED.
	 */
	public static final int ERROR_CANCELLED = 1;
	/**
	 * Static so the static initBillingClient can read its storeKitIdentifier; launchPurchaseFlow
	 * sets it and launchSubscriptionFlow clears it to null.
	 */
	private static MagazineDetailDto purchaseMagazineDTO;
	private static PurchasesUpdatedListener purchaseListener;
	/**
	 * Same value as Play Billing's BillingResponseCode.ITEM_ALREADY_OWNED.
	 */
	public static final int ERROR_ALREADY_OWNED = 7;
	/**
	 * Replaced by a newly built client on every purchase or subscription flow, so it always refers
	 * to the client of the latest flow.
	 */
	public static  BillingClient billingClient;
	/**
	 * Recreated in each onCreate; because it is static, the newest instance's helper serves every
	 * caller.
	 */
	static BillingHelper billingHelper;
	/**
	 * Points at the most recently created instance; the static purchase methods use it to build
	 * billing clients and show toasts.
	 */
	static CoreChildActivity context;
	/**
	 * Holds the subscription passed to the most recent launchSubscriptionFlow call.
	 */
	private SubscriptionDto magazineSubscription;
	private ImageView musicButton;
	private Intent musicIntent;
	private MusicService musicSrv;
	private final int RC_REQUEST = 10001;
	private boolean musicBound = false;


	/**
	 * Configuration hook: on the first run it sets the fragment layout, clears the nav menu
	 * listener and marks setup completed. Exceptions are logged and swallowed. This version always
	 * returns false, so push registration and updateNav in onCreate only run when a subclass
	 * overrides this and returns true.
	 */
	public boolean onSetup(CoreSetup coreSetup) {
		try {
			if (!coreSetup.isSetupCompleted()) {

				// provide layout screen for fragment
				coreSetup.setLayout(1, R.layout.default_screen, 1);

				/* provide implementation of OnLoadNavMenuListener here */
				coreSetup.setOnLoadNavMenusListner(null);	

				// Marking setup completed means onCreate skips onSetup on later launches while
				// this CoreSetup lives.
				coreSetup.setSetupCompleted(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("mytag","onSetup: EXCC::"+e);
		}

		//if you are not going any changes then just return false if any changes do above and then return true; 
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("CoreChild", "OnCreate");

		// initialize Core instance which holds references of singleton
		// classes and Core Context. All those activities of only EE
		// application must extend from CoreActivity or its subclass
		// else some exceptions may occur at run time
		mCore = Core.getInstance();
		// Cached once here; the tab code in initView and the tab change listener read this
		// reference.
		mCoreSetup = mCore.getCoreSetup();
		billingHelper=new BillingHelper();
		context=this;

		// call onSetup method to get the configurations of the app.
		// SetupCompleted flag should be set true in onSetup() method
		if (!mCoreSetup.isSetupCompleted()) {
			// Only called while setup is incomplete, so once setup has completed isFirstSetup
			// stays false for later creations.
			isFirstSetup = onSetup(mCoreSetup);
		}
		Log.d("INFO", CoreConstant.getMagazineFolder()+" isFirstSetup ? "+isFirstSetup+" isNotification ? "+Core.getInstance().getCoreSetup().isNotification());

		/* to load all categories from backend to use globally */
		if(CoreConstant.categories.length == 0)
		MagazineFilter.startLoadingCategories();

		if (isFirstSetup) {

			try {

				// Push registration is skipped without a network; it is attempted again only on a
				// later first-setup launch.
				boolean isNotification = Core.getInstance().getCoreSetup().isNotification();
				if(isNotification) {
					// register device to backend when internet is available
					if(InternetUtility.isInternetAvailable(this)) {
						// The app id is turned into text for the controller and parsed back to an
						// int for the registration URL, so it must be numeric or the catch below
						// logs the NumberFormatException.
						String appID = String.valueOf(Core.getInstance().getCoreSetup().getPushNotificationAppID());
						PushController pushController = new PushController(this);
						pushController.setSenderID(Core.getInstance().getCoreSetup().getPushNotificationProjectID());
						pushController.setServerURL(CoreApiConstants.getDeviceRegistrationUrl(this, Integer.parseInt(appID),CommonUtility.getDeviceInfo()));
						pushController.setAppID(appID);
						pushController.registerWithServer();
					}
				}
			} catch (Exception e) {
				Log.d("mytag", "onCreate: EXC::" + e);
			}

			// Runs before setContentView, so the menu listener gets the nav options before any
			// view exists.
			if (CoreConstant.ShowLeftMenu) {
				// call updateNav method just post contentview. This method should be
				// called whenever the application gets any data from the backend
				// server
				updateNav();
			}
		}
		Log.e("here", "app_name"+mCoreSetup.getCurrentAppName() );
		// Picks between two layouts by a fixed text in the app name. One branch uses
		// activity_core1 with a grey status bar and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
		// setStatusBarColor needs to take effect. The other branch uses activity_core with the
		// actionbar_bg colour.
		if (mCoreSetup.getCurrentAppName().contains("Schietsport")){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.parseColor("#b9b9b9"));
			setContentView(R.layout.activity_core1);
		}else {
			setContentView(R.layout.activity_core);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.actionbar_bg));
		}

		// initialize views
		initView();
	}

	/**
	 * Back first pops the child back stack of the first visible fragment that has entries and
	 * stops there. If no visible fragment has child entries, the default behaviour runs.
	 */
	@Override
	public void onBackPressed() {
		Log.d("mytag", "onBackPressed: CoreChildActivity:");
		// Set on every back press, including presses that only pop a child fragment.
		CoreConstant.backFinishApp = true;
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.isVisible()) {

					FragmentManager childFm = fragment
							.getChildFragmentManager();
					if (childFm.getBackStackEntryCount() > 0) {
						childFm.popBackStack();
						return;
					}
				}
			}
		}
		super.onBackPressed();
	}

	/**
	 * Method to initialize views
	 */
	private void initView() {

		// Declared outside the try because the tab visibility block at the end of initView also
		// uses it.
		FrameLayout base_layout = null;
		try
		{
			/*get object of different view to manapulate it*/
			base_layout = findViewById(R.id.core_container_fl);
			tabHost = findViewById(android.R.id.tabhost);
			final LinearLayout leftDrawer = findViewById(R.id.left_drawer);
			final ImageView overlay_iv = findViewById(R.id.overlay_iv);
			final LinearLayout overlay_iv_bg = findViewById(R.id.overlay_iv_bg);

			// Despite the variable's name, this value is false until setIsFirstTime runs, and the
			// overlay is shown only while it is false.
			boolean isOverlayShown = SharedPreferenceManager.getIsFirstTime(this);
			boolean isTablet = CommonUtility.isTablet(this);


			/* check applicability of the ads on different device and screen type in terms of tablet and phone
			 responsibility to show ads for first time only*/
			if(((isTablet == true ) || (CoreConstant.showOverlayForSmallDevice == true)) &&
					(CoreConstant.isOverlayScreenEnabled == true) && (isOverlayShown == false)) {

				// Reached only when the device is a tablet or showOverlayForSmallDevice is set,
				// the overlay feature is enabled and it has not been shown before. For example, a
				// phone with showOverlayForSmallDevice false never sees it.
				overlay_iv.setVisibility(View.VISIBLE);
				overlay_iv_bg.setVisibility(View.VISIBLE);

				boolean isInternetAvail = InternetUtility.isInternetAvailable(Core.getInstance().getCoreSetup().getAppContext());

				/*check applicability of the api url and call downloder*/
				if ((isInternetAvail == true) && (CoreConstant.Overlay_ShowLocally == false))
				{
					// Tablets always use OverlayUrl. Phones use OverlayUrlPhone when it is
					// non-empty and fall back to OverlayUrl otherwise.
					String url = CoreConstant.OverlayUrl;
					if ((isTablet == false) && (CoreConstant.OverlayUrlPhone.isEmpty() == false)) {
						url = CoreConstant.OverlayUrlPhone;
					}

					// The download is asynchronous; a null bitmap leaves the image view as it is,
					// with the dim background still visible until it is tapped.
					new CustomImageDownload().Download(url, isInternetAvail, new AsyncBitmapCallback() {
						@Override
						public void onComplete(Bitmap bitmap) {
							if (bitmap != null) {
								overlay_iv.setImageBitmap(bitmap);
							}
						}
					});
				} else
					overlay_iv.setBackgroundResource(R.drawable.overlay_bg); // web url not used, show the bundled overlay

				// Recorded as soon as the overlay is shown, whether or not the download succeeds,
				// so it appears on one launch only.
				SharedPreferenceManager.setIsFirstTime(Core.getInstance().getCoreSetup().getAppContext());
			}

			/*bydefault set the listner of the overlay screen to gone the flow of the control*/
			overlay_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					overlay_iv.setVisibility(View.GONE);
					overlay_iv_bg.setVisibility(View.GONE);
				}
			});

			if (CoreConstant.ShowLeftMenu) {
				leftDrawer.setVisibility(View.VISIBLE);
			} else {
				leftDrawer.setVisibility(View.GONE);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}


		try
		{
			// setup must come before addTab; tab fragments are placed in android.R.id.tabcontent,
			// the id getTabContentLayout returns.
			tabHost.setup(this, getSupportFragmentManager(),getTabContentLayout());
			String[] tabTitles;
			String[] tabTagName;
			/*capture tab titles and tags from XML arrays, separately for tablet and phone*/
			if(CommonUtility.isTablet(this) == true){
				tabTitles = getResources().getStringArray(R.array.bottom_tab_titles);
				tabTagName = getResources().getStringArray(R.array.tab_title_tags);
			} else {
				tabTitles = getResources().getStringArray(R.array.bottom_tab_titles_phone);
				tabTagName = getResources().getStringArray(R.array.tab_title_tags_phone);
			}

			/*add tabs and with proper fragment according to applications*/
			if((mCoreSetup.getTabLauncherFragmentClass() != null) && (mCoreSetup.getTabLauncherFragmentClass().length > 0)) {
				for(int i = 0 ; i < mCoreSetup.getTabLauncherFragmentClass().length ; i++) {
					try {
						Class<?> tabClass = null;
						if (mCoreSetup.getTabLauncherFragmentClass() != null)
							tabClass = mCoreSetup.getTabLauncherFragmentClass()[i];
						else tabClass = TabFragment.class;

						// Tab i takes its tag from the tag array, its label from the title array,
						// no icon and no arguments bundle; the tag is what onTabChanged passes to
						// the layout listener.
						tabHost.addTab(tabHost.newTabSpec(tabTagName[i]).setIndicator(tabTitles[i], null), tabClass, null);
					} catch (Exception e)
					{e.printStackTrace();
					Log.d("mytag", "initView: tabHost EXC:: " + e);
					}

				}
			}
		} catch(Exception e)
		{e.printStackTrace();
		Log.d("mytag", "initView: CoreChild: EX: "+e);
		}




		try
		{
			/*notify the layout update listener of the chosen tab and remember its index*/
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {

					try {

						mCoreSetup.getLayoutUpdateListner().onLayoutUpdateListner(CoreChildActivity.this, getTabContentLayout(), tabId);

						// Stored only after the listener returns, so an exception from the
						// listener leaves lastSelectedTab unchanged.
						lastSelectedTab = tabHost.getCurrentTab();
					}
					catch (Exception e)
					{e.printStackTrace();
					}
				}
			});

		} catch(Exception e){e.printStackTrace();
		}

		try
		{
			/*show and hide the tabs depending on whether navigation option tabs are enabled*/
			if (mCoreSetup.isNavigationOptionsTabEnabled()) {
				tabHost.setVisibility(View.VISIBLE);
				base_layout.setVisibility(View.GONE);
			} else {
				base_layout.setVisibility(View.VISIBLE);
				tabHost.setVisibility(View.GONE);
			}
		} catch(Exception e){e.printStackTrace();}


	}

	/**
	 * Also fires onTabChanged when the index differs from the current tab.
	 */
	public void switchTab(int index) {
		tabHost.setCurrentTab(index);
	}

	public int getCurrentTab() {
		return tabHost.getCurrentTab();
	}

	/**
	 * Runs the registration task for the given id and, if a user is logged in,
	 * logs in again with the saved credentials.
	 */
	public void registerDeviceToStore(String regId) {
		Log.e("resister", "=== "+regId);

		// When the task completes and a user is logged in, the saved credentials are read (element
		// 0 as user, element 1 as password) and sent to the login URL built from the store key and
		// device id. The login result is ignored by the empty listener.
		CommonAsyncTask commonAsyncTask = new CommonAsyncTask(regId,
				new CommonAsyncTask.OnAsyncTaskComplete() {

					@Override
					public void onTaskComplete(String regID) {

						if (SharedPreferenceManager.loggedIn(CoreChildActivity.this)) {
							String[] credentails = SharedPreferenceManager.getCredentails(Core.getInstance().getCoreSetup().getAppContext());
							CommonUtility.showLog("logging in again with the saved credentials");
							Subscription.loginThread(
									CoreApiConstants.getLoginURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(),
											CoreApiConstants.getDeviceId(CoreChildActivity.this)),
									CoreApiConstants.getLoginForm(credentails[0], credentails[1]),
									new Subscription.OnLoggedInListener() {

										@Override
										public void onLoggedIn(LoginDto loginDto) {

										}
									}

							);
						}

					}
				});
		commonAsyncTask.execute();

	}

	/**
	 * Replaces the content of core_container_fl and records the change on the back stack, so
	 * popFragment or Back restores the previous fragment.
	 */
	public void setFragmentLayout(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.core_container_fl, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	public void popFragment() {
		getSupportFragmentManager().popBackStack();
	}

	public int getContentLayout() {
		return R.id.core_container_fl;
	}

	/**
	 * Reads CoreSetup again from mCore and calls the menu listener only when the listener and the
	 * navigation options are both present; otherwise nothing is loaded.
	 */
	public void updateNav() {
		CoreSetup mCoreSetup = mCore.getCoreSetup();
		if (mCoreSetup != null && mCoreSetup.getOnLoadNavMenusListner() != null && mCore!=null && mCore.getNavController().getNavigationOptions() != null) {
			mCoreSetup.getOnLoadNavMenusListner().loadMenuItems(CoreChildActivity.this, mCore.getNavController().getNavigationOptions());
		}
	}

	/**
	 * Uses reflection to read AppCompatActivity's mImpl object and set the mHasActionBar flag of
	 * the named delegate class on it to true; each reflection failure is only printed.
	 */
	private void requestFeature() {

		try {
			Field checkField = AppCompatActivity.class
					.getDeclaredField("mImpl");
			checkField.setAccessible(true);
			Object acObj = checkField.get(this);

			Class<?> initClass = Class
					.forName("android.support.v7.app.ActionBarActivityDelegate");
			Field acField = initClass.getDeclaredField("mHasActionBar");
			acField.setAccessible(true);
			acField.setBoolean(acObj, true);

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
		try
		{
			// Restores the tab chosen before the activity was paused or recreated.
			switchTab(lastSelectedTab);
			Log.e("mytag", "onResume CoreChild");

			if (getIntent() != null) {
				Log.d("mytag", "onResume: CoreChild getIntent()......");
				// An intent carrying an edition or article id is started again without those ids and
				// this instance finishes, so the notification gives one fresh start, not a loop of them.
				if ((getIntent().hasExtra("editionId")) || (getIntent().hasExtra("articleId"))) {
					Log.d("mytag", "onResume: CoreChild getIntent() with notification......");

					Intent intent = getIntent();
					// The extras are removed before the restart, so the new instance takes the
					// else branch and does not restart again.
					intent.removeExtra("editionId");
					intent.removeExtra("articleId");
					startActivity(intent);
					finish();

				} else {
					Log.d("mytag", "onResume: CoreChild getIntent() editionId not found......");
				}
			} else {
				Log.d("mytag", "onResume: CoreChild getIntent() NULL......");
			}

			if(mCore != null ){
				NavController instance = mCore.getNavController();
				if (instance != null) {
					// The drawer is rebuilt on every resume, with this activity passed for all
					// three arguments.
					instance.createNavigationDrawer(this, this, this);
				} else {
					Log.e("mytag", "onResume nav null..");
				}
			} else {
				Log.e("mytag", "onResume mCore null..");
			}

			// Set on every resume, whether or not the block above ran fully.
			CoreConstant.reloadEditions = true;
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.d("mytag", "onResume: CoreChild EXC:"+e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (loadActionbar) {
			getMenuInflater().inflate(R.menu.main, menu);
			return super.onCreateOptionsMenu(menu);
		} else
			return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (loadActionbar) {
			// NavController adjusts the menu before the superclass prepares it.
			NavController instance = mCore.getNavController();
			instance.onPrepareOptionsMenu(menu);
			return super.onPrepareOptionsMenu(menu);
		} else
			return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		NavController instance = mCore.getNavController();
		// A non-null Boolean from NavController is the final answer; null means it did not handle
		// the item, so the superclass decides.
		Boolean result = instance.onOptionsItemSelected(item);
		if (result != null) {
			return result;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The superclass runs first, then the nav controller gets the saved state.
		NavController instance = mCore.getNavController();
		super.onPostCreate(savedInstanceState);
		instance.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The superclass handles the change before the nav controller is told about it.
		NavController instance = mCore.getNavController();
		super.onConfigurationChanged(newConfig);
		instance.onConfigurationChanged(newConfig);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Only closes the drawer; the position and id of the clicked item are not used.
		NavController instance = mCore.getNavController();
		Log.d("mytag", "onItemClick: NAV:");

		instance.hideDrawer();

	}

	@Override
	public void onNavClicked(HashMap<String, List<NavMenuDao>> hashMap, String from,
							 int groupPosition, int childPosition, NavMenuDao navMenuDao) {
		Log.d("mytag", "onNavClicked: NAV:");
		// Any nav menu selection only closes the drawer; the map, positions and item are not read
		// here.
		mCore.getNavController().hideDrawer();

	}

	/**
	 * Stores the listener and magazine statically, then hands over to initBillingClient. It calls
	 * initiatePurchases again on the client it leaves in billingClient, with the lowercased
	 * storeKitIdentifier as the product id.
	 */
	public void launchPurchaseFlow(MagazineDetailDto magazineDTO,PurchasesUpdatedListener purchasesUpdatedListener ) {

		purchaseListener=purchasesUpdatedListener;

		purchaseMagazineDTO=magazineDTO;

		initBillingClient(purchasesUpdatedListener);
         billingHelper.initiatePurchases(this,billingClient,String.valueOf(purchaseMagazineDTO.storeKitIdentifier.toLowerCase()));
		Log.d("billing","launchPurchaseFlow: CoreChildActivity");
	}
	/**
	 * Static variant that takes a raw product id. It does not set purchaseMagazineDTO, but
	 * initBillingClient reads the identifier from that field, so it must hold a magazine from an
	 * earlier launchPurchaseFlow call.
	 */
	public static void launchPurchaseFlowWithID(String magazineDTO,PurchasesUpdatedListener purchasesUpdatedListener ) {

		purchaseListener=purchasesUpdatedListener;

		initBillingClient(purchasesUpdatedListener);
		billingHelper.initiatePurchases(context,billingClient,magazineDTO);
		Log.d("billing","launchPurchaseFlow: CoreChildActivity");
	}

	/**
	 * Builds a client that accepts pending purchases for one-time products and prepaid plans and
	 * reports to the given listener. If it is ready, the purchase starts at once. Otherwise a
	 * second client replaces it and a connection is started; on OK the purchase starts, and any
	 * other result shows the store's debug message in a toast.
	 */
	private static void initBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {

		billingClient=BillingClient.newBuilder(context).enablePendingPurchases(PendingPurchasesParams.newBuilder()
				.enableOneTimeProducts()
				.enablePrepaidPlans()
				.build()).setListener(purchasesUpdatedListener).build();


		if (billingClient.isReady()){
			Log.d("billing","initBillingClient: Ready CoreChildActivity "+"");
			 billingHelper.initiatePurchases(context,billingClient,String.valueOf(purchaseMagazineDTO.storeKitIdentifier.toLowerCase()));
		}
		else {
			billingClient=BillingClient.newBuilder(context).enablePendingPurchases(PendingPurchasesParams.newBuilder()
					.enableOneTimeProducts()
					.enablePrepaidPlans()
					.build()).setListener(purchasesUpdatedListener).build();

			billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						billingHelper.initiatePurchases(context,billingClient,String.valueOf(purchaseMagazineDTO.storeKitIdentifier.toLowerCase()));
					}
					else {

						Toast.makeText(context.getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onBillingServiceDisconnected() {

					// The disconnect is only reported in a toast; the connection is not restarted.
					Toast.makeText(context.getApplicationContext(), "Service Disconnected ", Toast.LENGTH_SHORT).show();

				}
			});

		}
	}

	/**
	 * Clears purchaseMagazineDTO so later reads see no magazine, then connects a new client. On an
	 * OK setup it starts the subscription purchase for the DTO's inAppKey. Failed setups and
	 * disconnects end silently.
	 */
	public void launchSubscriptionFlow(SubscriptionDto subscriptionDto
			,OnPurchaseFinishListener onPurchaseFinishListener ) {

		purchaseMagazineDTO = null;

		this.magazineSubscription = subscriptionDto;

		// A client of its own, which hands the store's answer to the listener.
		billingClient=BillingClient.newBuilder(this).enablePendingPurchases(PendingPurchasesParams.newBuilder()
				.enableOneTimeProducts()
				.enablePrepaidPlans()
				.build()).setListener(onPurchaseFinishListener).build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
					billingHelper.initiateSubsctiptions(CoreChildActivity.this,billingClient,subscriptionDto.inAppKey);
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Delegates to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("mytag", "onDestroy: CoreChild: ");

		// The music service is stopped only if an intent was kept for it.
		if(musicIntent != null){
			stopService(musicIntent);
		}
		if(musicSrv != null){
			musicSrv = null;
		}
	}

	/**
	 * Writes the same static field the tab change listener updates; onResume applies it.
	 */
	public void setLastSelectedTab(int index) {
		lastSelectedTab = index;
	}

	/**
	 * The container id given to tabHost.setup and to the layout update listener.
	 */
	public int getTabContentLayout() {
		return android.R.id.tabcontent;
	}

}
