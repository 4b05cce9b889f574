/*
 * Shows the detail screen for one magazine edition: a cover, action buttons, an optional ad and a
 * horizontal strip of the other editions from the same list. onCreateView reads the bundle
 * arguments, then loads the edition list in one of three ways: from the bundle, from a local file
 * chosen by a type key, or from the network for one store. When Onmagazineloaded fires, it picks
 * the shown edition and draws it through setSingleMagazineData. The price lookup in
 * setValidTextDetails sets the main button's label, and that label alone decides whether a tap
 * downloads, reads, updates, buys or starts a login or purchase flow. Purchases go through the
 * shared billing client and end in a confirmation alert that starts the download. Download
 * progress and broadcast receivers, registered in onResume and removed in onPause, keep the
 * buttons current.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.activities.WebActivity;
import com.ee.jaldatix.core.adapters.RelatedEditionAdapter;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.ad.AdDTO;
import com.ee.jaldatix.core.dto.ad.AdManager;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.article.MagazineDetailcontentDto;
import com.ee.jaldatix.core.dto.magazine.DataItemsVoucher;
import com.ee.jaldatix.core.dto.magazine.Magazine;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.dto.magazine.Voucher;
import com.ee.jaldatix.core.dto.payment.ActiveSubscriptionDTO;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.SubscriptionOptionDto;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.dto.store.StoreDto;
import com.ee.jaldatix.core.interfaces.OnAlertClickListener;
import com.ee.jaldatix.core.interfaces.OnAlertClickedWithContext;
import com.ee.jaldatix.core.interfaces.OnMagazineContentDownloadListener;
import com.ee.jaldatix.core.interfaces.OnStorageAlertClickListener;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.ee.jaldatix.core.utility.QueueHandler;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.interfaces.LoginCallbackListenerSB;
import com.jaldatix.storyboardKIWI.network.APIClient;
import com.jaldatix.storyboardKIWI.service.APIService;
import com.jaldatix.storyboardKIWI.utility.CommonUtilityKIWI;
import com.jaldatix.storyboardKIWI.views.CircleProgressBar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.SPLib;
import nl.jaldatix.tagmanager.TagManagerUtil;
import nl.jaldatix.utility.BaseFileUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements many callback interfaces so that one instance receives every asynchronous result it
 * starts: magazine list and article list loads, storage-switch choices, download progress and
 * completion, purchase updates, alert clicks, login completion and active-subscription results.
 * These callbacks do not pass state to each other through arguments; they share it through the
 * fields below, above all magazineDetailObj, the label of btn_sbdbuy and loggedIn. Most of them
 * re-read the login state or the current activity before acting, because either can change while a
 * callback is pending.
 */
public class SigleBrandDetailFragment extends Fragment implements Article.OnmagazineloadedExtended, OnStorageAlertClickListener, OnMagazineContentDownloadListener, PurchasesUpdatedListener, OnAlertClickListener, LoginCallbackListenerSB, Article.Onmagazinecontentloaded, Subscription.OnActiveSubscriptionLoadedListener, OnAlertClickedWithContext {
    ImageView iv_sbdmagaine_image;
    LinearLayout ll_single_brandd_view;
    LinearLayout ll_sbd_all_magazines;
    LinearLayout ll_adview_sbdetail;
    LinearLayout ll_sbd_topbar;
    TextView txtmore;
    View rootView;
    ImageButton btn_sbdpreview;
    ImageButton btn_sbdfavorite;
    ImageButton btn_sbddesc;
    ImageButton btn_sbdindex;
    ImageButton btn_sbdhighlight;
    TextView tv_edition_detail_title;
    TextView tv_sbd_back;
    RefreshReceiver refreashReceiver;
    /**
     * Page size for the edition strip. add_data_magazine shows at most more - 1 cells plus a
     * "more" tile when the list has more than more items, and each tap on the tile adds another
     * page; with the value 10, a list of 25 shows 9 cells and a tile.
     */
    int more = 10;
    /**
     * Store index used to pick stores.get(index) when a magazine URL is built, and to pick which
     * locally saved list is read. The bundle key "Index" sets it, and isActiveSubscription also
     * reads it to find the current store's id.
     */
    int index = 0;
    /**
     * Position of the edition to show inside the loaded list, taken from the "POS" argument. The
     * value -1 means no position was given, so Onmagazineloaded keeps the edition passed in the
     * bundle or the one matched by editionId.
     */
    int pos = -1;
    /**
     * Set to true when setValidTextDetails finds the edition already downloaded or free to
     * download for the main button. The cover tap then acts like a tap on the main button even for
     * a user who is not logged in.
     */
    boolean isFree = false;
    boolean loggedIn;
    Button btn_sbdbuy;
    Button btn_sbdsubscribe;
    Button btn_sbdlogin;
    List<MagazineDetailDto> all_magazines;
    /**
     * Refilled from all_magazines each time a strip cell is tapped. Onmagazineloaded appends to it
     * with addAll, and it is cleared only before the next store's list is requested during an
     * edition-id search.
     */
    List<MagazineDetailDto> all_magazines_updated_list; //this list is without magazineDetailObj
    private boolean isFavorite = false;
    /**
     * Filled from the saved downloaded-magazine list only when an edition's index.xml and PDF both
     * exist on disk. setValidTextDetails then needs the edition's id to be in this list before it
     * treats the edition as downloaded.
     */
    private List<MagazineDetailDto> previouslyDownloadedMagazines;
    LinearLayout loader_sb;
    CircleProgressBar circularbar_sb;
    TextView tv_download_progress;
    TextView tv_download_status;
    /**
     * Map of "magazine_<id>" keys to the id narrowed to int, read back from FileUtility. The
     * download methods add the current edition to it and a failed download removes it again.
     */
    private HashMap<String, Integer> currentDownloadList;
    private List<StoreDto> stores;
    /**
     * Gate that decides whether CheckEnoughSpaceAndStartDownload really starts a download. It is
     * cleared while the user answers the storage-switch alert or is sent to log in, and
     * onStorageAlertClicked sets it again.
     */
    boolean okToContinue = true;
    /**
     * Once true, later download taps skip the disk-space checks. It is set when internal storage
     * has room or when the user agrees to switch storage.
     */
    boolean hasSpace = false;
    FragmentActivity context;
    boolean hasSubscriptions = false;
    /**
     * Store product id of the edition being bought. handleSinglePurchasesMagazineDetail compares
     * it with each purchase's first product, so it must be set before the billing result arrives;
     * the buy paths and onPurchasesUpdated set it.
     */
    private String PRODUCT_ID = "";
    private String promoUrl = "";
    /**
     * Progress dialog shared by three places: the edition-id search in Onmagazineloaded, the
     * preview task, and a completed download. Each place dismisses whatever instance is stored
     * here.
     */
    Dialog myLoader;
    /**
     * Edition id from the "EditionID" argument. When it is not empty, Onmagazineloaded searches
     * each loaded list for an id equal to Long.parseLong(editionId) and moves on to the next
     * store's list until it finds one.
     */
    String editionId = "";
    SPLib spLib;
    /**
     * Chooses where getAllMagazinesList reads editions from: "lastadded", "downloaded",
     * "personel", "all" or anything else. An empty value means the bundle list, or failing that a
     * network load.
     */
    String type = "";
    /**
     * When true, fonts from fontsList are applied to buttons and titles. fontsList[0] is used as
     * the regular face and fontsList[1] as the bold face.
     */
    boolean fontChangeManual = KIWIConstants.FontChangeCore;
    String[] fontsList = KIWIConstants.FontsListCore;
    /**
     * Edition read back from the file "MAGAZINE_OBJ_SBDETAIL" in onPurchasesUpdated. That file
     * holds the edition being bought even when this fragment has been recreated since the purchase
     * began.
     */
    MagazineDetailDto magazineDetailDto;
    private List<ActiveSubscriptionDTO> active_subscriptions_list;
    UserDetailDto userInfoObj;
    /**
     * Marks a billing result that arrived while the fragment was not attached. It is mirrored in
     * the shared preference "is_purchase_pending", which onResume reads to replay the result and
     * which onPause and onDetach reset to false.
     */
    boolean isPurchaseUpdatePending = false;
    /**
     * Static, so it is shared by every instance and by ShowDownloadAlert. The dialog sets it when
     * it is created and onPause clears it. While it is true, showDwnloadAlertFragment shows no
     * second download alert.
     */
    static boolean isDialogVisible;

    Button btn_claim;
    /**
     * Lets checkClaimDetails call the voucher service at most once while this instance lives. The
     * first voucher response sets it to false, even when that response is null.
     */
    public boolean checkClaimVoucher = true;
    /**
     * Last billing result received while detached. getPendingPurchaseUpdate passes it back into
     * onPurchasesUpdated from onResume.
     */
    BillingResult billingResultU;
    Gson gson = new Gson();


    //Magazine Details............
    MagazineDetailDto magazineDetailObj;
    LinearLayout ll_related_editions;
    private RecyclerView rv_relatedEdition;
    private RelatedEditionAdapter relatedEditionAdapter;
    /**
     * Related edition found by getMagazineById. The preview, the reading path and the
     * related-edition download use it when parentId is not zero.
     */
    MagazineDetailDto relatedEditionMagazineDetailObj;
    private TextView tv_relatededition_title;
    /**
     * Set by RelatedEditionReciever just before it calls CheckEnoughSpaceAndStartDownload. That
     * method then also downloads the related edition and clears the flag, so a normal button tap
     * does not repeat the extra download.
     */
    private boolean isFromReceiver = false;
    /**
     * A non-zero value switches the preview, the reader launch and the receiver to their
     * related-edition variants.
     */
    private long parentId;
    private long magazineId;
    /**
     * Articles of the current edition, as delivered by Onmagazinecontentloaded. When it is null,
     * reading falls back to the PDF viewer; when it is empty, article mode reports that articles
     * are unavailable.
     */
    private List<MagazineDetailcontentDto> articlesList;
    private List<MagazineDetailDto> relatedEditionList = new ArrayList<>();


    /**
     * Builds the screen. The order of steps matters. initSigleBrandLayout first binds the views
     * and reads type, index, pos, editionId and all_magazines from the arguments, and
     * getAllMagazinesList relies on those values. The list load and the ad request then run in the
     * background, and the user's subscription is checked only when the shared preferences say the
     * user is logged in. The click listeners are wired last and act on whatever edition is current
     * when they fire.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.single_brand_detail_layout, container, false);
        Log.d("billing", "onCreateView: ");
        Log.d("mytag", "onCreateView:SigleBrandViewFragment");
        if (getActivity() != null) {
            context = getActivity();
        }
        initSigleBrandLayout(rootView);
        getAllMagazinesList();
        getAdPositions();
        // The login state is read here from shared preferences and read again in many handlers,
        // because a login dialog shown from this screen can change it while the screen is open.
        loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
        if (loggedIn) {
            checkSubscriptionsDetailsSB();
        }
        // All listeners are set inside one try block, so an exception while setting one of them
        // leaves the listeners after it unset and is only logged.
        try {
            btn_sbdbuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The main button has no state field of its own. Its visible label, set by
                    // setValidTextDetails, is compared case-insensitively with string resources to
                    // choose the action. A "download" or "update" label goes through the space
                    // check, and a "read" label opens the reader.
                    if (btn_sbdbuy.getText().toString().equalsIgnoreCase(getResources().getString(R.string.download))) {
                        CheckEnoughSpaceAndStartDownload();
                    } else if (btn_sbdbuy.getText().toString().equalsIgnoreCase(getResources().getString(R.string.read))) {
                        checkReadingModeAndOpenMagzine();
                    } else if (btn_sbdbuy.getText().toString().equalsIgnoreCase(getResources().getString(R.string.update))) {
                        CheckEnoughSpaceAndStartDownload();
                    } else if (btn_sbdbuy.getText().toString().equalsIgnoreCase(getResources().getString(R.string.no_subsciption_after_login))) {
                        // This label is set when the price marks the edition as login-only and the
                        // user is already logged in. The purchase flow then starts through
                        // callNoSubscriptionFlow.
                        callNoSubscriptionFlow();
                    } else if (btn_sbdbuy.getText().toString().contains(Core.getInstance().getCoreSetup().getAppContext().getString(R.string.buy))) {
                        // The buy label is built as the buy text followed by a formatted price, so
                        // it is matched with contains rather than equality. Without a current
                        // edition the tap is only logged.
                        if (magazineDetailObj != null) {
                            PRODUCT_ID = magazineDetailObj.storeKitIdentifier;
                            Log.d("billing", " Buy onClick: " + PRODUCT_ID);
                            try {
                                // The edition is saved to the file "MAGAZINE_OBJ_SBDETAIL" before
                                // the purchase is launched. onPurchasesUpdated, onAlertClicked and
                                // onAlertClickedUpdated read it back from there, because they may
                                // run after this fragment's fields were reset.
                                BaseFileUtility.writeObject(getActivity(), "MAGAZINE_OBJ_SBDETAIL", magazineDetailObj);
                                Log.d("billing", "launchPurchaseFlow: getActivity::" + getActivity());
                                Log.d("billing", "launchPurchaseFlow: Context::" + context);
                                Log.d("billing", "launchPurchaseFlow: isAdded::" + isAdded());
                                // The purchase flow is launched only while the fragment is
                                // attached. Otherwise the tap does nothing beyond saving the
                                // edition.
                                if (isAdded()) {
                                    CoreKIWIActivity.launchPurchaseFlow(context, magazineDetailObj, SigleBrandDetailFragment.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
                            }
                        } else {
                            Log.d("billing", " Buy onClick: magazineDetailObj NULL");
                        }
                    }
                }
            });
            btn_sbdsubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The subscribe button opens a web page (the edition's promo URL or the global
                    // subscribe URL) when MagazineDetailOpenSubscribeURL is set, and otherwise
                    // adds the subscription fragment.
                    if (KIWIConstants.MagazineDetailOpenSubscribeURL) {
                        Log.i("mytag", "SBDF: CLick On if Condition");
                        openPromoURL();
                    } else {
                        Log.i("mytag", "SBDF: CLick On else Condition");
                        openSubscriptionsFragment();
                    }
                }
            });
            btn_sbdpreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview is downloaded in a background task that shows the shared loader
                    // until the file arrives.
                    new ShowPreviewPDFTask().execute("");
                }
            });
            btn_sbdfavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon and isFavorite are flipped first and the favorite store is updated
                    // afterwards. setFavoriteEdition restores the real state the next time an
                    // edition is shown.
                    if (isFavorite) {
                        btn_sbdfavorite.setImageResource(R.drawable.fav_no_new);
                        isFavorite = false;
                        FileUtility.removeFavoriteMagazine(getActivity(), magazineDetailObj);
                    } else {
                        btn_sbdfavorite.setImageResource(R.drawable.fav_yes_new);
                        isFavorite = true;
                        FileUtility.addMagazineToFavorite(getActivity(), magazineDetailObj);
                    }
                }
            });
            btn_sbdindex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOverlayScreen(KIWIConstants.INDEX);
                }
            });
            btn_sbddesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOverlayScreen(KIWIConstants.DESC);
                }
            });
            btn_sbdhighlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOverlayScreen(KIWIConstants.HIGHLIGHT);
                }
            });
            btn_sbdlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btn_sbdlogin.getText().toString().equalsIgnoreCase(getResources().getString(R.string.download_login))) {
                        // A label of download_login means setValidTextDetails found the edition
                        // login-only. If checkNegative still holds for the stored price, the user
                        // logs in and buys in one step through callDownloadLoginFlow; otherwise
                        // only the login dialog opens.
                        if (magazineDetailObj.checkNegative(magazineDetailObj.price)) {
                            callDownloadLoginFlow();
                        } else {
                            login();
                        }
                    } else {
                        Log.d("mytag", "onClick: Inloggen Button Clicked....SSSS ");
                        login();
                    }
                }
            });
            iv_sbdmagaine_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cover tap reads the login state again, because a login may have finished
                    // since the last read. A logged-in user, or any user of a free edition, gets
                    // the main button's action; others get the preview, if previews are enabled.
                    loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
                    Log.d("mytag", "onClick: loggedIn:: " + loggedIn);
                    Log.d("mytag", "onClick: isFree:: " + isFree);
                    if (loggedIn || isFree) {
                        btn_sbdbuy.performClick();
                    } else {
                        if (KIWIConstants.showNewSingleBrandPreviewButton) {
                            new ShowPreviewPDFTask().execute("");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onCreateView: EX:" + e);
        }
        return rootView;
    }

    /**
     * Adds the subscription fragment on top of the activity's content container under the tag
     * "subscribe_dialog". It is not put on the back stack. The isNewSubscriptionUI flag follows
     * showAllServicesAndSetting, and isFromSubscribeBottom is always true from here.
     */
    private void openSubscriptionsFragment() {
        try {
            Subscribe_Dailog fragment = new Subscribe_Dailog();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Bundle bundle = new Bundle();
            if (KIWIConstants.showAllServicesAndSetting) {
                bundle.putBoolean("isNewSubscriptionUI", true);
            } else {
                bundle.putBoolean("isNewSubscriptionUI", false);
            }
            bundle.putBoolean("isFromSubscribeBottom", true);
            fragment.setArguments(bundle);
            ft.add(CoreKIWIActivity.getkiwicontent_layout(), fragment, "subscribe_dialog");
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "openSubscriptionsFragment: EX:" + e);
        }
    }

    /**
     * Called by the login dialog once login succeeds. It hides the login button and reloads active
     * subscriptions. Their arrival in onActiveSubscriptionLoaded prices the current edition again,
     * which relabels the main button for the logged-in user.
     */
    @Override
    public void onLoggedInComplete() {
        try {
            Log.d("mytag", "onLoggedInComplete: SBDetail");
            btn_sbdlogin.setVisibility(View.GONE);
            getActiveSubscriptions();
            NewSingleBrandViewFragment sbViewFrag = new NewSingleBrandViewFragment();
            sbViewFrag.onLoggedInComplete();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onLoggedInComplete: EX:" + e);
        }
    }

    /**
     * Registered in onResume for the action "TAG_REFRESH" and unregistered in onPause. Each
     * broadcast prices the current edition again, so the buttons follow changes made elsewhere in
     * the app.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("billing", "RefreshReceiver  onReceive.............................");
            refresh();
        }

    }

    /**
     * Receives the article list requested in setSingleMagazineData. A non-empty list replaces
     * articlesList and shows the index button, an empty list hides the button, and a null list
     * changes nothing.
     */
    @Override
    public void Onmagazinecontentloaded(List<MagazineDetailcontentDto> articles, long magazineid) {
        if (articles != null) {
            if (articlesList == null) {
                articlesList = new ArrayList<>();
            }
            if (articles.size() > 0) {
                articlesList = articles;
                Log.d("mytag", "Onmagazinecontentloaded: articles::" + articles.size());
                Log.d("mytag", "Onmagazinecontentloaded: articlesList::" + articlesList.size());
                btn_sbdindex.setVisibility(View.VISIBLE);
            } else {
                btn_sbdindex.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads the content file for one edition id into that edition's folder, off the main
     * thread. It then hands the file path to getRelatedEditions on the main thread. If the
     * download gives no file, the path lookup throws, and the exception is only logged.
     */
    public class RelatedEditionTask extends AsyncTask<String, Void, Void> {
        private long id;
        private File file;

        public RelatedEditionTask(long magId) {
            this.id = magId;
        }

        @Override
        protected void onPreExecute() {
            Log.d("mytag", "RelatedEditionTask: onPreExecute " + id);
        }

        @Override
        protected Void doInBackground(String... p) {
            file = InternetUtility.downloadToFile(CoreApiConstants.getMagazineContentUrl(id), CoreConstant.getMagazineFolder(id) + "/", true);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                Log.d("mytag", "RelatedEditionTask: onPostExecute " + result);
                Log.d("mytag", "RelatedEditionTask: onPostExecute " + file.getPath());
                getRelatedEditions(file.getPath(), id);
            } catch (Exception e) {
                Log.d("mytag", "onPostExecute: RelatedEditionTask:: " + e);
            }
        }
    }

    /**
     * Starts a download for the current edition once storage allows it. It checks internal space
     * first, then external. With neither available it shows an alert with the free external space
     * and stops. When only external storage has room, it asks whether to switch and waits for
     * onStorageAlertClicked, which taps the main button again. hasSpace caches a positive result,
     * so later taps skip these checks.
     */
    private void CheckEnoughSpaceAndStartDownload() {
        try {
            okToContinue = true;
            if (!hasSpace) {
                hasSpace = CoreConstant.hasEnoughSpaceInternal(Core.getInstance().getCoreSetup().getAppContext());
                Log.d("mytag", "onClick: hasEnoughSpaceInternal: " + hasSpace);
                if (!hasSpace) {
                    if (!CoreConstant.hasEnoughSpaceExternal(getActivity())) {
                        long freeSpace = CoreConstant.getFreeDiskSpaceFromExternalStorage(Core.getInstance().getCoreSetup().getAppContext());
                        Log.d("mytag", "onClick: freespace: " + freeSpace);
                        // A result of -1 means no external card was found, and the alert then
                        // reports a free space of 0 instead of -1.
                        if (freeSpace == -1) {
                            Log.d("mytag", "No SDcard available: ");
                            CommonUtility.showAlert(getActivity(), getString(R.string.error_diskspace_title), getString(R.string.error_diskspace_text, CoreConstant.formatDiskSpace(Core.getInstance().getCoreSetup().getAppContext(), 0)));
                            return;
                        } else {
                            Log.d("mytag", "Not enough space in SDCard..");
                            CommonUtility.showAlert(getActivity(), getString(R.string.error_diskspace_title), getString(R.string.error_diskspace_text, CoreConstant.formatDiskSpace(Core.getInstance().getCoreSetup().getAppContext(), freeSpace)));
                            return;
                        }
                    } else {
                        // The download must wait for the user's storage choice, so this tap does
                        // not start it.
                        okToContinue = false;
                        CommonUtility.showStorageAlert(getActivity(), getActivity().getResources().getString(R.string.storage_switch_title), getActivity().getResources().getString(R.string.storage_switch_message), this);
                    }
                }
            } else {
                Log.d("mytag", "onClick: hasSpace else");
            }
            // A free edition that needs a login is not downloaded for a guest. The activity's
            // login is started instead, and the user has to tap again afterwards.
            if (btn_sbdbuy.getText().toString().equalsIgnoreCase(getResources().getString(R.string.download)) && CoreConstant.loginRequiredForFreeMagazines && !loggedIn) {
                okToContinue = false;
                if (getActivity() instanceof CoreKIWIActivity) {
                    ((CoreKIWIActivity) getActivity()).callLogin();
                }
            }

            if (okToContinue) {
                // The edition content is downloaded here only when the reader is set to the PDF
                // download option.
                if (ReaderConstants.downloadOption == ReaderConstants.DownloadOptions.PDF) {
                    startDownload(false);
                }
            }
            Log.d("mytag", "isFromReceiver: " + isFromReceiver);
            // Receiver-triggered calls also download the related edition. This step does not check
            // okToContinue, and the flag is reset at once so that plain taps skip it.
            if (isFromReceiver) {
                startDownloadRelatedEdition(false, relatedEditionMagazineDetailObj);
                isFromReceiver = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "CheckEnoughSpaceAndStartDownload: EX:" + e);
        }
    }

    /**
     * Makes the given edition the current one before anything else. onMagazineContentDownloaded
     * compares event ids with magazineDetailObj, so progress and completion for this download
     * update this screen. Both branches of redownload delete the edition's folder first; the
     * second branch ignores a failed deletion. The download queue's answer is reported with a
     * toast when it is full or already holds this edition.
     */
    private void startDownloadRelatedEdition(boolean redownload, MagazineDetailDto magazineDetailObject) {

        try {
            this.magazineDetailObj = magazineDetailObject;
            magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(getActivity());
            Log.d("mytag", "NewSB startDownload: " + magazineDetailObj.title);
            if (InternetUtility.isInternetAvailable(getActivity())) {
                currentDownloadList = FileUtility.getDownloadMagazineHashmap(Core.getInstance().getCoreSetup().getAppContext());
                if (currentDownloadList == null)
                    currentDownloadList = new HashMap<>();
                currentDownloadList.put("magazine_" + magazineDetailObj.id, Long.valueOf(magazineDetailObj.id).intValue());
                btn_sbdbuy.setText(R.string.downloading);
                if (redownload) {
                    File magazineDirectory = new File(CoreConstant.getMagazineFolder(magazineDetailObj.id));
                    FileUtility.deleteDirectory(magazineDirectory);
                } else {
                    try {
                        File magazineDirectory = new File(CoreConstant.getMagazineFolder(magazineDetailObj.id));
                        FileUtility.deleteDirectory(magazineDirectory);
                    } catch (Exception ignored) {

                    }
                }
                try {
                    Log.e("MDFK", "startDownload: " + redownload);
                    magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(getActivity());
                    QueueHandler.AddQueueStatus status = Magazine.startDownloadingMagazineContent(getActivity(), magazineDetailObj, CoreConstant.getMagazineFolder());
                    Log.d("mytag", "startDownload: " + status);
                    if (status == QueueHandler.AddQueueStatus.queueOverFlow) {
                        Toast.makeText(getContext(), getResources().getString(R.string.wait_remaining_downloaded), Toast.LENGTH_LONG).show();

                    } else if (status == QueueHandler.AddQueueStatus.alreadyInQueue) {
                        Toast.makeText(getContext(), getResources().getString(R.string.magazine_already_downloading), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Log.d("mytag", "startDownload: EX:" + ex);
                }
            } else {
                CommonUtility.showToast(getActivity(), getString(R.string.no_internet_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "startDownload: EX:" + e);
        }
    }

    /**
     * Gets the edition list and ends in Onmagazineloaded, either at once or when a network load
     * returns. Without saved stores it stops quietly. With an empty type it reuses the bundle list
     * or loads stores.get(index) from the network. With a type set it reads the matching local
     * list and falls back to the network when that list is null or empty.
     */
    private void getAllMagazinesList() {
        try {

            stores = FileUtility.getStores(getActivity());
            if (stores == null)
                return;
            if (type.isEmpty()) {
                if (all_magazines != null && all_magazines.size() > 0) {
                    // Here pos is passed as Onmagazineloaded's index parameter, and that parameter
                    // hides the field of the same name inside that method.
                    Onmagazineloaded(all_magazines, pos);
                } else {
                    Log.d("mytag", "loadMagazines: stores " + stores.size() + "Index:" + index);
                    String magazineUrl = "";
                    // useNewURLNewSB only chooses the URL builder on this path. The type-based
                    // fallbacks below always use getMagazines.
                    if (CoreConstant.useNewURLNewSB) {
                        magazineUrl = CoreApiConstants.getMagazinesNew(stores.get(index).storeKey);
                    } else {
                        magazineUrl = CoreApiConstants.getMagazines(stores.get(index).storeKey);
                    }
                    Log.d("mytag", "loadMagazines: magazineUrl " + magazineUrl);
                    Article.startLoadingArticles_returnThread(magazineUrl, index, this);
                }
            } else {
                try {
                    Log.d("mytag", "getAllMagazinesList: Switch type::" + type);
                    Log.d("mytag", "getAllMagazinesList: Switch index::" + index);
                    // The "all" case and the default case read the same per-store list, so an
                    // unknown type behaves like "all".
                    switch (type) {
                        case "lastadded":
                            all_magazines = FileUtility.getmagazine_lastadded(getActivity());
                            Log.d("mytag", "getAllMagazinesList: Switch lastadded::");
                            break;
                        case "downloaded":
                            all_magazines = FileUtility.getDownloadedMagazineList(getActivity());
                            Log.d("mytag", "getAllMagazinesList: Switch downloaded::");
                            break;
                        case "personel":
                            all_magazines = FileUtility.getpersonal_listing(getActivity());
                            Log.d("mytag", "getAllMagazinesList: Switch personel::");
                            break;
                        case "all":
                            all_magazines = FileUtility.getmagazine(getActivity(), index);
                            Log.d("mytag", "getAllMagazinesList: Switch all::");
                            break;
                        default:
                            all_magazines = FileUtility.getmagazine(getActivity(), index);
                            Log.d("mytag", "getAllMagazinesList: Switch default::");
                    }
                    if (all_magazines != null) {
                        Log.d("mytag", "getAllMagazinesList: switch all_magazines::" + all_magazines.size());
                        if (all_magazines.size() > 0) {
                            Log.i("mytag", "all_magazines size greater then zero if Condition");
                            Onmagazineloaded(all_magazines, index);
                        } else {
                            Log.d("mytag", "getAllMagazinesList loadMagazines: stores " + stores.size() + " Index:" + index);
                            Log.i("mytag", "loadMagazines all_magazines size greater then zero else Condition");
                            String magazineUrl = CoreApiConstants.getMagazines(stores.get(index).storeKey);
                            Log.d("mytag", "getAllMagazinesList loadMagazines: magazineUrl " + magazineUrl);
                            Article.startLoadingArticles_returnThread(magazineUrl, index, this);
                        }

                    } else {
                        Log.d("mytag", "getAllMagazinesList loadMagazines: stores " + stores.size() + " Index:" + index);
                        Log.i("mytag", "loadMagazines all_magazines size else Condition storeKey::" + CoreConstant.storeKey);
                        Log.i("mytag", "loadMagazines all_magazines size else Condition");
                        String magazineUrl = CoreApiConstants.getMagazines(stores.get(index).storeKey);
                        Log.d("mytag", "getAllMagazinesList loadMagazines: magazineUrl " + magazineUrl);
                        Article.startLoadingArticles_returnThread(magazineUrl, index, this);
                    }
                } catch (Exception ex) {
                    Log.d("mytag", "getAllMagazinesList loadMagazines: EXC1: " + ex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getAllMagazinesList: EX:" + e);
        }
    }

    /**
     * Does nothing unless claimFunctionality is on. An edition already saved as claimed hides the
     * claim button at once. Otherwise the voucher service is asked, at most once per instance
     * because checkClaimVoucher guards the call.
     */
    private void checkClaimDetails(String magId) {
        if (KIWIConstants.claimFunctionality) {
            try {
                Log.i("mytag", "MagzineId::" + magId);
                if (BaseFileUtility.checkClaimedEdition(context, magId)) {
                    btn_claim.setVisibility(View.GONE);
                } else {
                    if (checkClaimVoucher) {
                        checkVoucherStatus(magId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("mytag", "MagzineId Details Exception::" + e);
            }
        }
    }

    /**
     * Binds every view and reads the arguments that the later loading steps use. It also registers
     * this fragment as the global content-download listener and applies fonts and the visibility
     * flags of the optional buttons. The claim button is set up in separate try blocks, so it is
     * configured even when the main block fails partway through.
     */
    private void initSigleBrandLayout(View view) {
        try {
            iv_sbdmagaine_image = view.findViewById(R.id.iv_sbdmagaine_image);
            ll_single_brandd_view = view.findViewById(R.id.ll_single_brandd_view);
            ll_sbd_all_magazines = view.findViewById(R.id.ll_sbd_all_magazines);
            ll_adview_sbdetail = view.findViewById(R.id.ll_adview_sbdetail);
            ll_sbd_topbar = view.findViewById(R.id.ll_sbd_topbar);
            ll_related_editions = view.findViewById(R.id.ll_related_editions);
            rv_relatedEdition = view.findViewById(R.id.releted_edition_rv);
            tv_relatededition_title = view.findViewById(R.id.relatededition_title);

            btn_sbdpreview = view.findViewById(R.id.btn_sbdpreview);
            btn_sbdfavorite = view.findViewById(R.id.btn_sbdfavorite);
            btn_sbddesc = view.findViewById(R.id.btn_sbddesc);
            btn_sbdindex = view.findViewById(R.id.btn_sbdindex);
            btn_sbdhighlight = view.findViewById(R.id.btn_sbdhighlight);
            spLib = new SPLib(getActivity());
            tv_edition_detail_title = view.findViewById(R.id.tv_new_edition_detail_title);
            tv_sbd_back = view.findViewById(R.id.tv_sbd_back);
            btn_sbdbuy = view.findViewById(R.id.btn_sbdbuy);
            btn_sbdsubscribe = view.findViewById(R.id.btn_sbdsubscribe);
            btn_sbdlogin = view.findViewById(R.id.btn_sbdlogin);
            btn_claim = view.findViewById(R.id.btn_claim);
            tv_download_status = view.findViewById(R.id.tv_downloadd_status);
            tv_download_progress = view.findViewById(R.id.tv_downloadd_progress);
            loader_sb = view.findViewById(R.id.loader_sbd);
            circularbar_sb = view.findViewById(R.id.circularbar_sbd);
            btn_sbdbuy.setBackgroundResource(R.drawable.rounded_button_buy);
            btn_sbdlogin.setBackgroundResource(R.drawable.rounded_button_login);
            btn_sbdsubscribe.setBackgroundResource(R.drawable.rounded_button_subscribe);
            all_magazines_updated_list = new ArrayList<>();
            // Only one content-download listener is held globally, and registering here makes this
            // fragment the receiver of progress and completion events. onResume registers it
            // again, in case another screen took over the listener in the meantime.
            Core.getInstance().getCoreSetup().setOnMagazineContentDownloadListener(this);

            if (CoreConstant.hideSigleBrandDetailsHeader) {
                ll_sbd_topbar.setVisibility(View.GONE);
            } else {
                ll_sbd_topbar.setVisibility(View.VISIBLE);
            }
            // With a single font, the four action buttons get the regular face; with two or more,
            // they get the bold face from fontsList[1].
            if (fontChangeManual) {
                if (fontsList.length > 0) {
                    if (fontsList.length == 1) {
                        textRegular(btn_sbdbuy);
                        textRegular(btn_sbdsubscribe);
                        textRegular(btn_sbdlogin);
                        textRegular(btn_claim);
                    } else {
                        textBold(btn_sbdbuy);
                        textBold(btn_sbdsubscribe);
                        textBold(btn_sbdlogin);
                        textBold(btn_claim);
                    }
                }
            }
            if (fontChangeManual) {
                if (fontsList.length > 0) {
                    textBold(tv_edition_detail_title);
                    textRegular(tv_sbd_back);

                } else {
                    textRegular(tv_edition_detail_title);
                    textRegular(tv_sbd_back);
                }
            }

            loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
            try {
                // Recognised argument keys are MagazineDetailObj, allEditionList, POS, Index, Type
                // and EditionID. When allEditionList is missing, all_magazines becomes an empty
                // list, and getAllMagazinesList then takes the network or type path.
                if (getArguments() != null) {
                    Bundle bundle = getArguments();
                    if (bundle.containsKey("MagazineDetailObj")) {
                        magazineDetailObj = (MagazineDetailDto) bundle.getSerializable("MagazineDetailObj");
                        if (magazineDetailObj != null) {
                            Log.d("mytag", "magazineDetailObj SBD:..............:" + magazineDetailObj.title);
                        }
                        Log.d("mytag", "initSigleBrandLayout: magazineDetailObj received..pos::" + pos + "index::" + index);
                    }

                    if (bundle.containsKey("allEditionList")) {
                        all_magazines = (List<MagazineDetailDto>) bundle.getSerializable("allEditionList");
                        Log.d("mytag", "initSigleBrandLayout: allEditionList received.....::" + all_magazines.size());
                    } else {
                        all_magazines = new ArrayList<>();
                    }
                    if (bundle.containsKey("POS")) {
                        pos = bundle.getInt("POS");
                    }
                    if (bundle.containsKey("Index")) {
                        index = bundle.getInt("Index");
                    }
                    if (bundle.containsKey("Type")) {
                        type = bundle.getString("Type");
                    }
                    if (bundle.containsKey("EditionID")) {
                        editionId = bundle.getString("EditionID");
                        Log.d("mytag", "initSigleBrandLayout: EditionID received...." + editionId);
                    }
                    Log.d("mytag", "initSigleBrandLayout: ..type::" + type);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("mytag", "initSigleBrandLayout: Exc:" + ex);
            }
            tv_sbd_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
            // Each optional button's visibility comes from its own constant. The index and
            // description buttons are switched again later, depending on whether the current
            // edition has articles or a description.
            if (KIWIConstants.showNewSingleBrandPreviewButton) {
                btn_sbdpreview.setVisibility(View.VISIBLE);
            } else {
                btn_sbdpreview.setVisibility(View.GONE);
            }

            if (KIWIConstants.showNewSingleBrandFavoriteButton) {
                btn_sbdfavorite.setVisibility(View.VISIBLE);
            } else {
                btn_sbdfavorite.setVisibility(View.GONE);
            }

            if (KIWIConstants.showNewSingleBrandIndexButton) {
                btn_sbdindex.setVisibility(View.VISIBLE);
            } else {
                btn_sbdindex.setVisibility(View.GONE);
            }

            if (KIWIConstants.showNewSingleBrandDescButton) {
                btn_sbddesc.setVisibility(View.VISIBLE);
            } else {
                btn_sbddesc.setVisibility(View.GONE);
            }

            if (KIWIConstants.showNewSingleBrandHighlightButton) {
                btn_sbdhighlight.setVisibility(View.VISIBLE);
            } else {
                btn_sbdhighlight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "initSigleBrandLayout: EX:" + e);
        }

        try {
            if (CoreConstant.voucherClaimProcess) {
                btn_claim.setVisibility(View.VISIBLE);
            } else {
                btn_claim.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.d("mytag", "initSigleBrandLayout EXCCC: " + ex);
        }
        try {
            // The claim button sends a guest to login first. A logged-in user gets the voucher
            // dialog for the current edition's id. When a voucher is confirmed, the fragment view
            // is rebuilt and the positive result dialog is shown, unless ClaimLoginRequired is set
            // and loggedIn, as read when the button was tapped, is false.
            btn_claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
                    Log.d("mytag", "SigleBrandDetailsFragmentCheckLoginOnClaimButtonClick:" + loggedIn);
                    if (!loggedIn) {
                        login();
                    } else if (loggedIn) {
                        Voucher_Dailog_fragment fragment = new Voucher_Dailog_fragment();
                        Bundle arg = new Bundle();
                        Log.d("mytag", "MagazineDetailsId:" + magazineDetailObj.id);
                        arg.putLong("magId", magazineDetailObj.id);
                        fragment.setArguments(arg);
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        fragment.setOnVoucherPositiveClaimListner(new Voucher_Dailog_fragment.VoucherPositiveClaimListner() {
                            @Override
                            public void OnPositiveButtonClicked(Voucher vaucherDetails) {
                                Log.d("mytag", "SingleBrandDetailsFragment::OnPositiveButtonClicked: Claim");
                                if (KIWIConstants.ClaimLoginRequired) {
                                    Log.d("mytag", "SingleBrandDetailsFragment::loggedIn:" + loggedIn);
                                    if (loggedIn) {
                                        refreashFragment();
                                        startPositiveButtonClickedListner(vaucherDetails);
                                    } else {
                                        showLoginRequiredDialog(context.getResources().getString(R.string.claim_login_required_string));
                                    }
                                } else {
                                    refreashFragment();
                                    startPositiveButtonClickedListner(vaucherDetails);
                                }
                            }
                        });
                        fragment.show(ft, "login_dialog");
                    }
                }
            });
        } catch (Exception e) {
            Log.d("mytag", "initSigleBrandLayout btn claim: EXC::" + e);
        }
    }

    /**
     * Asks the voucher service about one edition, using a URL built from the store key and the
     * edition id. The first answer turns off further checks. A null voucher hides the claim
     * button. A positive voucher shows the button only if the edition is already saved as claimed.
     * A non-positive voucher shows it.
     */
    void checkVoucherStatus(String magId) {
        try {
            String url = CoreApiConstants.getCheckVoucherURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), context, "" + magId);
            Log.d("mytag", "checkVoucherStatus: claim MagazineDetail url: " + url);
            Magazine.startLoadingVouchers(url, new Magazine.OnVoucherLoadListner() {
                @Override
                public void onVoucherLoaded(Voucher voucherDetails) {
                    try {
                        checkClaimVoucher = false;
                        if (voucherDetails == null) {
                            btn_claim.setVisibility(View.GONE);
                            return;
                        }
                        Log.d("mytag", "checkVoucherStatus: Voucher Details: " + voucherDetails.status);
                        Log.d("mytag", "checkVoucherStatus: voucher.isVaucherIsPositive(): " + voucherDetails.isVaucherIsPositive());
                        if (voucherDetails.isVaucherIsPositive()) {
                            Log.d("mytag", "checkVoucherStatus: Magzine ID Details: " + magazineDetailObj.id);
                            Log.d("mytag", "checkVoucherStatus: Magzine Details:isVaucherIsPositive::If Condition");
                            Log.d("mytag", "checkVoucherStatus: Magzine Details:checkClaimedEdition::" + BaseFileUtility.checkClaimedEdition(context, String.valueOf(magazineDetailObj.id)));
                            if (!BaseFileUtility.checkClaimedEdition(context, String.valueOf(magazineDetailObj.id))) {
                                btn_claim.setVisibility(View.GONE);
                            } else {
                                btn_claim.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Log.d("mytag", "checkVoucherStatus: Magzine Details:isVaucherIsPositive::Else Condition");
                            btn_claim.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Log.d("mytag", "onVoucherLoaded: EXC:: " + e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "checkVoucherStatus: EXC: " + e);
        }
    }

    /**
     * After a confirmed claim, the ID of the first voucher data item is saved as a claimed
     * edition, and then the positive result dialog is shown. A null voucher does nothing. An empty
     * or null item list skips the saving step but still shows the dialog.
     */
    void startPositiveButtonClickedListner(Voucher vaucherDetails) {
        try {
            Log.d("mytag", "SigleBrandDetailsFragment:startPositiveButtonClickedListner: ");
            Log.d("mytag", "SigleBrandDetailsFragment:VoucherDetails:" + vaucherDetails);
            if (vaucherDetails != null) {

                if (vaucherDetails.dataItems != null) {
                    if (vaucherDetails.dataItems.size() > 0) {
                        Log.d("mytag", "SigleBrandDetailsFragment:startPositiveButtonClickedListner: " + vaucherDetails.dataItems.size());
                        DataItemsVoucher dataItemsVoucher = vaucherDetails.dataItems.get(0);
                        Log.d("mytag", "SigleBrandDetailsFragment:startPositiveButtonClickedListner: dataItemsVoucher ID::" + dataItemsVoucher.ID);
                        Log.d("mytag", "SigleBrandDetailsFragment:startPositiveButtonClickedListner: dataItemsVoucher Title::" + dataItemsVoucher.Title);
                        FileUtility.saveClaimedEdition(context, dataItemsVoucher.ID);
                    }
                } else {
                    Log.d("mytag", "SigleBrandDetailsFragment:startPositiveButtonClickedListner: dataItemsVoucher Null..");
                }

                Voucher_Positive_Dailog_fragment fragment = new Voucher_Positive_Dailog_fragment(vaucherDetails);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                fragment.show(ft, "login_dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "SigleBrandDetailsFragment:startPositiveButtonClickedListner: EXC: " + e);
        }
    }

    /**
     * Shows a plain message dialog whose only button, OK, dismisses it.
     */
    private void showLoginRequiredDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Central handler for a loaded edition list. It picks the shown edition by pos, or by
     * editionId when one was given, draws it, and rebuilds the strip without it. The parameter
     * index hides the field, so the store stepping below changes only the local copy. For example,
     * with three stores and the id in the last one, the first two calls find no match and request
     * index 1 and then index 2, and the third call matches and dismisses the loader.
     */
    @Override
    public void Onmagazineloaded(List<MagazineDetailDto> magazines, int index) {
        try {
            if (magazines != null) {
                Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded: all_magazines:: " + magazines.size());
                Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded: index:: " + index);


                // all_magazines is replaced by the newest list, while the strip list is appended
                // to. It is cleared only before the next store is requested.
                all_magazines = magazines;
                all_magazines_updated_list.addAll(magazines);
                if (magazines.size() > 0) {
                    // The loaded list is indexed with pos directly. A pos past the end throws, and
                    // the outer catch then skips drawing the edition.
                    if (pos != -1) {
                        magazineDetailObj = magazines.get(pos);
                    }
                    if (!editionId.isEmpty()) {
                        Log.d("mytag", "Onmagazineloaded editionId:... " + editionId);
                        // The loader is created once for the whole search across stores. Later
                        // calls find it already set and leave it showing.
                        if (myLoader == null) {
                            myLoader = ReaderConstants.showDialog(getActivity());
                            myLoader.show();
                            myLoader.setCanceledOnTouchOutside(true);
                        } else {
                            Log.d("mytag", "Onmagazineloaded: myLoader already visible. ");
                        }
                        boolean isMatchFound = false;
                        for (int i = 0; i < magazines.size(); i++) {
                            Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded: all_magazines id::" + magazines.get(i).id);
                            Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded: editionId::" + editionId);

                            // editionId is parsed again on every comparison. A non-numeric value
                            // throws NumberFormatException, which the outer catch only logs.
                            if (magazines.get(i).id == Long.parseLong(editionId)) {
                                isMatchFound = true;
                                magazineDetailObj = magazines.get(i);
                                if (myLoader != null) {
                                    myLoader.dismiss();
                                }
                                Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded: SBDetail editionId found.................:: ");
                                break;
                            }
                        }
                        Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded isMatchFound::: " + isMatchFound);
                        if (!isMatchFound) {
                            Log.d("mytag", "Onmagazineloaded: No match found!!!");
                            // No match in this list means the next store's list is loaded, and its
                            // result re-enters this method. Once the local index reaches
                            // stores.size(), no further list is requested.
                            index++;
                            if (index < stores.size()) {
                                all_magazines_updated_list.clear();
                                Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded loadMagazines: stores " + stores.size() + "Index:" + index);
                                String magazineUrl = CoreApiConstants.getMagazines(stores.get(index).storeKey);
                                Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded loadMagazines: magazineUrl " + magazineUrl);
                                Article.startLoadingArticles_returnThread(magazineUrl, index, this);
                            }
                        }
                    } else {
                        Log.d("mytag", "loadMagazines SBDetail Onmagazineloaded: editionId empty... ");
                    }
                    // Logged-in users also reload their active subscriptions, which re-prices the
                    // edition when they arrive.
                    loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
                    if (loggedIn) {
                        getActiveSubscriptions();
                    }
                    // The current edition is drawn on every call, including calls where the search
                    // for editionId did not match yet. The strip below is built from that call's
                    // list.
                    setSingleMagazineData(magazineDetailObj);
                    // The shown edition is removed from the strip list using its equals method, so
                    // the strip lists only the other editions.
                    all_magazines_updated_list.remove(magazineDetailObj);
                    Log.d("mytag", "loadMagazines Onmagazineloaded: all_magazines_updated_list:: " + all_magazines_updated_list.size());
                    addAllMagazineList(all_magazines_updated_list, index);
                }
            } else {
                Log.d("mytag", "loadMagazines All Magazines NULL.......... ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "loadMagazines Onmagazineloaded: EX:" + e);
        }
    }

    /**
     * Clears the strip container and inflates one titled row holding a horizontal LinearLayout
     * tagged with the store index. add_data_magazine fills the first page of that row. An empty
     * list leaves the container empty. Tapping the row's LinearLayout appends the next page
     * through add_data_magazine_more; the "more" tile triggers that tap by calling performClick on
     * it.
     */
    private void addAllMagazineList(List<MagazineDetailDto> all_magazines_updated_list, int index) {
        try {
            Log.d("mytag", "add_data.....: ");
            Log.e("mytag", "AddData:" + ll_sbd_all_magazines.getChildCount());
            if (ll_sbd_all_magazines.getChildCount() > 0) {
                ll_sbd_all_magazines.removeAllViews();
            }
            Log.e("mytag", "List Size" + all_magazines_updated_list.size());
            if (all_magazines_updated_list.size() != 0) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = vi.inflate(R.layout.sb_horizontal_listview_item, null);
                TextView tv_item_title = v.findViewById(R.id.listview_item_title);
                if (fontChangeManual) {
                    if (fontsList.length > 0) {
                        textRegular(tv_item_title);
                    }
                }
                tv_item_title.setText(getActivity().getResources().getString(R.string.all_expenses));
                LinearLayout hlv_ll = v.findViewById(R.id.hlv_ll);
                hlv_ll.setTag(index);
                hlv_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        // The clicked view carries the tag itself, so findViewWithTag returns the
                        // same LinearLayout, which then receives the next page.
                        LinearLayout hlv_ll = v.findViewWithTag(position);
                        add_data_magazine_more(all_magazines_updated_list, hlv_ll, position);
                    }
                });
                ll_sbd_all_magazines.addView(v);
                add_data_magazine(all_magazines_updated_list, hlv_ll, txtmore, String.valueOf(magazineDetailObj.id));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "addAllMagazineList: EX:" + e);
        }
    }


    /**
     * The long id goes through String and Integer.parseInt to match the int lookup of the
     * favorites store. An id outside the int range throws, and the catch leaves the icon and
     * isFavorite unchanged. A favorite found with the same id shows the filled icon; no favorite,
     * or a different id, shows the empty one.
     */
    private void setFavoriteEdition(long id) {
        Log.d("mytag", "setFavoriteEdition: ID:" + id);
        try {
            MagazineDetailDto magazineDetailDto = FileUtility.getFavoriteMagazine(getActivity(), Integer.parseInt(String.valueOf(id)));
            if (magazineDetailDto == null) {
                Log.d("mytag", "This is not Favorite Edition: NULL");
                btn_sbdfavorite.setImageResource(R.drawable.fav_no_new);
                isFavorite = false;
                Log.d("mytag", "This is not Favorite Edition: NULL");
            } else {
                magazineDetailDto = FileUtility.getFavoriteMagazine(getActivity(), Integer.parseInt(String.valueOf(id)));
                if (magazineDetailDto != null) {
                    if (magazineDetailDto.id == Integer.parseInt(String.valueOf(id))) {
                        btn_sbdfavorite.setImageResource(R.drawable.fav_yes_new);
                        isFavorite = true;
                        Log.d("mytag", "This is my Favorite Edition: ");
                    } else {
                        btn_sbdfavorite.setImageResource(R.drawable.fav_no_new);
                        isFavorite = false;
                        Log.d("mytag", "This is not Favorite Edition: ");
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.d("mytag", "Fav Edition: NumberFormatException::" + e);
        } catch (Exception e) {
            Log.d("mytag", "setFavoriteEdition:EXC:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the first page of the strip. Lists longer than more show more - 1 cells and a "more"
     * tile; shorter lists show every cell. For example, with more = 10: 25 items give 9 cells and
     * a tile, 11 items give 9 cells and a tile, and 10 items give 10 cells and no tile. Cell
     * labels are filled asynchronously by getUpdatedPrice, and cover images are loaded by edition
     * id.
     */
    private void add_data_magazine(List<MagazineDetailDto> all_magazines_updated_list, LinearLayout hlv_ll, TextView txt_more, String idList) {
        try {
            Log.d("mytag", "add_data_magazine:: " + all_magazines_updated_list.size());
            LayoutInflater inflater;
            int number;
            if (all_magazines_updated_list.size() > (more)) {
                number = (more) - 1;
            } else {
                number = all_magazines_updated_list.size();
            }
            View v;
            for (int i = 0; i < number; i++) {

                inflater = LayoutInflater.from(getActivity());
                //For Laying out the Layout.
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    v = inflater.inflate(R.layout.single_brand_horizontal_list_item_layout, null);
                } else {
                    v = inflater.inflate(R.layout.single_brand_horintallist_only_image_layout, null);
                }
                hlv_ll.addView(v);

                RelativeLayout rl_kiwi_magazine = v.findViewById(R.id.rl_kiwi_magazine);
                ImageView iv_item_image = v.findViewById(R.id.list_item_hlv);
                // With RemoveBackgroundMagazines set, the cell's background is dropped and the
                // cover's margins are set to zero, so the image fills the cell.
                if (KIWIConstants.RemoveBackgroundMagazines) {
                    rl_kiwi_magazine.setBackgroundResource(0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_item_image.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    iv_item_image.setLayoutParams(params);
                }
                TextView hlv_item_text_title = v.findViewById(R.id.hlv_item_text_type);
                TextView hlv_item_text_price = v.findViewById(R.id.hlv_item_text_bg);
                ImageView hlv_item_image_price_bg = v.findViewById(R.id.imageview_bg);
                RelativeLayout hlv_item_relativeLayout = v.findViewById(R.id.relativeLayout_item);
                LinearLayout ll_downlooad_or_not = v.findViewById(R.id.ll_download_or_not);
                String item_image = all_magazines_updated_list.get(i).thumbnail;
                MagazineDetailDto magazineObj = all_magazines_updated_list.get(i);
                iv_item_image.setTag(i + "," + index);
                // Text cells get their label from the same price logic as the main button, with
                // the label view passed in as the target. Image-only cells have no label to fill.
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    getUpdatedPrice(magazineObj, hlv_item_text_title);
                }
                int finalI = i;
                // Tapping a cell makes that edition the current one. The strip list is rebuilt
                // from all_magazines without it, the detail area is redrawn, and the whole strip
                // is rebuilt. So the previously shown edition moves back into the strip.
                iv_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("mytag", "Magazine Detail List click: " + finalI);
                        all_magazines_updated_list.clear();
                        all_magazines_updated_list.addAll(all_magazines);
                        Log.d("mytag", "onClick: all_magazines_updated_list1:: " + all_magazines_updated_list.size());
                        all_magazines_updated_list.remove(magazineObj);

                        Log.d("mytag", "onClick: all_magazines_updated_list2:: " + all_magazines_updated_list.size());
                        Log.d("mytag", "onClick: magazineDetailObj:: " + magazineObj.id);
                        setSingleMagazineData(magazineObj);

                        Log.d("mytag", "onClick: After setSingleMagazineData btn_sbdbuy:: " + btn_sbdbuy.getText().toString());
                        addAllMagazineList(all_magazines_updated_list, index);
                        Log.d("mytag", "onClick: After addAllMagazineList btn_sbdbuy:: " + btn_sbdbuy.getText().toString());
                    }
                });
                ll_downlooad_or_not.setTag(i + "," + index);
                // The cover is looked up by the edition id rather than the thumbnail URL read
                // above.
                CommonUtilityKIWI.cacheLoadingImage(getActivity(), String.valueOf(all_magazines_updated_list.get(i).id), iv_item_image);

            }
            // The tile is added after the cells. When tapped, it removes itself (the last child)
            // and taps the row, so the next page starts at the first index after the cells already
            // shown.
            if (all_magazines_updated_list.size() > more) {
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.sb_more_layout, null);
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.sb_more_layout_only_image, null);
                }
                RelativeLayout hlv_item_relativeLayout = v.findViewById(R.id.relativeLayout_item);
                hlv_item_relativeLayout.setTag(index);
                hlv_item_relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        int total_child = hlv_ll.getChildCount();
                        int magazineCount = all_magazines_updated_list.size();
                        hlv_ll.removeViewAt(hlv_ll.getChildCount() - 1);
                        hlv_ll.performClick();
                    }
                });
                hlv_ll.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "add_data_magazine: EX:" + e);
        }
    }

    /**
     * Appends the next page after the cells already in the row; the "more" tile is removed before
     * this runs. For example, with 25 items and more = 10, the row holds 9 cells, so remaining is
     * 16 and number is 18: cells 9 to 17 are added, followed by a new tile. The next tap finds 18
     * children and remaining 7, so number is 25 and cells 18 to 24 are added with no tile.
     */
    private void add_data_magazine_more(List<MagazineDetailDto> all_magazines_updated_list, LinearLayout hlv_ll, int index_new) {
        try {
            int child_no = hlv_ll.getChildCount();
            int magazineCount = all_magazines_updated_list.size();
            View v;
            LayoutInflater inflater;
            int remaining = magazineCount - child_no;
            int number;
            if (remaining > more) {
                number = (child_no + more) - 1;
            } else {
                number = all_magazines_updated_list.size();
            }
            for (int i = child_no; i < number; i++) {

                inflater = LayoutInflater.from(getActivity());
                //For Laying out the Layout.
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    v = inflater.inflate(R.layout.single_brand_horizontal_list_item_layout, null);
                } else {
                    v = inflater.inflate(R.layout.single_brand_horintallist_only_image_layout, null);
                }
                hlv_ll.addView(v);
                ImageView iv_item_image = v.findViewById(R.id.list_item_hlv);
                TextView hlv_item_text_title = v.findViewById(R.id.hlv_item_text_type);
                TextView hlv_item_text_price = v.findViewById(R.id.hlv_item_text_bg);
                RelativeLayout rl_kiwi_magazine = v.findViewById(R.id.rl_kiwi_magazine);
                if (KIWIConstants.RemoveBackgroundMagazines) {
                    rl_kiwi_magazine.setBackgroundResource(0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_item_image.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    iv_item_image.setLayoutParams(params);
                }
                ImageView hlv_item_image_price_bg = v.findViewById(R.id.imageview_bg);
                RelativeLayout hlv_item_relativeLayout = v.findViewById(R.id.relativeLayout_item);
                LinearLayout ll_downlooad_or_not = v.findViewById(R.id.ll_download_or_not);
                String item_image = all_magazines_updated_list.get(i).thumbnail;
                MagazineDetailDto magazineObj = all_magazines_updated_list.get(i);
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    getUpdatedPrice(magazineObj, hlv_item_text_title);
                }

                // The cover tag uses the index passed to this method, while the download marker
                // and the tap handler use the field index.
                iv_item_image.setTag(i + "," + index_new);
                iv_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            all_magazines_updated_list.clear();
                            all_magazines_updated_list.addAll(all_magazines);
                            Log.d("mytag", "onClick: all_magazines_updated_list1:: " + all_magazines_updated_list.size());
                            all_magazines_updated_list.remove(magazineObj);
                            Log.d("mytag", "onClick: all_magazines_updated_list2:: " + all_magazines_updated_list.size());
                            Log.d("mytag", "onClick: magazineDetailObj:: " + magazineObj.id);
                            setSingleMagazineData(magazineObj);
                            addAllMagazineList(all_magazines_updated_list, index);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("mytag", "onClick: SBDetail EXC:: " + e);
                        }
                    }
                });
                ll_downlooad_or_not.setTag(i + "," + index);
                CommonUtilityKIWI.cacheLoadingImage(getActivity(), String.valueOf(all_magazines_updated_list.get(i).id), iv_item_image);
            }
            if (remaining > more) {
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.sb_more_layout, null);
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.sb_more_layout_only_image, null);
                }
                RelativeLayout hlv_item_relativeLayout = v.findViewById(R.id.relativeLayout_item);
                // The tile is tagged with the list size, but its tap handler only removes the tile
                // and taps the row again.
                hlv_item_relativeLayout.setTag(magazineCount);
                hlv_item_relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        int total_child = hlv_ll.getChildCount();
                        int magazineCount = all_magazines_updated_list.size();
                        hlv_ll.removeViewAt(hlv_ll.getChildCount() - 1);
                        hlv_ll.performClick();
                    }
                });
                hlv_ll.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "add_data_magazine_more: EX:" + e);
        }
    }


    /**
     * Makes the given edition the current one and redraws the detail area. The view is hidden
     * while its parts are filled and shown again once the article list request has been sent. The
     * price lookup later sets the button labels asynchronously. Favorite state, analytics, claim
     * state and the description button are updated right away. The related-edition task starts for
     * every call.
     */
    private void setSingleMagazineData(MagazineDetailDto magazineDetailDto) {
        try {
            if (magazineDetailDto != null) {
                ll_single_brandd_view.setVisibility(View.GONE);
                // From here on, the download, purchase, overlay, claim and preview paths act on
                // this edition until another selection, a related download or a purchase callback
                // replaces it.
                this.magazineDetailObj = magazineDetailDto;
                Log.d("mytag", "setSingleMagazineDataTitle: " + magazineDetailObj.title);
                Log.d("mytag", "setSingleMagazineDataID: " + magazineDetailObj.id);
                Picasso.get().load(magazineDetailDto.thumbnail).into(iv_sbdmagaine_image);
                tv_edition_detail_title.setText(magazineDetailDto.title);
                promoUrl = magazineDetailDto.PromoUrl;

                // The button is made clickable again because a download started for another
                // edition may have disabled it. The price result then sets the proper label.
                btn_sbdbuy.setClickable(true);
                getUpdatedPrice(magazineDetailDto, null);
                setFavoriteEdition(magazineDetailDto.id);
                recordScreenView();
                checkClaimDetails(String.valueOf(magazineDetailObj.id));
                Log.d("mytag", "setSingleMagazineData: startLoadingmagazine_contentlist:: " + CoreApiConstants.getarticlelist(magazineDetailObj.id));
                Article.startLoadingmagazine_contentlist(CoreApiConstants.getarticlelist(magazineDetailObj.id), this, magazineDetailObj.id);
                Log.d("mytag", "setSingleMagazineData: SBDetail index getarticlelist:: " + CoreApiConstants.getarticlelist(magazineDetailObj.id));
                ll_single_brandd_view.setVisibility(View.VISIBLE);
                Log.d("mytag", "setSingleMagazineData:magazineDetailDto.description  " + gson.toJson(magazineDetailDto.description));

                // The description button is shown only when the edition has a non-empty
                // description. A null description throws, and the catch below logs it, which also
                // skips starting the related-edition task.
                if (!magazineDetailDto.description.isEmpty()) {
                    btn_sbddesc.setVisibility(View.VISIBLE);
                } else {
                    btn_sbddesc.setVisibility(View.GONE);
                }
            } else {
                Log.d("mytag", "setSingleMagazineData: magazineDetailObj NUll");
            }
            //Related Editions.....................................................
            new RelatedEditionTask(magazineDetailDto.id).execute("");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "setSingleMagazineData: EXC:: " + e);
        }
    }

    /**
     * Fetches the current price on a worker thread and applies it on the main thread, where
     * setValidTextDetails sets either the detail buttons (txtView null) or one strip cell's label.
     * The handler is bound to the main looper before the fetch starts. When the fragment has lost
     * its activity, the last known context is used for the request.
     */
    private void getUpdatedPrice(MagazineDetailDto magazineDetailDto, TextView txtView) {
        try {
            Log.d("billing", "getUpdatedPrice: isAdded::" + isAdded());
            Log.d("mytag", "getUpdatedPrice: StoreKey::" + Core.getInstance().getCoreSetup().getVariableStoreMainKey());
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            if (getActivity() == null) {
                Log.d("mytag", "getUpdatedPrice: getActivity() NULL" + getActivity());
                Log.d("mytag", "getUpdatedPrice: getActivity() context:" + context);
            } else {
                context = getActivity();
                Log.d("mytag", "getUpdatedPrice: getActivity() !!!NULL" + getActivity());
            }
            Magazine.getMagazinePriceUsingThread(context, Core.getInstance().getCoreSetup().getVariableStoreMainKey(), magazineDetailDto.id, magazineDetailDto, new Magazine.OnGetMagazinePriceListener() {
                @Override
                public void onGetPrice(String price, MagazineDetailDto mbset) {
                    Log.d("mytag", "run: getUpdatedPrice: price:: " + price);
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("billing", "getUpdatedPrice: onGetPrice isAdded::" + isAdded());
                            Log.d("mytag", "run: getUpdatedPrice price:: " + price);
                            // The labels are set before newPrice is stored. For the main button,
                            // the price is also copied onto magazineDetailObj, the edition current
                            // when the result arrives.
                            setValidTextDetails(magazineDetailDto, price, txtView);
                            magazineDetailDto.newPrice = price;
                            if (txtView == null)
                                magazineDetailObj.newPrice = price;
                            Log.d("billing", "getUpdatedPrice: 1 onGetPrice isAdded::" + isAdded());
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getUpdatedPrice: Exc: " + e);
        }
    }

    /**
     * Queues the current edition for download. The main button is disabled and relabelled
     * "downloading" until onMagazineContentDownloaded makes it clickable again. Both branches of
     * isClicked delete the edition's folder, so a download always starts from an empty folder; a
     * failed deletion throws only when isClicked is true. Without internet it only shows a toast.
     */
    private void startDownload(boolean isClicked) {
        try {
            magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(getActivity());

            if (InternetUtility.isInternetAvailable(getActivity())) {
                currentDownloadList = FileUtility.getDownloadMagazineHashmap(Core.getInstance().getCoreSetup().getAppContext());
                if (currentDownloadList == null)
                    currentDownloadList = new HashMap<>();
                // The id is stored narrowed to int. An id outside the int range is stored with a
                // different value than its key suggests.
                currentDownloadList.put("magazine_" + magazineDetailObj.id, Long.valueOf(magazineDetailObj.id).intValue());
                btn_sbdbuy.setClickable(false);
                btn_sbdbuy.setText(R.string.downloading);
                if (isClicked) {
                    File magazineDirectory = new File(CoreConstant.getMagazineFolder(magazineDetailObj.id));
                    FileUtility.deleteDirectory(magazineDirectory);
                } else {
                    try {
                        File magazineDirectory = new File(CoreConstant.getMagazineFolder(magazineDetailObj.id));
                        FileUtility.deleteDirectory(magazineDirectory);
                    } catch (Exception ignored) {

                    }
                }
                Log.e("MDFK", "startDownload: " + isClicked);
                magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(getActivity());
                // Whether the edition was queued, refused because the queue is full, or already
                // queued is reported by the returned status. Only the last two show a toast.
                QueueHandler.AddQueueStatus status = Magazine.startDownloadingMagazineContent(getActivity(), magazineDetailObj, CoreConstant.getMagazineFolder());
                if (status == QueueHandler.AddQueueStatus.queueOverFlow) {
                    Toast.makeText(getContext(), getResources().getString(R.string.wait_remaining_downloaded), Toast.LENGTH_LONG).show();

                } else if (status == QueueHandler.AddQueueStatus.alreadyInQueue) {
                    Toast.makeText(getContext(), getResources().getString(R.string.magazine_already_downloading), Toast.LENGTH_LONG).show();
                }
            } else {
                CommonUtility.showToast(getActivity(), getString(R.string.no_internet_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "startDownload: EX:" + e);
        }
    }

    /**
     * Turns a price into labels and visibility, either for the detail area (txtView null) or for
     * one strip cell. The checks run in this order: downloaded and current, downloaded but
     * outdated, login-only (checkNegative), paid (not checkFree), free. After that, the subscribe
     * and login buttons are set from their flags for both kinds of target, so a strip cell's price
     * result also resets those two detail buttons.
     */
    private void setValidTextDetails(MagazineDetailDto magazineDetailDto, String price, TextView txtView) {
        Log.d("mytag", " setValidTextDetails price:: " + price);
        Log.d("mytag", " setValidTextDetails id:: " + magazineDetailDto.id);
        Log.d("mytag", " setValidTextDetails title:: " + magazineDetailDto.title);
        Log.d("billing", "setValidTextDetails: isAdded::" + isAdded());
        try {
            Log.d("mytag", " setValidTextDetails::.............. " + (txtView == null ? "true" : "false"));
            // The login state is read again, because this runs after an asynchronous price fetch
            // and a login may have finished in between.
            loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());

            if (getActivity() != null) {
                context = getActivity();
            }
            if (magazineDetailDto != null) {
                String magazineDir = CoreConstant.getMagazineFolder(magazineDetailDto.id);
                File fileNameXml = new File(magazineDir + "/index.xml");
                File fileNamePdf = new File(magazineDir + "/" + magazineDetailDto.id + ".pdf");
                File fileNameVersion = new File(magazineDir + "/" + "version.txt");

                boolean isAlreadyDownloaded = false;
                // The downloaded list is read only when both files exist. Otherwise the list from
                // an earlier call is kept, and the file check in the next condition still rules
                // the edition out.
                if (fileNameXml.exists() && fileNamePdf.exists()) {
                    updatePreviouslyDownloadedMagazines();
                }

                if (previouslyDownloadedMagazines != null && previouslyDownloadedMagazines.size() > 0) {
                    for (MagazineDetailDto downloadedDto : previouslyDownloadedMagazines) {
                        if (magazineDetailDto.id == downloadedDto.id) {
                            isAlreadyDownloaded = true;
                            break;
                        }
                    }
                }

                // An edition counts as downloaded only when its index.xml and <id>.pdf exist and
                // its id is in the downloaded list. Files without a list entry fall through to the
                // price branches below.
                if (fileNameXml.exists() && fileNamePdf.exists() && isAlreadyDownloaded) {
                    int cachedVersion = -1;
                    String savedVersion = null;
                    if (fileNameVersion.exists()) {
                        savedVersion = FileUtility.readFromFile(fileNameVersion);
                    }
                    if (savedVersion != null) {
                        // version.txt is trimmed and parsed as an int. A non-numeric value throws,
                        // and the catch leaves the labels as they were.
                        cachedVersion = Integer.parseInt(savedVersion.trim());
                        Log.d("mytag", "setValidText_new: cachedVersion:" + cachedVersion + ":::Obj Version:" + magazineDetailDto.version);
                        // For example, a version.txt of "3" and an edition version of 3 give
                        // "read", while an edition version of 4 gives "update" on the main button.
                        // Strip cells are not told about an update.
                        if (magazineDetailDto.version == cachedVersion) {
                            if (txtView == null) {
                                isFree = true;
                                btn_sbdsubscribe.setVisibility(View.GONE);
                                btn_sbdlogin.setVisibility(View.GONE);
                                btn_claim.setVisibility(View.GONE);
                                btn_sbdbuy.setText(context.getString(R.string.read));
                            } else if (KIWIConstants.CoverMagazineName) {
                                // CoverMagazineName shows the edition title in strip cells instead
                                // of a status word. With custom titles enabled, the title is drawn
                                // as HTML coloured with the two custom title colours.
                                if (txtView != null && !magazineDetailDto.title.isEmpty()) {
                                    if (KIWIConstants.showMagazinecustomTitles) {
                                        txtView.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineDetailDto.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                                        Log.d("mytag", "SBDetail setValidTextDetails: Read showMagazinecustomTitles.....");
                                    } else {
                                        txtView.setText(magazineDetailDto.title);
                                        Log.d("mytag", "SBDetail setValidTextDetails: Read CoverMagazineName.....");
                                    }
                                }
                            } else {
                                txtView.setText(context.getString(R.string.read));
                            }
                            Log.d("mytag", "setValidTextDetails: read.....");
                        } else if (txtView == null) {
                            btn_sbdbuy.setText(context.getString(R.string.update));
                            Log.d("mytag", "setValidTextDetails: update.....");
                        }
                    }
                } else if (magazineDetailDto.checkNegative(price)) {
                    // The login-only branch hides buy and subscribe for guests and can show a
                    // login button labelled download_login. A logged-in user gets the
                    // no_subscription_after_login label, which the main button handler sends into
                    // the purchase flow.
                    loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
                    if (txtView != null && KIWIConstants.CoverMagazineName && !magazineDetailDto.title.isEmpty()) {
                        if (KIWIConstants.showMagazinecustomTitles) {
                            txtView.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineDetailDto.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                            Log.d("mytag", "setValidTextDetails: Buy showMagazinecustomTitles.....");
                        } else {
                            txtView.setText(magazineDetailDto.title);
                        }
                    }
                    if (txtView == null && !loggedIn) {
                        btn_sbdbuy.setVisibility(View.GONE);
                        btn_sbdsubscribe.setVisibility(View.GONE);
                        if (KIWIConstants.showNewSingleBrandLoginButton) {
                            btn_sbdlogin.setVisibility(View.VISIBLE);
                            btn_sbdlogin.setText(context.getResources().getString(R.string.download_login));
                        } else {
                            Log.d("mytag", "setValidTextDetails: btn_nblogin setting false");
                        }
                    } else if (txtView == null) {
                        btn_sbdsubscribe.setVisibility(View.GONE);
                        btn_sbdlogin.setVisibility(View.GONE);
                        btn_sbdbuy.setText(context.getResources().getString(R.string.no_subsciption_after_login));
                    }
                } else if (!magazineDetailDto.checkFree(price)) {
                    btn_sbdlogin.setVisibility(View.GONE);
                    if (txtView == null) {
                        // The label is the buy text, a space and the price formatted by
                        // getPriceWithCurrency. The click handler recognises this state because
                        // the label contains the buy string.
                        btn_sbdbuy.setText(context.getString(R.string.kiwi_home_buy) + " " + CommonUtility.getPriceWithCurrency(price));
                    } else if (KIWIConstants.CoverMagazineName) {
                        if (!magazineDetailDto.title.isEmpty()) {
                            if (KIWIConstants.showMagazinecustomTitles) {
                                txtView.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineDetailDto.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                                Log.d("mytag", "setValidTextDetails: Buy showMagazinecustomTitles.....");
                            } else {
                                txtView.setText(magazineDetailDto.title);
                            }
                        }
                    } else {
                        txtView.setText(context.getString(R.string.kiwi_home_buy) + " " + CommonUtility.getPriceWithCurrency(price));
                    }
                    Log.d("mytag", "setValidTextDetails: Buy.....");
                } else {
                    // Free editions already in the download queue show a disabled "downloading"
                    // button. Otherwise they show an enabled "download" button, and isFree is set
                    // so that a cover tap downloads them as well.
                    btn_sbdlogin.setVisibility(View.GONE);
                    btn_sbdsubscribe.setVisibility(View.GONE);
                    if (QueueHandler.shared.checkIfMagazineIDFoundInQueue(magazineDetailDto.id)) {
                        if (txtView == null) {
                            btn_sbdbuy.setVisibility(View.VISIBLE);
                            btn_sbdbuy.setClickable(false);
                            btn_sbdbuy.setText(context.getResources().getString(R.string.downloading));
                            Log.d("mytag", "setValidTextDetails: downloading.....");
                        }
                    } else {
                        btn_sbdsubscribe.setVisibility(View.GONE);
                        if (txtView == null) {
                            btn_sbdbuy.setVisibility(View.VISIBLE);
                            if (context != null) {
                                btn_sbdbuy.setText(context.getResources().getString(R.string.download));
                            } else {
                                btn_sbdbuy.setText(context.getResources().getString(R.string.download));
                            }
                            btn_sbdbuy.setClickable(true);
                            Log.d("mytag", "setValidTextDetails: download....." + btn_sbdbuy.getText().toString());
                        } else if (KIWIConstants.CoverMagazineName) {
                            if (!magazineDetailDto.title.isEmpty()) {
                                if (KIWIConstants.showMagazinecustomTitles) {
                                    txtView.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineDetailDto.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                                    Log.d("mytag", "setValidTextDetails: download showMagazinecustomTitles.....");
                                } else {
                                    txtView.setText(magazineDetailDto.title);
                                    Log.d("mytag", "setValidTextDetails: tv_item_text_title download.....");
                                }
                            }
                        } else {
                            Log.d("mytag", "setValidTextDetails: tv_item_text_title1 download.....");
                            if (txtView == null) {
                                if (context != null) {
                                    btn_sbdbuy.setText(context.getResources().getString(R.string.download));
                                } else {
                                    btn_sbdbuy.setText(context.getResources().getString(R.string.download));
                                }
                            } else {
                                txtView.setText(context.getResources().getString(R.string.download));
                            }
                        }
                        if (txtView == null)
                            isFree = true;
                    }
                }
                // Subscribe is shown only when the flag is on and isActiveSubscription finds no
                // active subscription for the current store. checkSubscriptionsDetailsSB may also
                // hide the button, so whichever finishes last decides.
                if (KIWIConstants.showNewSingleSubscribeButton) {
                    if (!isActiveSubscription()) {
                        btn_sbdsubscribe.setVisibility(View.VISIBLE);
                    } else {
                        btn_sbdsubscribe.setVisibility(View.GONE);
                    }
                } else {
                    btn_sbdsubscribe.setVisibility(View.GONE);
                }
                // Whenever the flag is on, the login button follows the login state alone,
                // overriding the choices made in the price branches above.
                if (KIWIConstants.showNewSingleBrandLoginButton) {
                    loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
                    if (!loggedIn) {
                        btn_sbdlogin.setVisibility(View.VISIBLE);
                    } else {
                        btn_sbdlogin.setVisibility(View.GONE);
                    }
                } else {

                    btn_sbdlogin.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("mytag", "setValidTextDetails: EXC: " + ex);
        }
    }

    /**
     * Reloads the downloaded-magazine list. A null result becomes an empty list, so the id search
     * in setValidTextDetails finds nothing.
     */
    private void updatePreviouslyDownloadedMagazines() {
        try {
            previouslyDownloadedMagazines = FileUtility.getDownloadedMagazineList(Core.getInstance().getCoreSetup().getAppContext());
            if (previouslyDownloadedMagazines == null) {
                previouslyDownloadedMagazines = new ArrayList<MagazineDetailDto>();
            }
            Log.d("mytag", "updatePreviouslyDownloadedMagazines:: " + previouslyDownloadedMagazines.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes a download that was waiting for the storage-switch alert. Agreeing sets the global
     * SD-card flag and hasSpace, then taps the main button again, which now skips the space
     * checks. Declining only blocks the download.
     */
    @Override
    public void onStorageAlertClicked(boolean switchStorage) {
        try {
            Log.d("mytag", "onStorageAlertClicked: switchStorage1:" + switchStorage);
            if (switchStorage) {
                CoreConstant.useSDCard = true;
                hasSpace = true;
                okToContinue = true;
                btn_sbdbuy.performClick();
            } else {
                okToContinue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Global completion callback, which may report any edition. Events for an edition other than
     * the current one are ignored; a null edition passes through. The event is also forwarded to
     * the static NewSingleBrandViewFragment instance, and errors there are ignored. On success the
     * button becomes "read". On failure the edition's key is removed from the local download map
     * and the button goes back to "download".
     */
    @Override
    public void onMagazineContentDownloaded(boolean success, MagazineDetailDto magazineDetailDto) {
        try {
            Log.e("mytag", "onMagazineContentDownloaded: Success" + success);
            if (magazineDetailDto == null) {
                Log.d("downloading", "Null");
            } else if (magazineDetailObj.id != magazineDetailDto.id) {
                return;
            }
            try {
                NewSingleBrandViewFragment sbv = NewSingleBrandViewFragment.newSingleBrandViewFragment;
                sbv.onMagazineContentDownloaded(success, magazineDetailDto);
            } catch (Exception exc) {

            }
            if (success) {
                // Whether the button was clickable before this event shows whether a download
                // started from this screen disabled it. Only in that case, and with
                // openDownloadedMagazine on, does the magazine open right away: the new "read"
                // label sends the tap to checkReadingModeAndOpenMagzine.
                boolean wasClickable = btn_sbdbuy.isClickable();
                btn_sbdbuy.setText(getString(R.string.read));
                btn_sbdbuy.setClickable(true);
                if (!wasClickable && KIWIConstants.openDownloadedMagazine) {
                    btn_sbdbuy.performClick();
                }

                try {
                    if (myLoader != null) {
                        myLoader.dismiss();
                    }
                } catch (Exception es) {
                    es.printStackTrace();
                }

                Log.d("mytag", "onMagazineContentDownloaded: Downloaded...");
            } else {
                // Only the local copy of the download map loses the key. Nothing is written back
                // here.
                currentDownloadList = FileUtility.getDownloadMagazineHashmap(Core.getInstance().getCoreSetup().getAppContext());
                if (currentDownloadList == null)
                    currentDownloadList = new HashMap<>();
                Long newId = magazineDetailObj.id;
                currentDownloadList.remove("magazine_" + magazineDetailObj.id);
                btn_sbdbuy.setText(getResources().getString(R.string.download));
                CommonUtility.showToast(getActivity(), getString(R.string.downloading_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onMagazineContentDownloaded: EX:" + e);
        }
    }

    /**
     * Progress can arrive from a worker thread, so all view changes are posted to the main looper.
     * The percentage belongs to whichever edition is downloading. It is shown only when the
     * current edition is the head of the queue. A failed edition shows "failed" at 0%, a queued
     * edition that is not the head shows "waiting" at 0%, and an edition outside the queue hides
     * the loader.
     */
    @Override
    public void onMagazineContentDownloadingProgress(int percentage) {
        try {
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NewSingleBrandViewFragment sbv = NewSingleBrandViewFragment.newSingleBrandViewFragment;
                        sbv.onMagazineContentDownloadingProgress(percentage);
                    } catch (Exception exc) {

                    }
                    try {
                        if (magazineDetailObj != null) {
                            if (QueueHandler.shared.checkIfFailedDoownloadListAlreadyContainsSystem(magazineDetailObj.id)) {
                                Log.d("mytag", "SBDetail Loader VISIBLE :Magazine in Failed list ");
                                loader_sb.setVisibility(View.VISIBLE);
                                circularbar_sb.setVisibility(View.VISIBLE);
                                tv_download_progress.setText("0%");
                                circularbar_sb.setProgress(0);
                                tv_download_status.setVisibility(View.VISIBLE);
                                tv_download_status.setText(getResources().getString(R.string.failed));
                            } else if (QueueHandler.shared.checkIfMagazineIDFoundInQueue(magazineDetailObj.id)) {
                                // For example, with the current edition at the head of the queue
                                // and a percentage of 37, the loader shows "37%" and the circular
                                // bar is set to 37.
                                if (magazineDetailObj.id == QueueHandler.shared.getFromQueue().magazineDetailDto.id) {
                                    Log.d("mytag", "SBDetail Loader VISIBLE Downloading " + percentage);
                                    loader_sb.setVisibility(View.VISIBLE);
                                    tv_download_progress.setText(percentage + "%");
                                    circularbar_sb.setVisibility(View.VISIBLE);
                                    circularbar_sb.setProgress(percentage);
                                    tv_download_status.setVisibility(View.GONE);
                                } else {
                                    Log.d("mytag", "SBDetail Loader Visible else");
                                    loader_sb.setVisibility(View.VISIBLE);
                                    tv_download_progress.setText("0%");
                                    circularbar_sb.setProgress(0);
                                    tv_download_status.setVisibility(View.VISIBLE);
                                    tv_download_status.setText(getResources().getString(R.string.waiting));
                                }
                            } else {
                                loader_sb.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("mytag", "run: EXC::: " + e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onMagazineContentDownloadingProgress: EX:" + e);
        }
    }

    /**
     * Adds the index, description or highlight overlay for the current edition, passing its id,
     * the screen flag, its description and the edition itself. If the overlay is already the
     * fragment in the content container, nothing is added, so repeated taps do not stack copies.
     * The overlay goes on the back stack as "IndexDescPopup", so Back closes it.
     */
    private void openOverlayScreen(String screen) {
        try {
            IndexDescriptionHighlightFragmentSingleBrand fragment = new IndexDescriptionHighlightFragmentSingleBrand();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment currentFragment = fm.findFragmentById(CoreKIWIActivity.getkiwicontent_layout());

            Bundle bundle = new Bundle();
            long MagId = magazineDetailObj.id;
            Log.d("mytag", "openOverlayScreen: MagId::" + MagId);
            Log.d("mytag", "openOverlayScreen: description::" + magazineDetailObj.description);
            bundle.putLong("MagId", MagId);
            bundle.putString("screenFlag", screen);
            bundle.putString("DESC", magazineDetailObj.description);
            bundle.putSerializable("MagazineObj", magazineDetailObj);
            if (!(currentFragment instanceof IndexDescriptionHighlightFragmentSingleBrand)) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment.setArguments(bundle);
                ft.add(CoreKIWIActivity.getkiwicontent_layout(), fragment);
                ft.addToBackStack("IndexDescPopup");
                ft.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "openOverlayScreen: Exc: " + e);
        }
    }


    /**
     * Loads the user's details using the store key and the device id. A user with a subscription
     * hides the subscribe button and sets hasSubscriptions. A user without one, or a null result,
     * leaves both as they are.
     */
    private void checkSubscriptionsDetailsSB() {
        try {
            String url = CoreApiConstants.getLoggedinUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext()));
            Log.d("mytag", "checkSubscriptionsDetailsSB: getLoggedInUrl:: " + url);
            Subscription.OnUserDetailListener userDetail = new Subscription.OnUserDetailListener() {
                @Override
                public void onUserLoaded(UserDetailDto userInfo) {
                    if (userInfo != null) {
                        userInfoObj = userInfo;
                        Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoaded userInfo email:" + userInfo.email);
                        if (userInfo.subscription != null) {
                            Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoaded userInfo subscriptionTitle::" + userInfo.subscription.subscriptionTitle);
                            btn_sbdsubscribe.setVisibility(View.GONE);
                            hasSubscriptions = true;
                        } else {
                            Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoaded No Subscriptions..::");
                        }
                    }
                }
            };
            Subscription.startLoadingUserDetail(url, userDetail);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "checkSubscriptionsAndHideContent: EXC::" + e);
        }
    }

    /**
     * Does nothing unless loginShow is set. ShowAlternativeLogin chooses between the alternative
     * login dialog and the standard one. Only the standard dialog gets this fragment as its
     * callback, both in its constructor and in the bundle, so only that path reaches
     * onLoggedInComplete.
     */
    private void login() {
        Log.d("mytag", "login: SBDetail Login clicked..");
        try {
            if (KIWIConstants.loginShow) {
                if (KIWIConstants.ShowAlternativeLogin) {
                    AlternativeLoginDialogFragment newfragment = new AlternativeLoginDialogFragment();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDialog", true);
                    newfragment.setArguments(bundle);
                    newfragment.show(ft, "alternate_login_dialog");
                } else {
                    try {
                        Log.d("mytag", "OnCLick login Dialog Fragment SingleBrandDetail: ");
                        Login_Dailog_fragment fragment = new Login_Dailog_fragment(this);
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromNewSB", true);
                        bundle.putSerializable("LOGIN_CALLBACK_LISTENER", this);
                        fragment.setArguments(bundle);
                        fragment.show(ft, "login_dialog");
                    } catch (Exception ex) {
                        Log.d("mytag", "call login:EXC:: " + ex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the billing result of a purchase launched from this screen. It is also replayed with
     * a null list from onResume. The response code is taken from the result, or from the saved
     * preference when the result is null. The edition is restored from the saved file before any
     * branch runs. OK and already-owned results go on to acknowledgement and the download alert, a
     * cancel shows an error alert, and any other code shows a retry toast.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        try {

            int billing_response_code = 0;
            if (billingResult != null) {
                billing_response_code = billingResult.getResponseCode();
            } else {
                billing_response_code = spLib.getInt("response_code");
            }
            Log.d("mytag", "onPurchasesUpdated: billing_response_code:: " + billing_response_code);
            if (getActivity() == null) {
                Log.d("billing", "onPurchasesUpdated: getActivity Null Before:" + context);
            } else {
                context = getActivity();
                Log.d("billing", "onPurchasesUpdated: getActivity Not Null:" + getActivity());
            }
            try {
                // When the result arrives while the fragment is detached, the pending flag, the
                // response code and the purchase list are saved and the result is kept in
                // billingResultU. onResume can then replay it once the fragment is attached again.
                if (!isAdded()) {
                    if (context != null) {
                        Log.d("billing", "onPurchasesUpdated: !isAdded  savePendingPurchaseUpdate::");
                        isPurchaseUpdatePending = true;
                        spLib.sharedpreferences.edit().putBoolean("is_purchase_pending", true).commit();
                        spLib.sharedpreferences.edit().putInt("response_code", billingResult.getResponseCode()).commit();
                        Log.d("billing", "savePendingPurchaseUpdate: billingResult:: " + billingResult);
                        Log.d("billing", "savePendingPurchaseUpdate: isPurchaseUpdatePending:: " + isPurchaseUpdatePending);
                        try {
                            if (list != null) {
                                FileUtility.savePendingPurchaseData(context, list);
                            }
                            billingResultU = billingResult;
                        } catch (Exception ex) {
                            Log.d("mytag", "savePendingPurchaseUpdate: Exc:: " + ex);
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("billing", "onPurchasesUpdated: !isAdded  savePendingPurchaseUpdate:: EXC::" + e);
            }
            try {
                magazineDetailDto = (MagazineDetailDto) BaseFileUtility.readObject(context, "MAGAZINE_OBJ_SBDETAIL");
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
            }
            if (magazineDetailDto != null) {
                PRODUCT_ID = magazineDetailDto.storeKitIdentifier;
                magazineDetailObj = magazineDetailDto;
            }
            // An OK result with purchases is handled directly and makes the buy button clickable
            // again.
            if (billing_response_code == BillingClient.BillingResponseCode.OK && list != null) {
                btn_sbdbuy.setClickable(true);
                Log.d("billing", "onPurchasesUpdated: SBDETAIL " + PRODUCT_ID);
                Log.d("billing", "onPurchasesUpdated: SBDETAIL OK::" + list);
                if (context != null) {
                    handleSinglePurchasesMagazineDetail(context, list, CoreKIWIActivity.billingClient, PRODUCT_ID, this, magazineDetailObj);
                }
            } else if (billing_response_code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Log.d("billing", "onPurchasesUpdated: Result ITEM_ALREADY_OWNED");
                Log.d("billing", "onPurchasesUpdated: SBDetail " + PRODUCT_ID);
                // For an item already owned, the owned in-app purchases are queried and handled
                // the same way as a new purchase. Acknowledged ones lead to the already-owned
                // alert.
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                CoreKIWIActivity.billingClient.queryPurchasesAsync(
                        queryPurchasesParams,
                        new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                if (purchases.size() > 0) {
                                    Log.d("billing", "onQueryPurchasesResponse: alreadyPurchases:: " + purchases.size());
                                    if (context != null) {
                                        btn_sbdbuy.setClickable(true);
                                        handleSinglePurchasesMagazineDetail(context, purchases, CoreKIWIActivity.billingClient, PRODUCT_ID, SigleBrandDetailFragment.this, magazineDetailObj);
                                    }
                                }
                            }
                        }
                );
            } else if (billing_response_code == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d("billing", "onPurchasesUpdated: Result USER Canceled");
                Log.d("billing", "onPurchasesUpdated: isAdded::" + isAdded());
                if (getActivity() != null) {
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.failure_please_try_again), Toast.LENGTH_SHORT).show();
                        CommonUtility.showAlert(context, context.getResources().getString(R.string.purchase_error_title), context.getString(R.string.try_again_message));
                    }
                }
                btn_sbdbuy.setClickable(true);
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.failure_please_try_again_later), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("billing", "onPurchasesUpdated: Error. ");
                    Log.d("billing", "onPurchasesUpdated: isAdded::" + isAdded());
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.failure_please_try_again_later), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onPurchasesUpdated: " + e);
        }
    }

    /**
     * Goes through the purchases and acts only on those whose first product equals productID. An
     * unacknowledged purchase in state PURCHASED is acknowledged, which the billing library
     * expects for every new purchase, and on success the download alert is shown on the UI thread.
     * An acknowledged one shows the already-owned alert. A PENDING or UNSPECIFIED_STATE purchase
     * only shows a toast. Each purchase has its own try block, so one bad entry does not stop the
     * rest.
     */
    public void handleSinglePurchasesMagazineDetail(FragmentActivity context, List<Purchase> accountPurchases, BillingClient billingClient, String productID, OnAlertClickListener listener, MagazineDetailDto magazineDetailObj) {
        try {
            Log.d("billing", "handleSinglePurchases: Detail ");
            if (accountPurchases != null) {
                Log.d("billing", "handleSinglePurchases: Detail Size:" + accountPurchases);
                Log.d("billing", "handleSinglePurchases: Detail State: " + accountPurchases.get(0).getPurchaseState());
                Log.d("billing", "handleSinglePurchases: Detail State: " + productID + ":::" + accountPurchases.get(0).getProducts());
                Log.d("billing", "handleSinglePurchases: Detail if1: " + (productID.equals(accountPurchases.get(0).getProducts().get(0)) && accountPurchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED));
            }
            for (Purchase purchase : accountPurchases) {
                try {
                    if (productID.equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        Log.d("billing", "handleSinglePurchases: Item state Purchased.. ");
                        if (!purchase.isAcknowledged()) {
                            Log.d("billing", "handleSinglePurchases: Item not Acknowledged.. ");
                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                    Log.d("billing", "handleSinglePurchases: Item Acknowledged OK.. ");
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        Log.d("billing", "onAcknowledgePurchaseResponse: Item Purchased..");
                                        try {

                                            // The acknowledgement callback may not run on the main
                                            // thread, so the alert is posted to the activity's UI
                                            // thread.
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showMagazineDownloadAlert(context, true, listener, SigleBrandDetailFragment.this, magazineDetailObj);
                                                }
                                            });
                                            Toast.makeText(context, context.getResources().getString(com.example.nmcore.R.string.item_purchased), Toast.LENGTH_SHORT).show();

                                        } catch (Resources.NotFoundException e) {
                                            e.printStackTrace();
                                            Log.d("billing", "onAcknowledgePurchaseResponse: Exc:" + e);
                                        }
                                    } else {
                                        Log.d("billing", "handleSinglePurchases: Item Acknowledged NOT.. ");
                                    }
                                }
                            });
                        } else {
                            Log.d("billing", "handleSinglePurchases: Already Owned");
                            try {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMagazineAlreadyOwnedAlert(context, listener, SigleBrandDetailFragment.this, magazineDetailObj);
                                    }
                                });

                                Log.d("billing", "handleSinglePurchases: Item purchased..Already owned ");
                                Toast.makeText(context, "Item Already Owned", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("billing", "handleSinglePurchasesMagazineDetail: Exc: " + e);
                            }
                        }
                    } else if (productID.equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        Log.d("billing", "handleSinglePurchases: PENDING ");
                        Toast.makeText(context, context.getResources().getString(com.example.nmcore.R.string.purchase_pending), Toast.LENGTH_SHORT).show();
                    } else if (productID.equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        Log.d("billing", "handleSinglePurchases: UNSPECIFIED_STATE ");
                        Toast.makeText(context, context.getResources().getString(com.example.nmcore.R.string.purchase_status_unknown), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("billing", "handleSinglePurchasesMagazineDetail: EXC:" + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the message for the download alert: purchase success after a new purchase, "already
     * owned" otherwise. Both use the purchase-success title. A null activity shows nothing.
     */
    public void showMagazineDownloadAlert(FragmentActivity context, boolean fromPurchase, OnAlertClickListener listener, OnAlertClickedWithContext onAlertClickedWithContext1, MagazineDetailDto magazineDetailObj) {
        Log.d("billing", "onPurchasesUpdated: Result Ok");
        if (context != null) {
            try {
                if (fromPurchase) {
                    showDwnloadAlertFragment(context, listener, onAlertClickedWithContext1, magazineDetailObj, context.getString(com.example.nmcore.R.string.purchase_success_title), context.getString(com.example.nmcore.R.string.purchase_success_message));
                } else {
                    showDwnloadAlertFragment(context, listener, onAlertClickedWithContext1, magazineDetailObj, context.getString(com.example.nmcore.R.string.purchase_success_title), context.getString(com.example.nmcore.R.string.already_owned));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "showMagazineDownloadAlert: EXC:" + e);
            }
        }
    }

    /**
     * Shows the download alert through this fragment's child fragment manager, so the fragment
     * must be attached for the call to work. The static isDialogVisible flag lets only one alert
     * through until onPause clears the flag.
     */
    private void showDwnloadAlertFragment(FragmentActivity context, OnAlertClickListener listener, OnAlertClickedWithContext onAlertClickedWithContext1, MagazineDetailDto magazineObj, String title, String message) {
        Log.d("billing", "showDwnloadAlertFragment: Before isAdded:: " + isAdded());
        FragmentTransaction alertFragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        if (!isDialogVisible) {
            ShowDownloadAlert alert = ShowDownloadAlert.newInstance(context, listener, onAlertClickedWithContext1, title, message, magazineObj);
            alert.show(getChildFragmentManager(), "DownloadAlert");
        }
        Log.d("billing", "showDwnloadAlertFragment: After isAdded:: " + isAdded());
        Log.d("billing", "showDwnloadAlertFragment: After isAdded:: " + isAdded());

    }

    private void showMagazineAlreadyOwnedAlert(FragmentActivity context, OnAlertClickListener listener, OnAlertClickedWithContext onAlertClickedWithContext1, MagazineDetailDto magazineDetailObj) {
        if (context != null) {
            try {
                showDwnloadAlertFragment(context, listener, onAlertClickedWithContext1, magazineDetailObj, context.getString(com.example.nmcore.R.string.purchase_success_title), context.getString(com.example.nmcore.R.string.already_owned));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("billing", "showMagazineAlreadyOwnedAlert: EXC1:: " + e);
            }
        }
    }

    /**
     * Confirmation dialog that starts the download after a purchase. Its listeners and activity
     * are static fields that newInstance overwrites, so the newest instance's listeners are used
     * by every instance. Title, message and edition travel in the arguments bundle, while the
     * listeners live only in the static fields. The dialog cannot be cancelled; its one button
     * dismisses it and calls onAlertClickedUpdated with "start_download".
     */
    public static class ShowDownloadAlert extends DialogFragment {
        static OnAlertClickedWithContext alertListener;
        static OnAlertClickListener listener;
        static boolean isVisible;
        MagazineDetailDto magazineDetailDto;
        static FragmentActivity context;
        String title;
        String message;

        public static ShowDownloadAlert newInstance(FragmentActivity context, OnAlertClickListener listener, OnAlertClickedWithContext onAlertClickedWithContext, String title, String message, MagazineDetailDto magazineObj) {
            ShowDownloadAlert frag = new ShowDownloadAlert();
            try {
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putString("message", message);
                args.putSerializable("magObj", magazineObj);
                frag.setArguments(args);
            } catch (Exception e) {

            }
            // Storing the listeners in static fields lets them survive recreation of the dialog,
            // which would not keep them otherwise since only the bundle is kept.
            ShowDownloadAlert.listener = listener;
            ShowDownloadAlert.alertListener = onAlertClickedWithContext;
            ShowDownloadAlert.context = context;
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            try {

                if (getArguments() != null) {
                    Log.d("billing", "onCreateDialog: isAdded:: " + isAdded());
                    try {
                        title = getArguments().getString("title");
                        message = getArguments().getString("message");
                        magazineDetailDto = (MagazineDetailDto) getArguments().getSerializable("magObj");
                    } catch (Exception exc) {
                        Log.d("mytag", "onCreateDialog: EXC:: " + exc);
                    }
                }
                // Setting the outer flag here blocks further alerts, including those requested
                // through other fragment instances, while this dialog is up.
                isVisible = true;
                isDialogVisible = true;
                Log.d("billing", "onCreateDialog: isAdded:: " + isAdded());
                return new AlertDialog.Builder(getActivity(),
                        android.R.style.Theme_DeviceDefault_Light_Dialog)

                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)

                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        dialog.dismiss();
                                        // The callback is guarded by the OnAlertClickListener
                                        // field but goes to the OnAlertClickedWithContext field.
                                        // Both fields hold the same fragment on the paths shown
                                        // here.
                                        if (listener != null) {
                                            alertListener.onAlertClickedUpdated(context, "start_download", magazineDetailDto, false);
                                        }
                                    }
                                }
                        )
                        .create();
            } catch (Exception e) {
                Log.d("mytag", "onCreateDialog: Exc:: " + e);
            }
            return null;
        }

        @Override
        public void onAttach(@NonNull Activity activity) {
            super.onAttach(activity);
            // onAttach refreshes the static activity, so the button callback gets the activity the
            // dialog is attached to now.
            context = (FragmentActivity) activity;
        }
    }

    /**
     * Re-adds the fragment tagged "sbDetail" by popping the top back stack entry at once and
     * adding the same instance again under the back stack name "sbDetail". It does nothing when
     * the back stack is empty, and falls back to refreashFragment when no fragment has that tag.
     */
    private void reloadFragment() {
        try {
            FragmentTransaction ft;
            if (CoreKIWIActivity.fragmentManager.getBackStackEntryCount() > 0) {
                Log.d("billing", "reloadFragment: getBackStackEntryCount:" + CoreKIWIActivity.fragmentManager.getBackStackEntryCount());
                Fragment currentFragment = CoreKIWIActivity.fragmentManager.findFragmentByTag("sbDetail");
                if (currentFragment != null) {
                    Log.d("billing", "reloadFragment: Fragment Not NUll ");
                    FragmentManager fm = CoreKIWIActivity.fragmentManager;
                    ft = fm.beginTransaction();
                    CoreKIWIActivity.fragmentManager.popBackStackImmediate();
                    Log.d("billing", "reloadFragment: Fragment Removed: " + isAdded());
                    ft.add(CoreKIWIActivity.getkiwicontent_layout(), currentFragment);
                    ft.addToBackStack("sbDetail");
                    ft.commit();
                    Log.d("billing", "reloadFragment: Fragment Added: " + isAdded());

                } else {
                    Log.d("billing", "reloadFragment: Fragment NUll ");
                    refreashFragment();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "reloadFragment:EXC: " + e);
        }
    }

    /**
     * Rebuilds this fragment's view by detaching and attaching it. Both steps are committed
     * synchronously, so onCreateView runs again and reloads everything from the arguments. When
     * the fragment has no activity but a context is cached, the fragment currently in the content
     * container is detached and attached instead, committed asynchronously.
     */
    void refreashFragment() {
        try {
            if (getActivity() != null) {
                Log.d("billing", "refreashFragment: MagazineDetailKIWI getActivity NOT NULL ");
                Log.d("billing", "refreashFragment: getBackStackEntryCount:" + CoreKIWIActivity.fragmentManager.getBackStackEntryCount());
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Disabling reordering keeps the detach and attach as separate steps, so they are
                // not merged into a no-op.
                fragmentTransaction.setReorderingAllowed(false);
                fragmentTransaction.detach(this);
                fragmentTransaction.commitNow();
                getActivity().getSupportFragmentManager().beginTransaction().attach(this).commitNow();
                Log.d("billing", "refreashFragment:isAdded: " + isAdded());
            } else if (context != null) {
                Log.d("billing", "refreashFragment: MagazineDetailKIWI Context Not Null ");
                Fragment fragment = CoreKIWIActivity.fragmentManager.findFragmentById(CoreKIWIActivity.getkiwicontent_layout());
                FragmentTransaction fragmentTransaction = CoreKIWIActivity.fragmentManager.beginTransaction();
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
                fragmentTransaction.commit();
                Log.d("billing", "refreashFragment:isAdded: " + isAdded());
                Log.d("billing", "refreashFragment:getBackStackEntryCount: " + CoreKIWIActivity.fragmentManager.getBackStackEntryCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "reloadFragment:EXC: " + e);
        }
    }

    /**
     * Runs when the purchase confirmation is accepted. It restores the edition from the saved file
     * and calls its download URL with "&Purchased=1" in the background. When that call completes,
     * it prices the edition again and refreshes or re-adds the fragment. In the meantime the
     * button is set to an enabled "download", the price is fetched, onResume is called directly
     * and the fragment is detached and attached to rebuild the view.
     */
    @Override
    public void onAlertClicked(String title, Object data, boolean backfound) {
        Log.d("billing", "onAlertClicked: isAdded::" + isAdded());
        try {
            magazineDetailObj = (MagazineDetailDto) BaseFileUtility.readObject(context, "MAGAZINE_OBJ_SBDETAIL");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
        }
        Log.d("billing", "onAlertClicked: MagazineDetailKIWI" + magazineDetailObj.storeKitIdentifier);
        try {
            if (context != null) {
                // start download..
                String downloadUrl = CoreApiConstants.getMagazineDownloadUrl(context, magazineDetailObj.id) + "&Purchased=1";
                Log.e("billing", "downloadUrl : " + downloadUrl);
                Log.d("billing", "onAlertClicked1: isAdded::" + isAdded());

                // The completion handler checks isAdded before choosing how to rebuild. When
                // refreashFragment leaves the fragment detached, reloadFragment re-adds it through
                // the back stack instead.
                CommonAsyncTask task = new CommonAsyncTask(downloadUrl, new CommonAsyncTask.OnAsyncTaskComplete() {
                    @Override
                    public void onTaskComplete(String result) {
                        Log.e("billing", "result : " + result);
                        Log.d("billing", "onAlertClicked: onTaskComplete isAdded::" + isAdded());
                        getUpdatedPrice(magazineDetailObj, null);
                        Log.d("billing", "onAlertClicked2: isAdded::" + isAdded());
                        if (isAdded()) {
                            refreashFragment();
                            if (!isAdded()) {
                                reloadFragment();
                            }
                        } else {
                            reloadFragment();
                        }

                    }
                });
                task.execute();
                btn_sbdbuy.setText(context.getResources().getString(R.string.download));
                btn_sbdbuy.setClickable(true);
                getUpdatedPrice(magazineDetailObj, null);
                // Calling onResume directly registers the receivers and the download listener
                // again and may replay a pending purchase.
                onResume();
                Log.d("billing", "onAlertClicked:........................");
                try {
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .detach(this).commitNow();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .attach(this).commitNow();
                    } else {
                        context.getSupportFragmentManager().beginTransaction()
                                .detach(this).commitNow();
                        context.getSupportFragmentManager().beginTransaction()
                                .attach(this).commitNow();
                    }
                    Log.d("mytag", "setValidTextDetails: Fragment reloaded btn_sbdbuy::" + btn_sbdbuy.getText().toString());
                } catch (Exception exc) {
                    Log.d("mytag", "setValidTextDetails: Fragment reload Exc::" + exc);
                }
            } else {
                Log.d("billing", "onAlertClicked: getActivity Null ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onAlertClicked: EXC: " + e);
        }
    }

    /**
     * Does the same as onAlertClicked, but uses the activity passed in from ShowDownloadAlert's
     * static field. The flow therefore works even when this fragment's own activity reference is
     * gone.
     */
    @Override
    public void onAlertClickedUpdated(FragmentActivity context, String title, Object data, boolean backfound) {
        try {
            magazineDetailObj = (MagazineDetailDto) BaseFileUtility.readObject(context, "MAGAZINE_OBJ_SBDETAIL");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
        }
        Log.d("billing", "onAlertClickedUpdated: MagazineDetailKIWI" + magazineDetailObj.storeKitIdentifier);
        try {
            if (context != null) {
                // start download..
                String downloadUrl = CoreApiConstants.getMagazineDownloadUrl(context, magazineDetailObj.id) + "&Purchased=1";
                Log.e("billing", "downloadUrl : " + downloadUrl);
                Log.d("billing", "onAlertClickedUpdated: isAdded::" + isAdded());

                CommonAsyncTask task = new CommonAsyncTask(downloadUrl, new CommonAsyncTask.OnAsyncTaskComplete() {
                    @Override
                    public void onTaskComplete(String result) {
                        Log.e("billing", "result : " + result);
                        Log.d("billing", "onAlertClickedUpdated: onTaskComplete isAdded::" + isAdded());
                        getUpdatedPrice(magazineDetailObj, null);
                        Log.d("billing", "onAlertClickedUpdated:2 isAdded::" + isAdded());
                        if (isAdded()) {
                            refreashFragment();
                            if (!isAdded()) {
                                reloadFragment();
                            }
                        } else {
                            reloadFragment();
                        }

                    }
                });
                task.execute();
                btn_sbdbuy.setText(context.getResources().getString(R.string.download));
                btn_sbdbuy.setClickable(true);
                getUpdatedPrice(magazineDetailObj, null);
                onResume();
                Log.d("billing", "onAlertClickedUpdated:........................");
                try {
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .detach(this).commitNow();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .attach(this).commitNow();
                    } else {
                        context.getSupportFragmentManager().beginTransaction()
                                .detach(this).commitNow();
                        context.getSupportFragmentManager().beginTransaction()
                                .attach(this).commitNow();
                    }
                    Log.d("mytag", "setValidTextDetails: Fragment reloaded btn_sbdbuy::" + btn_sbdbuy.getText().toString());
                } catch (Exception exc) {
                    Log.d("mytag", "setValidTextDetails: Fragment reload Exc::" + exc);
                }
            } else {
                Log.d("billing", "onAlertClickedUpdated: getActivity Null ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onAlertClickedUpdated: EXC: " + e);
        }
    }

    /**
     * The edition's promo URL takes priority over the global subscribe URL. A global URL starting
     * with "extern" opens in the external browser; the others open in WebActivity with the web
     * view colours. When both URLs are empty the tap does nothing.
     */
    private void openPromoURL() {
        if (!promoUrl.isEmpty()) {
            Log.e("url", "onClick: url " + promoUrl);
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("loadWebUrl", "subscribe");
            intent.putExtra("url", promoUrl);
            intent.putExtra("color", getResources().getColor(R.color.webview_bg_color));
            intent.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
            startActivity(intent);
        } else if (!CoreConstant.Subscribe_url.isEmpty()) {
            if (CoreConstant.Subscribe_url.startsWith("extern")) {
                CommonUtility.openURLINBrowser(getActivity(), CoreConstant.Subscribe_url);
            } else {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("loadWebUrl", "subscribe");
                intent.putExtra("url", CoreConstant.Subscribe_url);
                intent.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                intent.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                startActivity(intent);
            }
        }
    }

    /**
     * fontsList[0] is the regular face and fontsList[1] the bold face. Both are loaded from the
     * app's assets on every call.
     */
    private void textRegular(Button button) {
        button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[0]));
    }

    private void textBold(Button button) {
        button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[1]));
    }

    private void textRegular(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[0]));
    }

    private void textBold(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[1]));
    }

    /**
     * Requests ad positions through Retrofit with the store key and a device flag: 0 for tablets,
     * 1 for phones. From a successful, non-empty reply it keeps the last ad whose ScreenINT is 9
     * and Position is 0, builds its view and puts it in the ad container. Failures and empty
     * replies leave the container unchanged.
     */
    public void getAdPositions() {
        try {
            String StoreKey = Core.getInstance().getCoreSetup().getVariableStoreMainKey();
            int isphone = CommonUtility.isTablet(getActivity()) ? 0 : 1;
            Log.d("mytag", "getNewAdPositions: StoreKey" + StoreKey);
            APIService api = APIClient.getRetrofit().create(APIService.class);
            Call<List<AdDTO>> call = api.getNewAdsPositions("ads", StoreKey, isphone, 1, 1);
            call.enqueue(new Callback<List<AdDTO>>() {
                @Override
                public void onResponse(Call<List<AdDTO>> call, Response<List<AdDTO>> response) {
                    if (response.isSuccessful()) {
                        List<AdDTO> adList = response.body();
                        Log.d("mytag", "NEW AD: " + (adList != null ? adList.size() : 0));
                        if (adList != null && adList.size() > 0) {
                            ll_adview_sbdetail.removeAllViews();
                            AdDTO adNew = null;
                            for (int i = 0; i < adList.size(); i++) {
                                AdDTO adDTO = adList.get(i);
                                // The loop does not stop at a match, so when several ads qualify
                                // the last one wins.
                                if (adDTO.ScreenINT == 9 && adDTO.Position == 0) {
                                    adNew = adDTO;
                                }
                            }
                            if (adNew != null) {
                                try {
                                    ll_adview_sbdetail.setVisibility(View.VISIBLE);
                                    View adView = AdManager.createNewView(LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext()), ll_adview_sbdetail, adNew, getActivity(), true, false);
                                    int screenWidth = CommonUtility.getScreenWidth(getActivity());
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_adview_sbdetail.getLayoutParams();
                                    // Every branch sets both dimensions to WRAP_CONTENT, so the ad
                                    // view sizes to its content on phones and tablets alike. The
                                    // same parameters are applied to the container and to the ad
                                    // view.
                                    if (CommonUtility.isTablet(getActivity())) {
                                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    } else {
                                        if (KIWIConstants.NewSingalBrandViewAdFullHeight) {
                                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        } else if (KIWIConstants.NewSingalBrandViewAdDimen) {
                                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        } else {
                                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        }
                                    }
                                    ll_adview_sbdetail.setLayoutParams(layoutParams);
                                    adView.setLayoutParams(layoutParams);
                                    ll_adview_sbdetail.addView(adView);
                                    Log.d("mytag", "onResponse: screenWidth:::" + screenWidth);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<AdDTO>> call, Throwable t) {
                    Log.d("mytag", "NEW AD: onFailure " + t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getNewAdPositions: Ex: " + e);
        }
    }

    /**
     * Downloads the preview PDF of the current edition while the shared loader is shown. No file
     * leads to a "not available" alert. A file opens the demo reader with the main button's
     * current label, plus the related edition's details when parentId is not zero.
     */
    private class ShowPreviewPDFTask extends AsyncTask<String, Void, Void> {
        private File PreviewPDF;

        @Override
        protected void onPreExecute() {
            myLoader = ReaderConstants.showDialog(getActivity());
            myLoader.show();
            myLoader.setCanceledOnTouchOutside(true);
        }

        @Override
        protected Void doInBackground(String... p) {

            // The edition id is read when the task runs, so a selection change before then
            // previews the newly selected edition.
            PreviewPDF = InternetUtility.downloadToFile(CoreApiConstants.getMagazinePdfPreviewUrl(magazineDetailObj.id), CoreConstant.getMagazineFolder(), true);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                if (myLoader != null) {
                    myLoader.dismiss();
                }

            } catch (Exception es) {
                es.printStackTrace();
            }
            if (PreviewPDF == null) {
                Context applicationContext = Core.getInstance().getCoreSetup().getAppContext();
                CommonUtility.showAlert(getActivity(), applicationContext.getString(R.string.not_available_title), applicationContext.getString(R.string.not_available_message));
            } else {
                Log.e("reading............", "== ");
                Log.e("ShowPreviewPDFTask", "parentId" + parentId);
                try {
                    if (parentId != 0) {
                        CommonUtility.openDemoMagazine(getActivity(), magazineDetailObj.id, magazineDetailObj.title, magazineDetailObj.thumbnail, btn_sbdbuy.getText().toString(),
                                relatedEditionMagazineDetailObj.id, relatedEditionMagazineDetailObj.title, relatedEditionMagazineDetailObj.thumbnail);

                    } else {
                        CommonUtility.openDemoMagazine(getActivity(), magazineDetailObj.id, magazineDetailObj.title, magazineDetailObj.thumbnail,
                                btn_sbdbuy.getText().toString(), 0, " ", " ");

                    }

                } catch (Exception e) {
                    Log.d("ShowPreviewPDFTask", "Exception" + e.getMessage());
                }
            }

        }
    }


    /**
     * Shows "downloading" on a disabled button when the edition is already queued. Otherwise it
     * asks for the price, which sets the label.
     */
    private void checkDownloadingStatus(MagazineDetailDto magazineDetailDto) {
        Log.d("mytag", "checkDownloadingStatus: " + magazineDetailDto.id);
        Log.d("mytag", "checkDownloadingStatus: newPrice:" + magazineDetailDto.newPrice);
        try {
            if (getActivity() != null) {
                currentDownloadList = FileUtility.getDownloadMagazineHashmap(Core.getInstance().getCoreSetup().getAppContext());
            } else {
                currentDownloadList = FileUtility.getDownloadMagazineHashmap(context);
            }
            if (QueueHandler.shared.checkIfMagazineIDFoundInQueue(magazineDetailDto.id)) {
                btn_sbdbuy.setClickable(false);
                btn_sbdbuy.setText(R.string.downloading);
            } else {
                getUpdatedPrice(magazineDetailDto, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-attaches this screen to app-wide events each time it becomes visible. It records the
     * screen view, registers itself again as the content-download listener, and registers the
     * refresh and related-edition receivers that onPause removes. While attached, a purchase
     * result saved as pending is replayed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("mytag", "onResume: SBDetail..");
        Log.d("billing", "onResume: SBDetail isAdded.." + isAdded());
        recordScreenView();
        Core.getInstance().getCoreSetup().setOnMagazineContentDownloadListener(this);
        try {
            if (refreashReceiver == null)
                refreashReceiver = new RefreshReceiver();
            // RECEIVER_NOT_EXPORTED limits the receivers to broadcasts from this app. The refresh
            // receiver is created once and reused on each resume.
            ContextCompat.registerReceiver(requireActivity(), refreashReceiver, new IntentFilter("TAG_REFRESH"), ContextCompat.RECEIVER_NOT_EXPORTED);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(RELATED_EDITION_IMAGE);
            // This registered action differs from RELATED_EDITION_DOWNLOAD only in letter case.
            // Intent filters match actions exactly, but the receiver compares actions
            // case-insensitively, so broadcasts with this spelling reach the download branch.
            intentFilter.addAction("com.artifex.mupdfdemo.Related_Edition_DOWNLOAD");
            ContextCompat.registerReceiver(getActivity(), RelatedEditionReciever, new IntentFilter(intentFilter), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ex) {
            Log.d("mytag", "onResume:RelatedEditionReciever SigleBrandDetails Eeception::" + ex);
        }
        if (isAdded()) {
            Log.d("billing", "onResume: SBDetail isAdded..reloadFragment " + isAdded());
            isPurchaseUpdatePending = spLib.getPrefBoolean("is_purchase_pending");
            spLib.getInt("response_code");
            Log.d("billing", "onResume: SBDetail isPurchaseUpdatePending..reloadFragment " + isPurchaseUpdatePending);
            if (isPurchaseUpdatePending) {
                getPendingPurchaseUpdate();
            }
        }
    }

    /**
     * When enableRecordScreen is on, logs a standard screen_view event and a custom
     * "Edition_Detail_View" event with the same parameters. The edition id and title are added
     * when an edition is current.
     */
    private void recordScreenView() {
        if (KIWIConstants.enableRecordScreen) {
            try {
                FirebaseAnalytics analytics = ReaderConstants.getFirebaseAnalytics(getActivity());
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Magazine SBDetail Screen");
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
                if (magazineDetailObj != null) {
                    Log.d("mytag", "onResume: RecordScreen SB magazineDetailObj added:");
                    params.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, this.getClass().getSimpleName() + "_" + magazineDetailObj.id);
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, this.getClass().getSimpleName() + "_" + magazineDetailObj.id);
                    params.putString("EditionID", String.valueOf(magazineDetailObj.id));
                    params.putString("Edition_Name", String.valueOf(magazineDetailObj.title));
                } else {
                    Log.d("mytag", "onResume: RecordScreen SBDetail magazineDetailObj Null:");
                }
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
                analytics.logEvent("Edition_Detail_View", params);
                Log.d("mytag", "onResume: SBDetail Screen Recorded");

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "onResume: SBDetail EXC:" + e);
            }
        }
    }

    /**
     * Buy path for a login-only edition. Guests are sent to the activity's login, and this call
     * then stops without buying. A logged-in user with internet gets a tag event, the edition is
     * saved to the file for the billing callbacks, and the purchase flow starts while the fragment
     * is attached. The loggedIn field is not read again here, so it reflects the last read.
     */
    private void callNoSubscriptionFlow() {
        if (!loggedIn) {
            if (getActivity() instanceof CoreKIWIActivity) {
                CoreKIWIActivity activity = (CoreKIWIActivity) getActivity();
                activity.callLogin();
                loggedIn = false;
            } else {
                loggedIn = false;
            }
        } else {
            loggedIn = true;
        }
        if (InternetUtility.isInternetAvailable(getActivity())) {
            if (loggedIn) {
                Log.e("EELCOBUTTON", "preflow");
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "buyButton", magazineDetailObj.title);
                PRODUCT_ID = magazineDetailObj.storeKitIdentifier;

                try {
                    BaseFileUtility.writeObject(getActivity(), "MAGAZINE_OBJ_SBDETAIL", magazineDetailObj);
                    Log.d("billing", "launchPurchaseFlow1: getActivity::" + Core.getInstance().getCoreSetup().getAppContext());
                    Log.d("billing", "launchPurchaseFlow1: getActivity::" + getActivity());
                    Log.d("billing", "launchPurchaseFlow1: Context::" + context);
                    Log.d("billing", "launchPurchaseFlow1: isAdded::" + isAdded());
                    if (isAdded()) {
                        CoreKIWIActivity.launchPurchaseFlow(getActivity(), magazineDetailObj, this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + ex);
                }
            }
        } else {
            CommonUtility.showToast(getActivity(), getString(R.string.no_internet_message));
        }
    }

    /**
     * Same as callNoSubscriptionFlow, except that guests get this fragment's login dialog and the
     * purchase launch has no isAdded check.
     */
    private void callDownloadLoginFlow() {
        if (!loggedIn) {
            login();
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        if (InternetUtility.isInternetAvailable(getActivity())) {
            if (loggedIn) {
                Log.e("EELCOBUTTON", "preflow");
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "buyButton", magazineDetailObj.title);
                PRODUCT_ID = magazineDetailObj.storeKitIdentifier;
                try {
                    BaseFileUtility.writeObject(getActivity(), "MAGAZINE_OBJ_SBDETAIL", magazineDetailObj);
                    CoreKIWIActivity.launchPurchaseFlow(getActivity(), magazineDetailObj, this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + ex);
                }
            }
        } else {
            CommonUtility.showToast(getActivity(), getString(R.string.no_internet_message));
        }
    }

    /**
     * Loads active subscriptions for the store key and device id, only when internet is available.
     * The result arrives in onActiveSubscriptionLoaded.
     */
    private void getActiveSubscriptions() {
        if (InternetUtility.isInternetAvailable(getActivity())) {
            String Active_SubscriptionUrl = CoreApiConstants.getActiveSubscriptionUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(getActivity()));
            Log.d("mytag", "activesubscriptionUrl URL: " + Active_SubscriptionUrl);
            Subscription.startLoadingActiveSubscriptions(Active_SubscriptionUrl, this);
        }
    }

    /**
     * Stores the list and prices the current edition again, so setValidTextDetails can set the
     * subscribe button from it.
     */
    @Override
    public void onActiveSubscriptionLoaded(List<ActiveSubscriptionDTO> active_subscriptions) {
        active_subscriptions_list = active_subscriptions;
        if (magazineDetailObj != null) {
            getUpdatedPrice(magazineDetailObj, null);
        }
    }

    /**
     * Returns true if any option of any active subscription names the current store. The option's
     * numeric StoreID is compared as text with stores.get(index).storeId; for example, a StoreID
     * of 12 matches a storeId of "12". An exception, such as one from a null store list, returns
     * false without changing hasSubscriptions.
     */
    private boolean isActiveSubscription() {
        try {
            if (active_subscriptions_list != null) {
                Log.d("mytag", "isActiveSubscription: active_subscriptions_list:" + active_subscriptions_list.size());
                if (active_subscriptions_list.size() > 0) {
                    for (int i = 0; i < active_subscriptions_list.size(); i++) {
                        List<SubscriptionOptionDto> options = active_subscriptions_list.get(i).subscription.options;
                        for (int j = 0; j < options.size(); j++) {
                            SubscriptionOptionDto optionDto = options.get(j);
                            Log.d("mytag", "isActiveSubscription: stores:" + index);
                            Log.d("mytag", "isActiveSubscription: stores:" + stores.get(index).storeId);
                            Log.d("mytag", "isActiveSubscription: optionDto:" + optionDto.StoreID);
                            if (stores.get(index).storeId.equals(String.valueOf(optionDto.StoreID))) {
                                Log.d("mytag", "isActiveSubscription: Subscription Available..... ");
                                hasSubscriptions = true;
                                return true;
                            }
                        }
                    }
                }
            }
            Log.d("mytag", "isActiveSubscription: Not found.");
            hasSubscriptions = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "isActiveSubscription: Exc:" + e);
        }
        return false;
    }

    /**
     * Reloads the store list and records the edition id that the related-edition task downloaded
     * content for.
     */
    private void getRelatedEditions(String path, long magId) {
        try {
            stores = FileUtility.getStores(getContext());
            magazineId = magId;
            Log.d("mytag", "getRelatedEditions: stores" + gson.toJson(stores));
            Log.d("mytag", "getRelatedEditions: magazineId" + gson.toJson(magazineId));
            String magazineFolder = CoreConstant.getMagazineFolder(magazineId) + "/";
            Log.d("mytag", "getRelatedEditions: path::" + path);
        } catch (Exception e) {
            Log.e("mytag", "getRelatedEditions: Exc" + e.getMessage());
        }
    }

    /**
     * Searches for one edition by id while online. The result becomes the related edition, is put
     * at the front of relatedEditionList and the list is shown again through callAdapter.
     */
    private void getMagazineById(int magazineId) {
        String url = CoreApiConstants.getMagazineSearchByIdUrl(magazineId);
        if (InternetUtility.isInternetAvailable(getActivity())) {
            Magazine.searchMagazineById(url, new Magazine.OnMagazineSearchByIdListener() {
                @Override
                public void onMagazineSearched(MagazineDetailDto magazineDetailDto) {
                    if (magazineDetailDto != null) {
                        Log.d("mytag", "getMagazineById:: magazine : " + gson.toJson(magazineDetailDto));
                    }
                    relatedEditionMagazineDetailObj = magazineDetailDto;
                    Log.d("mytag", "getMagazineById:: relatedEditionMagazineDetailObj : " + gson.toJson(relatedEditionMagazineDetailObj));
                    relatedEditionList.add(0, magazineDetailDto);
                    callAdapter(relatedEditionList);
                }
            });
        }

    }

    /**
     * Builds a new adapter from the given list on each call, uses a horizontal layout and makes
     * the related-editions section visible.
     */
    private void callAdapter(final List<MagazineDetailDto> relatedEditionList) {
        relatedEditionAdapter = new RelatedEditionAdapter(getActivity(), relatedEditionList, new RelatedEditionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MagazineDetailDto magazineDetailDto) {
            }
        });
        ll_related_editions.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_relatedEdition.setLayoutManager(layoutManager);
        rv_relatedEdition.setAdapter(relatedEditionAdapter);
    }

    /**
     * Handles two broadcasts. For the related-edition image action with a non-zero parentId, a
     * downloaded parent edition opens the related edition and broadcasts
     * "RELATED_EDITION_DOWNLOADED". Otherwise it broadcasts "RELATED_EDITION_NOT_DOWNLOADED" and
     * starts a download through the space check with isFromReceiver set. The download action
     * always starts that path.
     */
    private final BroadcastReceiver RelatedEditionReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("mytag", "RelatedEditionReciever: inside:NSBV");
                if (intent.getAction().equalsIgnoreCase(RELATED_EDITION_IMAGE)) {
                    Log.d("mytag", "RelatedEditionReciever: inside:NSBV::RELATED_EDITION_IMAGE");
                    Log.d("mytag", "RelatedEditionReciever: inside:NSBV::parentId" + parentId);
                    try {
                        if (parentId != 0) {
                            MagazineDetailDto downloadedDto = FileUtility.getDownloadedMagazineById(context, String.valueOf(parentId));
                            if (downloadedDto != null) {
                                Log.d("mytag", "RelatedEditionReciever: inside:NSBV::downloadedDto" + gson.toJson(downloadedDto));
                                try {
                                    CommonUtility.openMagazine(getActivity(), relatedEditionMagazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent downloadedIntent = new Intent();
                                downloadedIntent.setAction("com.jaldatix.storyboardKIWI.RELATED_EDITION_DOWNLOADED");
                                context.sendBroadcast(downloadedIntent);
                            } else {
                                Intent notDownloadedIntent = new Intent();
                                notDownloadedIntent.setAction("com.jaldatix.storyboardKIWI.RELATED_EDITION_NOT_DOWNLOADED");
                                context.sendBroadcast(notDownloadedIntent);
                                // isFromReceiver must be set before
                                // CheckEnoughSpaceAndStartDownload runs, because that method reads
                                // the flag to decide on the extra related-edition download.
                                isFromReceiver = true;
                                CheckEnoughSpaceAndStartDownload();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("mytag", "RelatedEditionReciever: inside:NSBV::parentId != 0" + e.getMessage());
                    }
                }
                try {
                    if (intent.getAction().equalsIgnoreCase(RELATED_EDITION_DOWNLOAD)) {
                        isFromReceiver = true;
                        Log.d("mytag", "RelatedEditionReciever: inside:NSBV::RELATED_EDITION_DOWNLOAD");
                        CheckEnoughSpaceAndStartDownload();
                    }
                } catch (Exception e) {
                    Log.d("mytag", "RelatedEditionReciever: inside:NSBV::isFromReceiver" + e.getMessage());
                }
            } catch (Exception e) {
                Log.d("mytag", "NSBV::BroadcastReceiver" + e.getMessage());
            }
        }
    };

    /**
     * Action strings that the related-edition receiver registers for and compares against.
     */
    public static final String RELATED_EDITION_IMAGE = "com.artifex.mupdfdemo.Related_Edition_ID";
    public static final String RELATED_EDITION_DOWNLOAD = "com.artifex.mupdfdemo.Related_Edition_Download";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Caches the host as a FragmentActivity. Many callbacks use this field when getActivity
        // has returned null, and a host of another type makes the cast throw.
        this.context = (FragmentActivity) context;
        Log.d("billing", "onAttach: SingleBrandDetail:");
        Log.d("fragment", "onAttach: SingleBrandDetail:");
    }

    /**
     * Clears the saved pending-purchase flag when the fragment leaves its activity. A result saved
     * while detached is replayed only if onResume runs first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("billing", "onDetach: SingleBrandDetail:");
        try {
            if (spLib == null) {
                spLib = new SPLib(getActivity());
            }
            spLib.sharedpreferences.edit().putBoolean("is_purchase_pending", false).commit();
        } catch (Exception e) {
            Log.d("mytag", "onDetach EXC: " + e);
        }


    }

    /**
     * Undoes the registrations made in onResume and clears the pending-purchase and dialog-visible
     * flags. A new download alert can therefore be shown after the screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(refreashReceiver);
        getActivity().unregisterReceiver(RelatedEditionReciever);
        spLib.sharedpreferences.edit().putBoolean("is_purchase_pending", false).commit();
        isDialogVisible = false;
        Log.d("billing", "onPause: SingleBrandDetail:");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("billing", "onStop: ");
    }

    /**
     * Prices the current edition again, which updates the detail buttons. RefreshReceiver calls
     * it.
     */
    public void refresh() {
        getUpdatedPrice(magazineDetailObj, null);
        Log.i("billing", "RefreshReceiver  Reloaded.............................");
    }


    /**
     * Replays the billing result kept in billingResultU with no purchase list. onPurchasesUpdated
     * then falls back to the saved response code if that result is null.
     */
    private void getPendingPurchaseUpdate() {
        try {
            if (context != null) {
                Log.d("billing", "getPendingPurchaseUpdate: isAdded:: " + isAdded());
                Log.d("billing", "getPendingPurchaseUpdate: billingResult:: " + billingResultU);
                Log.d("billing", "getPendingPurchaseUpdate: billingResult:: " + billingResultU);
                onPurchasesUpdated(billingResultU, null);
            } else {
                Log.d("billing", "getPendingPurchaseUpdate: Context NULL :: ");
            }
        } catch (Exception ex) {
            Log.d("billing", "getPendingPurchaseUpdate: EXC:: :: " + ex);
        }
    }

    /**
     * Writes the purchase list through FileUtility using the cached context. Errors are only
     * logged.
     */
    private void savePendingPurchaseUpdate(BillingResult billingResult, List<Purchase> list) {
        Log.d("billing", "savePendingPurchaseUpdate: billingResult:: " + billingResult);
        try {

            FileUtility.savePendingPurchaseData(context, list);

        } catch (Exception ex) {
            Log.d("mytag", "savePendingPurchaseUpdate: Exc:: " + ex);
        }
    }

    /**
     * Opens a downloaded edition in the reading mode saved under the preference key "PDF". With no
     * mode saved, or with the PDF mode, the PDF reader opens at page "0", including the related
     * edition when parentId is not zero. Article mode opens the article reader at the saved
     * "article_view_page" (default 0) when articles exist. An empty article list shows a toast,
     * and no article list falls back to the PDF reader.
     */
    private void checkReadingModeAndOpenMagzine() {
        try {
            if (spLib.checkSharedPrefs("PDF")) {
                Log.d("mytag", "checkReadingModeAndOpenMagzine Reading Mode Splib::" + spLib.getPref("PDF"));
                if (articlesList != null) {
                    Log.d("mytag", "checkReadingModeAndOpenMagzine Article Size ::" + articlesList.size());
                    Log.d("mytag", "Pages Size ::" + magazineDetailObj.numberOfPages);
                }
                if (spLib.getPref("PDF").equals(getResources().getString(R.string.reading_mode_pdf))) {
                    if (parentId == 0) {
                        CommonUtility.openMagazine(getActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");

                    } else {
                        Log.d("mytag", "checkReadingModeAndOpenMagzine onClick: Download clickd...:" + parentId);
                        CommonUtility.openMagazineWithRelatedEdition(getActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0", relatedEditionMagazineDetailObj.id, relatedEditionMagazineDetailObj.title, relatedEditionMagazineDetailObj.thumbnail);
                    }
                } else {
                    if (articlesList != null) {
                        if (articlesList.size() > 0) {
                            try {
                                int articlePageNo = spLib.sharedpreferences.getInt("article_view_page", 0);
                                Log.d("mytag", "checkReadingModeAndOpenMagzine: Article Page:: " + articlePageNo);
                                CommonUtility.openArticle(context, magazineDetailObj.id, CoreConstant.getMagazineFolder(), String.valueOf(articlePageNo), "");
                            } catch (Exception ex) {
                                Log.d("mytag", "checkReadingModeAndOpenMagzine: openArticle EXC::" + ex);
                            }

                        } else {
                            Log.d("mytag", "checkReadingModeAndOpenMagzine Article View is Not Available");
                            Toast.makeText(context, getResources().getString(R.string.article_view_unavailble), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d("mytag", "Article View is Not Available");
                        CommonUtility.openMagazine(context, magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");
                    }
                }
            } else {
                Log.d("mytag", "Reading Mode not set yet: ");
                CommonUtility.openMagazine(context, magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");
            }
        } catch (Exception ex) {
            Log.d("mytag", "checkReadingModeAndOpenMagzine EXC::: " + ex);
        }
    }


}
