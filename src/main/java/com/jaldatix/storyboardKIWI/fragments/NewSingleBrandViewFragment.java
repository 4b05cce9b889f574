/*
 * Shows one featured edition of a store with its cover, title and action buttons, plus a paged
 * strip of the store's other editions, either inside a pager tab or on its own. Store lists and
 * per-store edition lists come from file caches or the network, and Onmagazineloaded picks the
 * featured edition for setSingleMagazineData to fill in. getUpdatedPrice feeds
 * setValidTextDetails, which sets the buy button text that the click handler dispatches on.
 * Purchase, download and claim callbacks read the current edition back from files saved under
 * fixed keys. initSigleBrandLayout must bind the views before any other UI method runs.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ee.jaldatix.core.APIUtilityCore;
import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.activities.WebActivity;
import com.ee.jaldatix.core.adapters.RelatedEditionAdapter;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.ad.AdDTO;
import com.ee.jaldatix.core.dto.ad.AdManager;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.article.ArticleReadDto;
import com.ee.jaldatix.core.dto.article.MagazineDetailcontentDto;
import com.ee.jaldatix.core.dto.magazine.DataItemsVoucher;
import com.ee.jaldatix.core.dto.magazine.Magazine;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.dto.magazine.Voucher;
import com.ee.jaldatix.core.dto.payment.ActiveSubscriptionDTO;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.SubscriptionOptionDto;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.dto.store.Store;
import com.ee.jaldatix.core.dto.store.StoreDto;
import com.ee.jaldatix.core.interfaces.OnAlertClickListener;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.SPLib;
import nl.jaldatix.activity.DataBuildUpdateListener;
import nl.jaldatix.dto.ArticleContentDTO;
import nl.jaldatix.dto.ArticleDTO;
import nl.jaldatix.tagmanager.TagManagerUtil;
import nl.jaldatix.utility.BaseFileUtility;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Editions detailed view fragment in Single Brand view.
 */
public class NewSingleBrandViewFragment extends Fragment implements Article.OnmagazineloadedExtended,
        OnStorageAlertClickListener, OnMagazineContentDownloadListener, PurchasesUpdatedListener, OnAlertClickListener, LoginCallbackListenerSB,
        Article.Onmagazinecontentloaded, Subscription.OnActiveSubscriptionLoadedListener, Article.OnArticleReadListener {
    /**
     * Broadcast action strings that RelatedEditionReciever tests with equalsIgnoreCase. onResume
     * registers the receiver for the image action, the article-read action and a download action
     * string written out there on its own.
     */
    public static final String RELATED_EDITION_DOWNLOAD = "com.artifex.mupdfdemo.Related_Edition_Download";
    public static final String RELATED_EDITION_IMAGE = "com.artifex.mupdfdemo.Related_Edition_ID";
    public static final String EDITION_ARTICLE_READ = "com.artifex.mupdfdemo.Edition_Article_Read";

    ViewGroup container;
    LinearLayout ll_adview_sb;
    View rootView;
    /**
     * Gates loading and rendering. setUserVisibleHint sets it, and initNewSBLayout forces it true
     * when KIWIConstants.isMagazineVisibleToUser is set. While it is false, Onmagazineloaded
     * caches the list but builds neither the featured card nor the strip.
     */
    boolean isVisibleToUser;
    /**
     * The featured edition. setSingleMagazineData replaces it, the billing and download callbacks
     * reload it from files, and startDownloadRelatedEdition overwrites it with the related
     * edition. The button handlers act on whichever value was written last.
     */
    MagazineDetailDto magazineDetailObj;
    boolean loggedIn;
    LayoutInflater inflater;
    LinearLayout ll_single_brand_view,  ll_sb_all_magazines;
    private RelatedEditionAdapter relatedEditionAdapter;
    ImageView iv_nbmagaine_image;
    /**
     * Holds the whole edition list of the current store. all_magazines_updated_list is that list
     * minus the featured edition and feeds the strip. A null updated list tells Onmagazineloaded
     * that the layout was never initialised.
     */
    List<MagazineDetailDto> all_magazines = new ArrayList<>();
    List<MagazineDetailDto> all_magazines_updated_list;
    TextView  txtmore;
    public ProgressDialog progressDialog;
    boolean isFromTabs;
    /**
     * Page size of the strip. When a list is longer than this, a page shows one card fewer and
     * appends a tile that loads the next page.
     */
    int more = 10;
    /**
     * Position of the current store in stores. It is copied from the static storeIndex when the
     * fragment becomes visible, and it selects the store key and the cache slot.
     */
    int index = 0;
    ImageButton btn_nbpreview, btn_nbfavorite, btn_nbdesc, btn_nbhighlight, btn_nbindex;
    MagazineDetailcontentDto magazineDetailcontentDto;
    TextView tv_edition_title;
    Button btn_nbbuy, btn_nblogin, btn_nbsubscribe, btn_claim;
    /**
     * Set by setValidTextDetails for the featured edition only: true when the edition is free to
     * download or already readable. The cover tap uses it to choose between the preview and the
     * buy button's action.
     */
    boolean isFree = false;
    /**
     * One progress dialog shared by loadMagazines, Onmagazineloaded and the preview task.
     * loadMagazines creates it only while it is null, so later calls reuse the same dialog.
     */
    Dialog myLoader;
    private boolean isFavorite = false;
    SwipeRefreshLayout swipe_refresh_newsb;
    /**
     * Static reference to the last instance whose layout was initialised; it is set on every
     * initialisation.
     */
    static NewSingleBrandViewFragment newSingleBrandViewFragment;
    /**
     * Compared with zero to decide whether previews, reading and the related-edition receiver also
     * pass the related edition along.
     */
    private long parentId;
    /**
     * okToContinue says whether CheckEnoughSpaceAndStartDownload may start a download. hasSpace
     * caches a passed space check, so later downloads skip the storage probes.
     */
    boolean okToContinue = true, hasSpace = false;
    /**
     * Shared by all instances. setUserVisibleHint copies it into index, getAllEditionsList reads
     * the cache slot with it, reloadFragment builds the pager tag from it, and onPause resets it
     * to 0.
     */
    static int storeIndex;
    /**
     * magazineDetailDto1 receives the edition saved before a purchase.
     * relatedEditionMagazineDetailObj is the related edition used when parentId is non-zero and by
     * the receiver-triggered download.
     */
    MagazineDetailDto magazineDetailDto1, relatedEditionMagazineDetailObj;
    /**
     * Store product identifier of the edition being bought. handleSinglePurchasesMagazineDetail
     * acts only on purchases whose first product equals it.
     */
    private String PRODUCT_ID = "";
    /**
     * Promotion link of the featured edition, taken from PromoUrl. When it is empty, openPromoURL
     * falls back to CoreConstant.Subscribe_url.
     */
    private String promoUrl = "";
    SPLib spLib;
    /**
     * When fontChangeManual is set, fontsList[0] is the regular font and fontsList[1] the bold
     * one. The bold helpers need at least two entries.
     */
    boolean fontChangeManual = KIWIConstants.FontChangeCore;
    String[] fontsList = KIWIConstants.FontsListCore;
    /**
     * Host activity captured in onAttach. The claim dialogs, voucher checks and download-progress
     * file reads use it.
     */
    Activity context;
    Gson gson = new Gson();
    private List<MagazineDetailDto> relatedEditionList = new ArrayList<>();
    private RecyclerView rv_relatedEdition;
    private TextView tv_relatededition_title;
    /**
     * Set by the broadcast receiver so that CheckEnoughSpaceAndStartDownload also queues the
     * related edition. That call clears it again.
     */
    private boolean isFromReceiver = false;
    /**
     * Editions listed as downloaded. It is refreshed only when an edition's index.xml and PDF both
     * exist, and setValidTextDetails reads it to decide between download and read.
     */
    private List<MagazineDetailDto> previouslyDownloadedMagazines;
    private boolean isRelatedEditionDownloaded = false;
    private long magazineId;
    /**
     * Store list. A null value makes getAllEditionsList fetch the stores from the network, and
     * reloadStores sets it back to null.
     */
    private List<StoreDto> stores;
    TextView tv_download_status, tv_download_progress;
    LinearLayout loader_sb, ll_related_editions;
    CircleProgressBar circularbar_sb;
    private ArticleDTO articleDTO;
    String editionId = "", type = "";
    private List<ArticleContentDTO> contentList = new ArrayList<>();
    /**
     * Holds the featured edition's article entries; checkReadingModeAndOpenMagzine opens the
     * article view only when it is non-empty. articleList collects articles from read broadcasts,
     * and onArticleRead records the last one.
     */
    private List<MagazineDetailcontentDto> articlesList;
    private List<ArticleDTO> articleList= new ArrayList<ArticleDTO>();
    /**
     * Download map keyed by "magazine_" plus the edition id. It is read from FileUtility and
     * updated here when a download starts or fails.
     */
    private HashMap<String, Integer> currentDownloadList;
    /**
     * Written by isActiveSubscription each time it reaches a verdict.
     */
    private boolean hasSubscriptions;
    boolean isStoresUpdateAvailable = false;
    private UserDetailDto userInfoObj;
    /**
     * True until the first voucher response arrives, so checkVoucherStatus queries the server once
     * per instance.
     */
    public boolean checkClaimVoucher = true;

    public NewSingleBrandViewFragment() {
    }

    /**
     * Inflates the layout into rootView before initNewSBLayout, which reads rootView, binds the
     * views and starts loading. The download listener is registered here only when the fragment is
     * visible; setSingleMagazineData and onResume register it again, so the visible instance
     * receives progress events. refreashFragment detaches and reattaches this fragment, so this
     * method can run several times per instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_single_brand_view_layout, container, false);
        Log.d("mytag", "onCreateView: NewSingleBrandViewFragment");
        try {
            if (isVisibleToUser) {
                Log.d("mytag", "onCreateView:  isVisibleToUser..... ");
                Core.getInstance().getCoreSetup().setOnMagazineContentDownloadListener(this);
                Log.d("mytag", "onCreateView isVisibleToUser: " + isVisibleToUser);
            }
        } catch (Exception e) {
            Log.d("mytag", "onCreateView: isVisibleToUser EXC::" + e);
        }
        initNewSBLayout(inflater, container);
        return rootView;
    }

    /**
     * Drops every cached edition list and the cached store list, then nulls stores so the next
     * getAllEditionsList loads the stores from the network. Example: with three cached stores, the
     * first loop clears data for indices 0, 1 and 2, the second writes null to the same three
     * slots, and then the store file is written as null. If no store list is cached, only the
     * cache directory is deleted and stores is nulled. swipe_refresh_newsb must already be bound.
     */
    private void reloadStores() {
        swipe_refresh_newsb.setRefreshing(false);
        FileUtility.deleteCache(requireActivity().getApplicationContext());
        List<StoreDto> stores = FileUtility.getStores(requireActivity());
        if (stores != null) {
            Log.d("region", "onClick: ReloadStores NewSB storelist: " + stores.size());
            for (int i = 0; i < stores.size(); i++) {
                boolean cleared = FileUtility.clearMagazinesData(requireActivity(), i);
                Log.d("region", "onClick:  ReloadStores NewSB clearMagazinesData:" + cleared);
            }
            for (int i = 0; i < stores.size(); i++) {
                FileUtility.writemagazineNewSB(requireActivity(), null, i);
            }
            FileUtility.writeStores(requireActivity(), null);
        }
        this.stores = null;
    }

    /**
     * Re-reads the login flag and checks the user's subscription when logged in. The fragment is
     * refreshed in either case, and that refresh re-creates the view.
     */
    private void validateUserForEditionAndSubscription() {
        loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
        if (loggedIn) {
            Log.d("mytag", "EditionAccessloggedIn  " + loggedIn);
            try {
                checkForSubscriptions();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("mytag", "EditionAccessloggedIn: "+e.getMessage() );
            }

        } else Log.d("mytag", "EditionAccessloggedIn  " + loggedIn);
        refreashFragment();
    }

    /**
     * Sends the same user-detail request through two loaders, one Retrofit-based and one from
     * Subscription. Each listener stores the user and, when the user has a subscription, calls
     * loadMagazines. A subscribed user therefore reloads the edition list once per response that
     * arrives. A null result or a missing subscription only logs.
     */
    private void checkForSubscriptions() {
        try {
            String getLoggedInUrl = CoreApiConstants.getLoggedinUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext()));
            Log.d("mytag", "checkSubscriptionsDetailsSB: getLoggedInUrl:: " + getLoggedInUrl);
            APIUtilityCore.getUserDetailsRetrofit(requireActivity(), getLoggedInUrl, new Subscription.OnUserDetailListener() {
                @Override
                public void onUserLoaded(UserDetailDto result) {
                    if (result != null) {
                        userInfoObj = result;
                        Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoggedIn userInfo email:" + result.email);
                        if (result.subscription != null) {

                            Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoggedIn userInfo subscriptionTitle::" + result.subscription.subscriptionTitle);
                            loadMagazines();
                        } else {
                            Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoggedIn No Subscriptions..::");
                        }
                    }
                }
            });
            Subscription.startLoadingUserDetail(getLoggedInUrl, new Subscription.OnUserDetailListener() {
                @Override
                public void onUserLoaded(UserDetailDto result) {
                    if (result != null) {
                        userInfoObj = result;
                        Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoggedIn userInfo email:" + result.email);
                        if (result.subscription != null) {
                            Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoggedIn userInfo subscriptionTitle::" + result.subscription.subscriptionTitle);
                            loadMagazines();
                        } else {
                            Log.d("mytag", "checkSubscriptionsDetailsSB: onUserLoggedIn No Subscriptions..::");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "checkSubscriptionsAndHideContent: EXC::" + e);
        }
    }



    /**
     * Asks CommonUtility whether the data build has changed. On a change, reloadStores wipes the
     * caches before getAllEditionsList, so the list is rebuilt from the network; otherwise the
     * cached stores and lists are reused. An exception in either step is logged and leaves the
     * current screen as it is.
     */
    public void checkDataBuildVersionAndLoadData() {
        try {
            CommonUtility.isDataBuildUpdateAvailable(requireActivity(), new DataBuildUpdateListener() {
                @Override
                public void OnDataBuildVersionUpdated(boolean isUpdateAvailable) {
                    try {
                        Log.d("mytag", "getDataBuildVersion OnDataBuildVersionUpdated isUpdateAvailable: " + isUpdateAvailable);
                        if (isUpdateAvailable) {
                            reloadStores();
                            getAllEditionsList();
                        } else {
                            Log.d("mytag", "getDataBuildVersion isDataBuildUpdateAvailable No Update Required...: ");
                            getAllEditionsList();
                        }
                    } catch (Exception e) {
                        Log.d("mytag", "getDataBuildVersion checkDataBuildVersionAndLoadData1: EXC::" + e);

                    }
                }
            });
        } catch (Exception e) {
            Log.d("mytag", "getDataBuildVersion checkDataBuildVersionAndLoadData: EXC::" + e);
        }
    }



    /**
     * A "StoreIndex" argument marks the fragment as a pager tab. In a tab, layout binding, the
     * edition list, ads and the login check start only when the tab is visible; setUserVisibleHint
     * loads the list later for hidden tabs. Outside tabs all four run in this order, because the
     * later calls use the views bound by the first.
     */
    private void initNewSBLayout(LayoutInflater inflater, ViewGroup container) {
        try {
            if (getArguments() != null && getArguments().containsKey("StoreIndex")) {
                isFromTabs = true;
                Log.d("mytag", "initSigleBrandLayout: index: " + index);
            }
            Log.d("mytag", "initNewSBLayout: isFromTabs::" + isFromTabs);
            if (KIWIConstants.isMagazineVisibleToUser)
                isVisibleToUser = true;
            if (isFromTabs) {
                if (isVisibleToUser) {
                    initSigleBrandLayout(rootView);
                    getAllEditionsList();
                    getAdPositions();
                    validateUserForEditionAndSubscription();
                }
            } else {
                initSigleBrandLayout(rootView);
                getAllEditionsList();
                getAdPositions();
                validateUserForEditionAndSubscription();
            }
        } catch (Exception e) {
            Log.d("mytag", "initNewSBLayout: Exc: " + e);
            e.printStackTrace();
        }

    }

    /**
     * Opens the subscribe page from the edition's promoUrl, or from CoreConstant.Subscribe_url
     * when promoUrl is empty. A URL starting with "extern" opens in the browser; any other loads
     * in WebActivity in "subscribe" mode with the app's webview colours. When both URLs are empty,
     * nothing happens.
     */
    private void openPromoURL() {
        if (!promoUrl.isEmpty()) {
            Log.e("url", "onClick: url " + promoUrl);
            Intent intent = new Intent(requireActivity(), WebActivity.class);
            intent.putExtra("loadWebUrl", "subscribe");
            intent.putExtra("url", promoUrl);
            intent.putExtra("color", getResources().getColor(R.color.webview_bg_color));
            intent.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
            startActivity(intent);
        } else {
            if (!CoreConstant.Subscribe_url.isEmpty()) {
                if (CoreConstant.Subscribe_url.startsWith("extern")) {
                    CommonUtility.openURLINBrowser(requireActivity(), CoreConstant.Subscribe_url);
                } else {
                    Intent intent = new Intent(requireActivity(), WebActivity.class);
                    intent.putExtra("loadWebUrl", "subscribe");
                    intent.putExtra("url", CoreConstant.Subscribe_url);
                    intent.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                    intent.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Starts an in-app purchase of the featured edition. With loginRequiredForPaidMagazines set
     * and no login, the login screen opens and no purchase starts. The edition is saved under
     * "MAGAZINE_OBJ_NEWSB" before the billing flow, because onPurchasesUpdated and onAlertClicked
     * read it back from that file.
     */
    private void callBuyFlow() {
        try {
            boolean okToContinueForPaid = false;
            if (CoreConstant.loginRequiredForPaidMagazines) {
                if (!loggedIn) {
                    if (requireActivity() instanceof CoreKIWIActivity)
                        ((CoreKIWIActivity) requireActivity()).callLogin();
                    else
                        Log.d("mytag", " Login not Called:: " + requireActivity());
                    okToContinueForPaid = false;
                } else
                    okToContinueForPaid = true;
            } else okToContinueForPaid = true;
            // Disabled whatever the outcome below. onPurchasesUpdated, onAlertClicked and
            // setSingleMagazineData make it clickable again.
            btn_nbbuy.setClickable(false);
            if (InternetUtility.isInternetAvailable(requireActivity())) {
                if (okToContinueForPaid) {
                    Log.e("mytag", "okToContinueForPaid...");
                    TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "buyButton", magazineDetailObj.title);
                    PRODUCT_ID = magazineDetailObj.storeKitIdentifier;
                    try {
                        BaseFileUtility.writeObject(requireActivity(), "MAGAZINE_OBJ_NEWSB", magazineDetailObj);
                        CoreKIWIActivity.launchPurchaseFlow(requireActivity(), magazineDetailObj, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
                    }
                }
            } else
                CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "callBuyFlow: EX:" + e);
        }
    }

    /**
     * Binds all views, applies fonts and the flag-driven button visibility, and installs every
     * click handler. It must run before any method that touches the views; Onmagazineloaded runs
     * it again when the layout was never initialised. A null view throws at the first findViewById
     * and lands in the outer catch.
     */
    private void initSigleBrandLayout(View view) {
        try {
            if (view == null)
                Log.d("mytag", "initSigleBrandLayout: View Null");
            else Log.d("mytag", "initSigleBrandLayout: View !!!!Null");
            iv_nbmagaine_image = view.findViewById(R.id.iv_nbmagaine_image);
            ll_single_brand_view = view.findViewById(R.id.ll_single_brand_view);
            ll_sb_all_magazines = view.findViewById(R.id.ll_sb_all_magazines);
            ll_adview_sb = view.findViewById(R.id.ll_adview_sb);
            newSingleBrandViewFragment = this;

            btn_nbpreview = view.findViewById(R.id.btn_nbpreview);
            btn_nbfavorite = view.findViewById(R.id.btn_nbfavorite);
            btn_nbdesc = view.findViewById(R.id.btn_nbdesc);
            btn_nbindex = view.findViewById(R.id.btn_nbindex);
            btn_nbhighlight = view.findViewById(R.id.btn_nbhighlight);
            spLib = new SPLib(requireActivity());
            tv_edition_title = view.findViewById(R.id.tv_new_edition_title);
            btn_nbbuy = view.findViewById(R.id.btn_nbbuy);
            btn_nbsubscribe = view.findViewById(R.id.btn_nbsubscribe);
            btn_nblogin = view.findViewById(R.id.btn_nblogin);
            btn_claim = view.findViewById(R.id.btn_claim);
            btn_nbbuy.setClickable(true);
            tv_download_status = view.findViewById(R.id.tv_download_status);
            tv_download_progress = view.findViewById(R.id.tv_download_progress);

            loader_sb = view.findViewById(R.id.loader_sb);
            circularbar_sb = view.findViewById(R.id.circularbar_sb);

            swipe_refresh_newsb = view.findViewById(R.id.swipe_refresh_newsb);
            rv_relatedEdition = view.findViewById(R.id.releted_edition_rv);

            tv_relatededition_title = view.findViewById(R.id.relatededition_title);
            ll_related_editions = view.findViewById(R.id.ll_related_editions);
            all_magazines_updated_list = new ArrayList<>();
            loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
            Core.getInstance().getCoreSetup().setOnMagazineContentDownloadListener(this);
            Log.d("mytag", "initNewSBLayout isVisibleToUser: " + isVisibleToUser);
            // With one font, all four buttons get the regular face. With two or more, they get the
            // bold face from fontsList[1].
            if (fontChangeManual && fontsList.length > 0) {
                if (fontsList.length == 1) {
                    textRegular(btn_nbbuy);
                    textRegular(btn_nblogin);
                    textRegular(btn_nbsubscribe);
                    textRegular(btn_claim);
                } else {
                    textBold(btn_nbbuy);
                    textBold(btn_nblogin);
                    textBold(btn_nbsubscribe);
                    textBold(btn_claim);
                }
            }
            //Set Buttons Views
            if (KIWIConstants.showNewSingleBrandPreviewButton) {
                if (KIWIConstants.hidePreviewAndInfoButton)
                    btn_nbpreview.setVisibility(View.GONE);
                else {
                    Log.i("mytag", "HideOnlyPreviewButton Details::" + KIWIConstants.hideOnlyPreviewButton);
                    if (KIWIConstants.hideOnlyPreviewButton)
                        btn_nbpreview.setVisibility(View.GONE);
                    else
                        btn_nbpreview.setVisibility(View.VISIBLE);
                }
            } else
                btn_nbpreview.setVisibility(View.GONE);
            if (KIWIConstants.showNewSingleBrandFavoriteButton)
                btn_nbfavorite.setVisibility(View.VISIBLE);
            else btn_nbfavorite.setVisibility(View.GONE);
            if (KIWIConstants.showNewSingleBrandIndexButton)
                btn_nbindex.setVisibility(View.VISIBLE);
            else btn_nbindex.setVisibility(View.GONE);
            if (KIWIConstants.showNewSingleBrandDescButton)
                btn_nbdesc.setVisibility(View.VISIBLE);
            else btn_nbdesc.setVisibility(View.GONE);
            if (KIWIConstants.showNewSingleBrandHighlightButton)
                btn_nbhighlight.setVisibility(View.VISIBLE);
            else btn_nbhighlight.setVisibility(View.GONE);
            // On a cover tap, a logged-out user on a non-free edition gets the preview if previews
            // are enabled; anyone else triggers the buy button's own action. Login is re-read here
            // because it can change after the layout was built.
            iv_nbmagaine_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
                    Log.d("mytag", "onClick: loggedIn::" + loggedIn);
                    Log.d("mytag", "onClick: isFree::" + isFree);
                    Log.d("mytag", "onClick: btn_nbbuy Text::" + btn_nbbuy.getText().toString());
                    if (!loggedIn && !isFree) {
                        if (KIWIConstants.showNewSingleBrandPreviewButton) {
                            new ShowPreviewPDFTask().execute("");
                        }

                    } else btn_nbbuy.performClick();

                    // Runs after the branch above, whatever that branch did. A logged-out user
                    // whose buy button shows the buy label also gets the preview.
                    if (btn_nbbuy.getText().toString().contains(getResources().getString(R.string.buy))) {
                        if (!loggedIn)
                            new ShowPreviewPDFTask().execute("");
                    }
                }
            });
            //Set Backgrounds to Buttons
            btn_nbbuy.setBackgroundResource(R.drawable.rounded_button_buy);
            btn_nblogin.setBackgroundResource(R.drawable.rounded_button_login);
            btn_nbsubscribe.setBackgroundResource(R.drawable.rounded_button_subscribe);
            // In a pager tab, the ad request is also made from here.
            if (getArguments() != null && getArguments().containsKey("StoreIndex")) {
                isFromTabs = true;
                Log.d("mytag", "initSigleBrandLayout: index: " + index);
                getAdPositions();

            }
            try {


                // Dispatches on the button's current label or tag rather than on a stored mode.
                btn_nbbuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Log.d("mytag", "onClick: btn_nbbuy......" + btn_nbbuy.getText().toString());
                            Log.d("mytag", "onClick: btn_nbbuy Read String......" + getResources().getString(R.string.read));
                            // Taken only when the download and read labels are equal ignoring
                            // case, so the text cannot tell the two states apart; the tag is then
                            // derived from the downloaded list. Example: downloaded ids [7, 9]
                            // with featured id 9 give the tag "Read" and the edition opens. With
                            // featured id 8 the tag is "Download" and the space check runs.
                            if (requireActivity().getResources().getString(R.string.download).equalsIgnoreCase(requireActivity().getResources().getString(R.string.read))) {
                                Log.d("mytag", "onClick: ");
                                List<MagazineDetailDto> downloadedMagazineList = FileUtility.getDownloadedMagazineList(requireActivity());
                                boolean isMagazineDownloaded = false;
                                if (downloadedMagazineList != null) {
                                    Log.d("mytag", "btn_nbbuy downloadedMagazineList: " + downloadedMagazineList.size());
                                    Log.d("mytag", "btn_nbbuy downloadedMagazineList: " + downloadedMagazineList);
                                    if (downloadedMagazineList.size() > 0) {
                                        for (int i = 0; i < downloadedMagazineList.size(); i++) {
                                            Log.d("mytag", "btn_nbbuy downloadedMagazineList: " + downloadedMagazineList.get(i).id);
                                            Log.d("mytag", "btn_nbbuy downloadedMagazineList magazineDetailObj: " + magazineDetailObj.id);
                                            if (downloadedMagazineList.get(i).id == magazineDetailObj.id)
                                                isMagazineDownloaded = true;
                                        }
                                    }
                                    if (isMagazineDownloaded) {
                                        Log.d("mytag", "btn_nbbuy onClick: Magazine Already Downloaded... ");
                                        btn_nbbuy.setTag("Read");
                                    } else {
                                        Log.d("mytag", "btn_nbbuy onClick: Magazine Not Downloaded... ");
                                        btn_nbbuy.setTag("Download");
                                    }
                                } else btn_nbbuy.setTag("Download");
                                Log.d("mytag", "btn_nbbuy onClick: " + btn_nbbuy.getTag());
                                if (btn_nbbuy.getTag().equals("Download")) {
                                    Log.d("mytag", "btn_nbbuy onClick: New Download clickd...");
                                    CheckEnoughSpaceAndStartDownload();
                                } else if (btn_nbbuy.getTag().equals("Read")) {
                                    Log.d("mytag", "btn_nbbuy onClick: New Read clickd...");
                                    checkReadingModeAndOpenMagzine();
                                }
                            } else {
                                // Otherwise the label decides. Download and update both run the
                                // space check, and a label containing the buy text starts a
                                // purchase. The no-subscription label starts a purchase that
                                // requires login, and the read label opens the reader.
                                // setValidTextDetails sets these labels.
                                if (btn_nbbuy.getText().toString().equalsIgnoreCase(requireActivity().getResources().getString(R.string.download))) {
                                    Log.d("mytag", "onClick: Download clickd...");
                                    CheckEnoughSpaceAndStartDownload();
                                } else if (btn_nbbuy.getText().toString().contains(requireActivity().getResources().getString(R.string.buy))) {
                                    callBuyFlow();
                                } else if (btn_nbbuy.getText().toString().equalsIgnoreCase(requireActivity().getResources().getString(R.string.no_subsciption_after_login))) {
                                    callNoSubscriptionFlow();
                                } else if (btn_nbbuy.getText().toString().equalsIgnoreCase(requireActivity().getResources().getString(R.string.read))) {
                                    Log.d("mytag", "onClick: Download clicked READ...:parentId::" + parentId);
                                    checkReadingModeAndOpenMagzine();
                                } else if (btn_nbbuy.getText().toString().equalsIgnoreCase(requireActivity().getResources().getString(R.string.update)))
                                    CheckEnoughSpaceAndStartDownload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("mytag", "onClick: btn_nbbuy  Exc:: " + e);
                        }
                    }
                });

                // KIWIConstants.MagazineDetailOpenSubscribeURL chooses between the web subscribe
                // page and the in-app subscription dialog.
                btn_nbsubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (KIWIConstants.MagazineDetailOpenSubscribeURL)
                            openPromoURL();
                        else
                            openSubscriptionsFragment();
                    }
                });

                btn_nbpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShowPreviewPDFTask().execute("");
                    }
                });

                // isFavorite mirrors the stored state set by setFavoriteEdition. Each tap flips
                // the icon, the flag and the stored favourite together.
                btn_nbfavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFavorite) {
                            btn_nbfavorite.setImageResource(R.drawable.fav_no_new);
                            isFavorite = false;
                            FileUtility.removeFavoriteMagazine(requireActivity(), magazineDetailObj);
                        } else {
                            btn_nbfavorite.setImageResource(R.drawable.fav_yes_new);
                            isFavorite = true;
                            FileUtility.addMagazineToFavorite(requireActivity(), magazineDetailObj);
                        }
                    }
                });

                // Index, description and highlight open the same overlay, told apart by the flag
                // string.
                btn_nbindex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOverlayScreen(KIWIConstants.INDEX);
                    }
                });

                btn_nbdesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOverlayScreen(KIWIConstants.DESC);
                    }
                });

                btn_nbhighlight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOverlayScreen(KIWIConstants.HIGHLIGHT);
                    }
                });

                // When setValidTextDetails has labelled this button download_login and the price
                // passes checkNegative, the tap runs callDownloadLoginFlow. In any other state it
                // opens the login dialog.
                btn_nblogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("mytag", "login Button CLicked1......: ");
                        if (btn_nblogin.getText().toString().equalsIgnoreCase(getResources().getString(R.string.download_login))) {
                            if (magazineDetailObj.checkNegative(magazineDetailObj.price))
                                callDownloadLoginFlow();
                            else login();
                        } else login();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "onCreateView: Exc: " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "initSigleBrandLayout: EXC: " + e);
        }
        // Pull-to-refresh wipes all caches first, so getAllEditionsList has to refetch the stores
        // and lists from the network.
        swipe_refresh_newsb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Log.d("mytag", "onRefresh:swipe_refresh_newsb...... ");
                reloadStores();
                getAllEditionsList();
            }
        });
        // Sets the initial claim visibility. checkVoucherStatus and setValidTextDetails may change
        // it once data arrives.
        if (CoreConstant.voucherClaimProcess)
            btn_claim.setVisibility(View.VISIBLE);
        else
            btn_claim.setVisibility(View.GONE);

        // On a claim tap, login is re-read. Logged-out users get the login dialog; logged-in users
        // get the voucher dialog with the featured edition's id as "magId".
        btn_claim.setOnClickListener(v -> {
            loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());
            Log.d("mytag", "NewSingleBrandDetailsFragmentCheckLoginOnClaimButtonClick:" + loggedIn);
            if (!loggedIn) {
                login();
            } else {
                if (loggedIn) {
                    Voucher_Dailog_fragment voucher_dailog_fragment = new Voucher_Dailog_fragment();

                    Bundle bundle = new Bundle();
                    bundle.putLong("magId", magazineDetailObj.id);
                    voucher_dailog_fragment.setArguments(bundle);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // Reads the loggedIn field when the callback fires. With ClaimLoginRequired
                    // set and no login at that moment, it only shows the login-required message.
                    // Otherwise it refreshes the fragment, then records the claim and shows the
                    // success dialog.
                    voucher_dailog_fragment.setOnVoucherPositiveClaimListner(new Voucher_Dailog_fragment.VoucherPositiveClaimListner() {
                        @Override
                        public void OnPositiveButtonClicked(Voucher voucher) {
                            Log.d("mytag", "OnPositiveButtonClicked: Claim");
                            if (KIWIConstants.ClaimLoginRequired) {
                                if (loggedIn) {
                                    refreashFragment();
                                    startPositiveButtonClickedListner(voucher);

                                } else {
                                    showLoginRequiredDialog(context.getResources().getString(R.string.claim_login_required_string));

                                }

                            } else {
                                refreashFragment();
                                startPositiveButtonClickedListner(voucher);

                            }
                        }
                    });
                    voucher_dailog_fragment.show(ft, "login_dialog");
                }
            }
        });

    }

    /**
     * Records the first voucher item's ID as a claimed edition, which checkClaimDetails reads to
     * hide the claim button, then shows the success dialog. A null voucher does nothing. Null or
     * empty items skip the recording, but the dialog still shows.
     */
    void startPositiveButtonClickedListner(Voucher voucher){
        try {
            Log.d("mytag", "startPositiveButtonClickedListner: ");
            if (voucher!=null){
                if (voucher.dataItems!=null){
                    if (voucher.dataItems.size()>0){
                        Log.d("mytag", "startPositiveButtonClickedListner: "+voucher.dataItems.size());
                        DataItemsVoucher dataItemsVoucher = voucher.dataItems.get(0);
                        Log.d("mytag", "startPositiveButtonClickedListner: dataItemsVoucher ID::"+dataItemsVoucher.ID);
                        Log.d("mytag", "startPositiveButtonClickedListner: dataItemsVoucher Title::"+dataItemsVoucher.Title);
                        FileUtility.saveClaimedEdition(context, dataItemsVoucher.ID);
                    }
                    }else {
                    Log.d("mytag", "startPositiveButtonClickedListner: dataItemsVoucher Null..");
                }

               Voucher_Positive_Dailog_fragment voucher_positive_dailog_fragment =new Voucher_Positive_Dailog_fragment(voucher);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                voucher_positive_dailog_fragment.show(ft, "login_dialog");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.d("mytag", "startPositiveButtonClickedListner: EXC: "+e);
        }

    }
    /**
     * Message dialog built on the activity captured in onAttach. Its OK button only dismisses it.
     */
    private void showLoginRequiredDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }

    /**
     * Same purchase path as callBuyFlow, except that login is always required here, whatever
     * loginRequiredForPaidMagazines says, and the buy button's clickability is left untouched.
     * Logged-out users are sent to login only when the host is a CoreKIWIActivity.
     */
    private void callDownloadLoginFlow() {
        boolean okToContinueForPaid = false;
        if (!loggedIn) {
            if (requireActivity() instanceof CoreKIWIActivity)
                ((CoreKIWIActivity) requireActivity()).callLogin();
            okToContinueForPaid = false;
        } else
            okToContinueForPaid = true;

        if (InternetUtility.isInternetAvailable(requireActivity())) {
            if (okToContinueForPaid) {
                Log.e("EELCOBUTTON", "preflow");
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "buyButton", magazineDetailObj.title);
                PRODUCT_ID = magazineDetailObj.storeKitIdentifier;
                try {
                    BaseFileUtility.writeObject(requireActivity(), "MAGAZINE_OBJ_NEWSB", magazineDetailObj);
                    CoreKIWIActivity.launchPurchaseFlow(requireActivity(), magazineDetailObj, this);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
                }
            }
        } else
            CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));

    }

    /**
     * Runs for the no-subscription label and has the same effect as callDownloadLoginFlow: login
     * first, then the edition is saved under "MAGAZINE_OBJ_NEWSB" and the purchase launches.
     */
    private void callNoSubscriptionFlow() {
        boolean okToContinueForPaid = false;
        if (!loggedIn) {
            if (requireActivity() instanceof CoreKIWIActivity)
                ((CoreKIWIActivity) requireActivity()).callLogin();
            okToContinueForPaid = false;
        } else
            okToContinueForPaid = true;

        if (InternetUtility.isInternetAvailable(requireActivity())) {
            if (okToContinueForPaid) {
                Log.e("EELCOBUTTON", "preflow");
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "buyButton", magazineDetailObj.title);
                PRODUCT_ID = magazineDetailObj.storeKitIdentifier;
                try {
                    BaseFileUtility.writeObject(requireActivity(), "MAGAZINE_OBJ_NEWSB", magazineDetailObj);
                    CoreKIWIActivity.launchPurchaseFlow(requireActivity(), magazineDetailObj, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
                }
            }
        } else
            CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));

    }

    /**
     * Adds the index, description or highlight overlay above the content container and passes it
     * the edition's id, description and whole object. Nothing is added when such an overlay is
     * already the current fragment there, so repeated taps do not stack copies. Its back stack
     * entry lets Back close it.
     */
    private void openOverlayScreen(String flag) {
        try {
            IndexDescriptionHighlightFragmentSingleBrand fragIndexDescHighlight = new IndexDescriptionHighlightFragmentSingleBrand();
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            Fragment currentFragment = fm.findFragmentById(CoreKIWIActivity.getkiwicontent_layout());
            Bundle bundle = new Bundle();
            long MagId = magazineDetailObj.id;
            Log.d("mytag", "openOverlayScreen: MagId::" + MagId);
            Log.d("mytag", "openOverlayScreen: HightlitedData::" + magazineDetailObj.description);
            bundle.putLong("MagId", MagId);
            bundle.putString("screenFlag", flag);
            bundle.putString("DESC", magazineDetailObj.description);
            bundle.putSerializable("MagazineObj", magazineDetailObj);
            if (!(currentFragment instanceof IndexDescriptionHighlightFragmentSingleBrand)) {
                FragmentTransaction ft = fm.beginTransaction();
                fragIndexDescHighlight.setArguments(bundle);
                ft.add(CoreKIWIActivity.getkiwicontent_layout(), fragIndexDescHighlight);
                ft.addToBackStack("IndexDescPopup");
                ft.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "openOverlayScreen: Exc: " + e);
        }
    }


    /**
     * Adds the subscription dialog into the content container without a back stack entry.
     * isNewSubscriptionUI mirrors KIWIConstants.showAllServicesAndSetting, and
     * isFromSubscribeBottom is set to true.
     */
    private void openSubscriptionsFragment() {
        try {


            Subscribe_Dailog dailog_subscription = new Subscribe_Dailog();
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            if(KIWIConstants.showAllServicesAndSetting){
                bundle.putBoolean("isNewSubscriptionUI", true);
            } else {
                bundle.putBoolean("isNewSubscriptionUI", false);
            }
            bundle.putBoolean("isFromSubscribeBottom", true);
            dailog_subscription.setArguments(bundle);

            ft.add(CoreKIWIActivity.getkiwicontent_layout(), dailog_subscription, "subscribe_dialog");

            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "openSubscriptionsFragment: EX:" + e);
        }
    }


    /**
     * Looks up the stored favourite by id and sets the icon and isFavorite to match. The id is
     * narrowed to int through its text form, so an id above Integer.MAX_VALUE, such as 3000000000,
     * throws NumberFormatException and leaves the icon and flag unchanged. A stored entry with a
     * different id shows not-favourite.
     */
    private void setFavoriteEdition(long magId) {
        Log.d("mytag", "setFavoriteEdition: ID:" + magId);
        try {
            if (FileUtility.getFavoriteMagazine(requireActivity(), Integer.parseInt(String.valueOf(magId))) == null) {
                Log.d("mytag", "This is not Favorite Edition: NULL");
                btn_nbfavorite.setImageResource(R.drawable.fav_no_new);
                isFavorite = false;
                Log.d("mytag", "This is not Favorite Edition: NULL");
            } else {
                MagazineDetailDto magazineDetailDto = FileUtility.getFavoriteMagazine(requireActivity(), Integer.parseInt(String.valueOf(magId)));
                if (magazineDetailDto != null) {
                    if (magazineDetailDto.id == Integer.parseInt(String.valueOf(magId))) {
                        btn_nbfavorite.setImageResource(R.drawable.fav_yes_new);
                        isFavorite = true;
                        Log.d("mytag", "This is my Favorite Edition: ");
                    } else {
                        btn_nbfavorite.setImageResource(R.drawable.fav_no_new);
                        isFavorite = false;
                        Log.d("mytag", "This is not Favorite Edition: ");
                    }
                }
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            Log.d("mytag", "Fav Edition: NumberFormatException::" + ne);
        } catch (Exception e) {
            Log.d("mytag", "setFavoriteEdition:EXC:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Checks storage and login, then queues the featured edition. Internal space is probed only
     * while hasSpace is false. With neither enough internal nor external space, an alert shows the
     * free space (0 when the external probe returns -1) and the method returns. With external
     * space only, a prompt offers to switch, okToContinue turns false, and onStorageAlertClicked
     * restarts the flow. A free edition labelled download blocks logged-out users and opens login
     * when loginRequiredForFreeMagazines is set.
     */
    private void CheckEnoughSpaceAndStartDownload() {
        try {
            okToContinue = true;
            if (!hasSpace) {
                hasSpace = CoreConstant.hasEnoughSpaceInternal(requireActivity());
                Log.d("mytag", "onClick: hasEnoughSpaceInternal: " + hasSpace);
                if (!hasSpace) {
                    if (!CoreConstant.hasEnoughSpaceExternal(requireActivity())) {
                        long freespace = CoreConstant.getFreeDiskSpaceFromExternalStorage(Core.getInstance().getCoreSetup().getAppContext());
                        Log.d("mytag", "onClick: freespace: " + freespace);
                        if (freespace == -1) {
                            Log.d("mytag", "No SDcard available: ");
                            CommonUtility.showAlert(requireActivity(), getString(R.string.error_diskspace_title), getString(R.string.error_diskspace_text, CoreConstant.formatDiskSpace(requireActivity(), 0)));
                            return;
                        } else {
                            Log.d("mytag", "Not enough space in SDCard..");
                            CommonUtility.showAlert(requireActivity(), getString(R.string.error_diskspace_title), getString(R.string.error_diskspace_text, CoreConstant.formatDiskSpace(requireActivity(), freespace)));
                            return;
                        }
                    } else {
                        okToContinue = false;
                        CommonUtility.showStorageAlert(requireActivity(), requireActivity().getResources().getString(R.string.storage_switch_title), requireActivity().getResources().getString(R.string.storage_switch_message), this);
                    }
                }
            } else {
                Log.d("mytag", "onClick: hasSpace else");
            }
            if (btn_nbbuy.getText().toString().equalsIgnoreCase(getResources().getString(R.string.download)))
                if (CoreConstant.loginRequiredForFreeMagazines)
                    if (!loggedIn) {
                        okToContinue = false;
                        if (requireActivity() instanceof CoreKIWIActivity)
                            ((CoreKIWIActivity) requireActivity()).callLogin();
                    }
            Log.d("mytag", "okToContinue: " + okToContinue);
            if (okToContinue) {
                // PDF and EPUB take the same download call. Any other download option queues
                // nothing.
                if (ReaderConstants.downloadOption == ReaderConstants.DownloadOptions.PDF) {
                    Log.i("mytag", "PDF Stat Download");
                    startDownload(false);
                } else if (ReaderConstants.downloadOption == ReaderConstants.DownloadOptions.EPUB) {
                    Log.i("mytag", "EPUB Stat Download");
                    startDownload(false);
                }
            }
            Log.d("mytag", "isFromReceiver: " + isFromReceiver);
            // After a receiver-triggered call, the related edition is queued too and the flag is
            // cleared. The early returns above skip this step.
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
     * Fills the list for the current store. Without cached stores, it picks the store key
     * (CoreConstant.getAuthenticationStorekey() when the app has regions), fetches and caches the
     * stores, then shows the cached list or loads it from the network; an empty store reply does
     * neither. With cached stores, loadMagazines starts first and a cached list shows right away.
     * An empty cache calls loadMagazines a second time.
     */
    private void getAllEditionsList() {
        try {
            if (swipe_refresh_newsb != null)
                swipe_refresh_newsb.setRefreshing(false);
            stores = FileUtility.getStores(requireActivity());
            if (all_magazines != null)
                all_magazines.clear();
            if (stores == null) {
                Log.d("mytag", "getAllEditionsList: getAuthenticationStorekey::" + CoreConstant.getAuthenticationStorekey());
                Log.d("mytag", "getAllEditionsList: StoreKey::" + Core.getInstance().getCoreSetup().getVariableStoreMainKey());

                Log.d("mytag", "getAllEditionsList: Stores URL::" + CoreApiConstants.getVariableStoresURL(CoreConstant.getAuthenticationStorekey()));
                String storeMainKey = Core.getInstance().getCoreSetup().getVariableStoreMainKey();
                if (CoreConstant.appHasRegions) storeMainKey = CoreConstant.getAuthenticationStorekey();
                else storeMainKey = Core.getInstance().getCoreSetup().getVariableStoreMainKey();

                Log.d("mytag", "getAllEditionsList: Stores URL::......." + CoreApiConstants.getVariableStoresURL(storeMainKey));
                Store.startLoadingStoresInThread(CoreApiConstants.getVariableStoresURL(storeMainKey), new Store.OnStoreLoadedListener() {
                    @Override
                    public void onStoreLoaded(List<StoreDto> loadedStores) {
                        if (loadedStores != null) {
                            try {
                                Log.d("mytag", "getAllEditionsList onStoreLoaded: " + loadedStores.size());
                                Log.d("mytag", "getAllEditionsList onStoreLoaded:store " + gson.toJson(loadedStores));
                                stores = loadedStores;
                                if (stores.size() > 0) {
                                    FileUtility.writeStores(requireActivity(), stores);
                                    try {
                                        // The cache slot is chosen with the static storeIndex,
                                        // while loadMagazines uses index. setUserVisibleHint sets
                                        // both to the same value.
                                        all_magazines = FileUtility.getmagazineNewSB(requireActivity(), storeIndex);
                                        if (all_magazines != null) {
                                            if (!all_magazines.isEmpty()) {
                                                Log.d("mytag", "loadMagazines From Cache all_magazines............" + all_magazines.size());
                                                Log.d("mytag", "loadMagazines From Cache index............." + index);
                                                Log.d("mytag", "loadMagazines From Cache storeIndex............." + storeIndex);
                                                Onmagazineloaded(all_magazines, index);
                                            } else loadMagazines();
                                        } else loadMagazines();
                                    } catch (Exception e) {
                                        Log.d("mytag", "loadMagazines cache EXC::: " + e);
                                    }

                                }
                            } catch (Exception e) {
                                Log.d("mytag", "getAllEditionsList onStoreLoaded: EXC::" + e);
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                loadMagazines();
                try {
                    all_magazines = FileUtility.getmagazineNewSB(requireActivity(), storeIndex);
                    if (all_magazines != null) {
                        if (all_magazines.size() > 0) {
                            Log.d("mytag", "loadMagazines From Cache all_magazines............" + all_magazines.size());
                            Log.d("mytag", "loadMagazines From Cache index............." + index);
                            Log.d("mytag", "loadMagazines From Cache storeIndex............." + storeIndex);
                            Onmagazineloaded(all_magazines, index);
                        } else loadMagazines();
                    } else loadMagazines();
                } catch (Exception e) {
                    Log.d("mytag", "loadMagazines cache EXC::: " + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getAllEditionsList: Exc:" + e);
        }
    }

    /**
     * Undoes the receiver registration made in onResume and resets the shared storeIndex to 0
     * before the next tab sets it.
     */
    @Override
    public void onPause() {
        storeIndex = 0;
        Log.d("vstate", "onPause: ");
        requireActivity().unregisterReceiver(RelatedEditionReciever);
        super.onPause();
    }

    /**
     * Called by RelatedEditionTask once an edition's content file is downloaded. It stores the
     * edition id and reloads the store list from the cache.
     */
    private void getRelatedEditions(long magazine_id) {
        Log.d("mytag", "getRelatedEditions: " + magazine_id);
        try {
            stores = FileUtility.getStores(getContext());
            magazineId = magazine_id;
            Log.d("mytag", "getRelatedEditions: stores" + gson.toJson(stores));
            Log.d("mytag", "getRelatedEditions: magazineId" + gson.toJson(magazineId));
            String folderName = CoreConstant.getMagazineFolder(magazineId) + "/";
        } catch (Exception e) {
            Log.e("mytag", "getRelatedEditions: Exc::::"+e.getMessage() );
        }

        }

    /**
     * Looks up one edition by id when online. The result is kept as the related edition, put first
     * in relatedEditionList, and the related-editions strip is rebound.
     */
    private void getMagazineById(int magazineId) {

        String searchByIdUrl = CoreApiConstants.getMagazineSearchByIdUrl(magazineId);

        if (InternetUtility.isInternetAvailable(requireActivity())) {
            Magazine.searchMagazineById(searchByIdUrl, new Magazine.OnMagazineSearchByIdListener() {
                @Override
                public void onMagazineSearched(MagazineDetailDto magazineDetails) {
                    if (magazineDetails != null)
                        Log.d("mytag", "getMagazineById:: magazine : " + gson.toJson(magazineDetails));

                    relatedEditionMagazineDetailObj = magazineDetails;
                    Log.d("mytag", "getMagazineById:: relatedEditionMagazineDetailObj : " + gson.toJson(relatedEditionMagazineDetailObj));

                    relatedEditionList.add(0, magazineDetails);
                    callAdapter(relatedEditionList);
                }
            });
        }

    }

    /**
     * Rebinds the related-editions list in a horizontal layout; item taps do nothing. If
     * ll_related_editions was not bound, the alternate container id is looked up in rootView
     * before the list is shown.
     */
    private void callAdapter(List<MagazineDetailDto> relatedEditionList) {

        try {
            relatedEditionAdapter = new RelatedEditionAdapter(requireActivity(), relatedEditionList, new RelatedEditionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MagazineDetailDto magazineDetail) {
                }
            });

            if (ll_related_editions == null) {
                Log.d("mytag", "callAdapter: ll_related_editions NULL ");
                ll_related_editions = rootView.findViewById(R.id.ll_related_editions_newsb);
            } else Log.d("mytag", "callAdapter: ll_related_editions !NULL ");
            ll_related_editions.setVisibility(View.VISIBLE);
            Log.d("mytag", "callAdapter: ll_related_editions " + ll_related_editions.getVisibility());
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(requireActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            rv_relatedEdition.setLayoutManager(linearLayoutManager);
            rv_relatedEdition.setAdapter(relatedEditionAdapter);
        } catch (Exception e) {

            Log.d("mytag", "callAdapter: EXCCCCCC:: " + e);
        }

    }


    /**
     * Runs when the purchase alert's button is pressed. The edition comes from the file saved
     * before the purchase, not from the arguments. While the URL request runs, the button already
     * shows download and the price state is refreshed. When it completes, the price state is
     * refreshed again and the fragment is refreshed or, if detached, reloaded.
     */
    @Override
    public void onAlertClicked(String action, Object object, boolean is_error) {
        try {
            magazineDetailObj = (MagazineDetailDto) BaseFileUtility.readObject(requireActivity(), "MAGAZINE_OBJ_NEWSB");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
        }
        Log.d("billing", "onAlertClicked: MagazineDetailKIWI" + magazineDetailObj.storeKitIdentifier);
        try {
            if (requireActivity() != null) {
                String str = CoreApiConstants.getMagazineDownloadUrl(requireActivity(), magazineDetailObj.id);
                // Appends the query parameter Purchased=1 to the edition's download URL before the
                // request.
                str = str + "&Purchased=1";
                Log.e("billing", "downloadUrl : " + str);
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(str, new CommonAsyncTask.OnAsyncTaskComplete() {
                    @Override
                    public void onTaskComplete(String result) {
                        Log.e("billing", "result : " + result);
                        Log.d("mytag", "getUpdatedPrice: onAlertClicked......");
                        getUpdatedPrice(magazineDetailObj, null);
                        // If the fragment is detached after the refresh, or was detached already,
                        // reloadFragment re-adds it through the back stack.
                        if (isAdded()) {
                            refreashFragment();
                            if (!isAdded())
                                reloadFragment();
                        } else reloadFragment();
                    }
                });
                commonAsyncTask.execute();
                btn_nbbuy.setText(requireActivity().getResources().getString(R.string.download));
                btn_nbbuy.setClickable(true);
                Log.d("mytag", "getUpdatedPrice: onAlertClicked2......");
                getUpdatedPrice(magazineDetailObj, null);
            } else Log.d("billing", "onAlertClicked: requireActivity Null ");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onAlertClicked: EXC: " + e);
        }
    }

    /**
     * After login, hides the login button, reloads subscription-dependent data and refreshes, so
     * setValidTextDetails recomputes the labels for the logged-in state.
     */
    @Override
    public void onLoggedInComplete() {
        try {
            Log.d("mytag", "onLoggedInComplete: NewSB");
            btn_nblogin.setVisibility(View.GONE);
            validateUserForEditionAndSubscription();
            getActiveSubscriptions();
            refreashFragment();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onLoggedInComplete: EX:" + e);
        }
    }

    /**
     * Shows the index button only when the edition has at least one article entry. A null list
     * leaves the button and articlesList unchanged. An empty list hides the button but keeps the
     * previous articlesList.
     */
    @Override
    public void Onmagazinecontentloaded(List<MagazineDetailcontentDto> magazineDetailcontentDtos, long magId) {
        if (magazineDetailcontentDtos != null) {
            if (articlesList == null) articlesList = new ArrayList<>();
            if (magazineDetailcontentDtos.size() > 0) {
                articlesList = magazineDetailcontentDtos;
                Log.d("mytag", "Onmagazinecontentloaded: articles::" + magazineDetailcontentDtos.size());
                btn_nbindex.setVisibility(View.VISIBLE);
            } else btn_nbindex.setVisibility(View.GONE);
        }
    }

    /**
     * Callback of makeArticleAsRead. It adds the most recently broadcast article to history, so
     * articleList must hold at least one entry; the receiver adds the article before marking it
     * read.
     */
    @Override
    public void onArticleRead(ArticleReadDto articleReadDto) {
        CommonUtility.showLog("Article MarkHistory EndTime =" + System.currentTimeMillis());
        if (articleReadDto != null) {
            FileUtility.addArticleToHistory(Core.getInstance().getCoreSetup().getAppContext(), articleList.get(articleList.size() - 1));
        }
    }

    /**
     * Requests the edition list for stores.get(index) and delivers it to Onmagazineloaded. stores
     * must be non-null and index in range; otherwise the exception dismisses the loader and
     * nothing loads. The store key is also written to ReaderConstants.variableStoreMainKey, so
     * code reading that global follows the store now shown. When an edition is already featured,
     * its claim state is checked too.
     */
    private void loadMagazines() {
        try {
            Log.d("mytag", "loadMagazines: isVisibleToUser:::: " + isVisibleToUser);
            try {
                if (isVisibleToUser) {
                    Log.d("mytag", "loadMagazines:  isVisibleToUser..... ");
                    Core.getInstance().getCoreSetup().setOnMagazineContentDownloadListener(this);
                }
            } catch (Exception e) {
                Log.d("mytag", "loadMagazines: isVisibleToUser EXC::" + e);
            }
            String magazineUrl = "";
            if (myLoader == null) {
                myLoader = ReaderConstants.showDialog(requireActivity());
                myLoader.show();
                myLoader.setCanceledOnTouchOutside(true);
                Log.d("mytag", "loadMagazines: myLoader Visible");
            }
            try {
                Log.d("mytag", "loadMagazines: stores:: " + stores.size());
                Log.d("mytag", "loadMagazines: index:: " + index);
                // CoreConstant.useNewURLNewSB selects which edition-list endpoint is called for
                // the same store key.
                if (CoreConstant.useNewURLNewSB)
                    magazineUrl = CoreApiConstants.getMagazinesNew(stores.get(index).storeKey);
                else magazineUrl = CoreApiConstants.getMagazines(stores.get(index).storeKey);
                ReaderConstants.variableStoreMainKey = stores.get(index).storeKey;

                Log.d("mytag", "loadMagazinesUrl: magazineUrl " + magazineUrl);
                Article.startLoadingArticles_returnThread(magazineUrl, index, this);
                if (magazineDetailObj!=null && magazineDetailObj.id != 0){
                   checkClaimDetails(String.valueOf(magazineDetailObj.id));
                }
            } catch (Exception e) {
                Log.d("mytag", "loadMagazines: EXC1: " + e);
                if (myLoader != null)
                    myLoader.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "loadMagazines: EX:" + e);
            if (myLoader != null)
                myLoader.dismiss();
        }
    }

    /**
     * Works only with KIWIConstants.claimFunctionality. An edition already recorded as claimed
     * hides the claim button. Otherwise the server voucher status is fetched, but only while
     * checkClaimVoucher is still true.
     */
    private void checkClaimDetails(String magazineId1) {
        if (KIWIConstants.claimFunctionality) {
            try {
                    Log.i("mytag", "NSBVF MagzineId::" + magazineId1);
                    if (BaseFileUtility.checkClaimedEdition(context, magazineId1)) {
                        btn_claim.setVisibility(View.GONE);
                        return;
                    } else {
                        if (checkClaimVoucher)
                            checkVoucherStatus(magazineId1);
                    }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("mytag", "NSBVF MagzineId Details Exception::" + e);
            }
        }

    }

    /**
     * Fetches the voucher status for an edition. No voucher hides the claim button, and a
     * non-positive voucher shows it. A positive voucher shows it only when the featured edition is
     * recorded as claimed. checkClaimVoucher is cleared on any response, so later calls from
     * checkClaimDetails skip the request.
     */
    void checkVoucherStatus(String magazineId) {
        try {
            String voucherUrl = CoreApiConstants.getCheckVoucherURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), context, magazineId + "");
            Log.d("mytag", "checkVoucherStatus:NSBVF claim MagazineDetail url: " + voucherUrl);
            Magazine.startLoadingVouchers(voucherUrl, new Magazine.OnVoucherLoadListner() {
                @Override
                public void onVoucherLoaded(Voucher voucher) {
                    checkClaimVoucher=false;
                    if (voucher != null) {
                        Log.d("mytag", "checkVoucherStatus:NSBVF Voucher Details: " + voucher.status);
                        if (voucher.isVaucherIsPositive()) {
                            Log.d("mytag", "checkVoucherStatus:NSBVF Magzine ID Details: " + magazineDetailObj.id);

                            Log.d("mytag", "checkVoucherStatus:NSBVF Magzine Details:isVaucherIsPositive::If Condition");
                            if (!BaseFileUtility.checkClaimedEdition(context, String.valueOf(magazineDetailObj.id))) {
                                btn_claim.setVisibility(View.GONE);
                            } else
                                btn_claim.setVisibility(View.VISIBLE);

                        } else {
                            Log.d("mytag", "checkVoucherStatus:NSBVF Magzine Details:isVaucherIsPositive::Else Condition");
                            btn_claim.setVisibility(View.VISIBLE);
                        }
                    } else
                        btn_claim.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "checkVoucherStatus:NSBVF EXC: " + e);
        }
    }

    /**
     * Receives the edition list for store position index and caches it under that index. The
     * featured edition is the first one, or the one whose id equals editionId when editionId is
     * set. Example: ids [501, 502, 503] with editionId "502" feature 502 and put 501 and 503 in
     * the strip; with editionId empty, 501 is featured. A non-numeric editionId throws and is
     * caught before the UI is built.
     */
    @Override
    public void Onmagazineloaded(final List<MagazineDetailDto> magazineList, final int index) {
        try {
            Log.d("mytag", "Onmagazineloaded: all_magazines:: " + magazineList.size());
            if (myLoader != null) {
                myLoader.dismiss();
                Log.d("mytag", "Onmagazineloaded: myLoader dismissed..");
            } else Log.d("mytag", "Onmagazineloaded: myLoader NULL..");
            // A null list means initSigleBrandLayout never ran for this view, so it runs now and
            // the fragment is detached and reattached to rebuild.
            if (all_magazines_updated_list == null) {
                all_magazines_updated_list = new ArrayList<>();
                initSigleBrandLayout(rootView);
                requireFragmentManager().beginTransaction()
                        .detach(this).attach(this).commit();
            }

            if (magazineList != null) {
                Log.d("mytag", "loadMagazines NewSB Onmagazineloaded: all_magazines:: " + magazineList.size());
                Log.d("mytag", "loadMagazines NewSB Onmagazineloaded: index:: " + index);
                Log.d("mytag", "loadMagazines NewSB Onmagazineloaded: storeIndex:: " + storeIndex);
                // Cached in the slot this list was loaded for, which is the slot
                // getAllEditionsList reads back.
                this.all_magazines = magazineList;
                //Saving Magazine Data with index NewSB
                FileUtility.writemagazineNewSB(requireActivity(), magazineList, index);
                all_magazines_updated_list.clear();
                all_magazines_updated_list.addAll(magazineList);
                if (magazineList.size() > 0) {
                    magazineDetailObj = magazineList.get(0);
                    if (!editionId.isEmpty()) {
                        for (int i = 0; i < magazineList.size(); i++) {
                            if (magazineList.get(i).id == Long.parseLong(editionId)) {
                                magazineDetailObj = magazineList.get(i);
                                Log.d("mytag", "loadMagazines Onmagazineloaded: SBDetail editionId found.................:: ");
                                break;
                            }
                        }
                    } else Log.d("mytag", "loadMagazines Onmagazineloaded: editionId empty... ");

                    Log.d("mytag", "Onmagazineloaded: isVisibleToUser::" + isVisibleToUser);
                    if (isVisibleToUser) {
                        loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
                        if (loggedIn) {
                            getActiveSubscriptions();
                        }
                        // Removes the very instance taken from magazineList, so the strip excludes
                        // the featured edition.
                        all_magazines_updated_list.remove(magazineDetailObj);
                        Log.d("mytag", "Onmagazineloaded: setSingleMagazineData:::: ");

                        addAllMagazineList(all_magazines_updated_list, index);
                        setSingleMagazineData(magazineDetailObj);
                    }
                    if (myLoader != null) {
                        myLoader.dismiss();
                        Log.d("mytag", "Onmagazineloaded1: myLoader dismissed..");
                    } else Log.d("mytag", "Onmagazineloaded1: myLoader NULL..");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "loadMagazines Onmagazineloaded: EX:" + e);
            if (myLoader != null)
                myLoader.dismiss();
        }
    }

    /**
     * Fills the featured card and starts the requests that depend on it: favourite state,
     * price-based buttons, claim state, the article list and the related-edition download. The
     * card is hidden while it is rebuilt and shown at the end, so an exception midway leaves it
     * hidden. Does nothing unless the fragment is visible.
     */
    private void setSingleMagazineData(MagazineDetailDto magazineDetailDto) {
        if (isVisibleToUser) {
            try {
                Log.d("mytag", "setSingleMagazineData:title " + magazineDetailDto.title);
                Log.d("mytag", "setSingleMagazineData: id" + magazineDetailDto.id);
                Log.d("mytag", "onMagazineContentDownloadingProgress listener setSingleMagazineData:  isVisibleToUser..... ");
                Core.getInstance().getCoreSetup().setOnMagazineContentDownloadListener(this);
                if (ll_single_brand_view == null)
                    ll_single_brand_view = rootView.findViewById(R.id.ll_single_brand_view);
                ll_single_brand_view.setVisibility(View.GONE);

                // Each branch bypasses Picasso's disk cache through the network policy. A null
                // thumbnail shows the default image.
                if (magazineDetailDto.thumbnail != null) {
                    // Only for isScheepvaartApp: a failed load shows the default image, and a
                    // successful one clears the placeholder background.
                    if (KIWIConstants.isScheepvaartApp)
                        Picasso.get().load(magazineDetailDto.thumbnail)
                                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                .error(R.drawable.no_image_default)// use placeholder as error image
                                .into(iv_nbmagaine_image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        iv_nbmagaine_image.setBackground(null);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Log.e("mytag", "PicassoError Failed to load image:: " + e.getMessage());
                                    }
                                });
                    else {
                        Picasso.get().load(magazineDetailDto.thumbnail)
                                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                .into(iv_nbmagaine_image);
                    }
                } else {
                    Picasso.get().load(R.drawable.no_image_default)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .into(iv_nbmagaine_image);
                }
                tv_edition_title.setText(magazineDetailDto.title);
                promoUrl = magazineDetailDto.PromoUrl;
                btn_nbbuy.setClickable(true);
                magazineDetailObj = magazineDetailDto;
                try {
                    // Saved so that onMagazineContentDownloaded and
                    // onMagazineContentDownloadingProgress can tell whether a download event
                    // concerns the edition on screen.
                    BaseFileUtility.writeObject(context, "MAGAZINE_OBJECT_DOWNLOADPROGRESS_TAG", magazineDetailDto);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("billing", "onClick: MAGAZINE_OBJECT_DOWNLOADPROGRESS_TAG EXC: " + e);
                }
                setFavoriteEdition(magazineDetailDto.id);
                Log.d("mytag", "getUpdatedPrice: setSingleMagazineData......");
                // A null text view selects the featured-button branch of setValidTextDetails.
                getUpdatedPrice(magazineDetailObj, null);
                checkClaimDetails(String.valueOf(magazineDetailObj.id));
                Article.startLoadingmagazine_contentlist(CoreApiConstants.getarticlelist(magazineDetailDto.id), this, magazineDetailObj.id);
                Log.d("mytag", "setSingleMagazineData: index getarticlelist:: " + CoreApiConstants.getarticlelist(magazineDetailDto.id));
                Log.d("mytag", "setSingleMagazineData:magazineDetailDto.description  " + gson.toJson(magazineDetailDto.description));
                Log.d("mytag", "setSingleMagazineData: magazineDetailDto.id:" + magazineDetailObj.id);
                Log.d("mytag", "setSingleMagazineData: magazineDetailObj.title:" + magazineDetailObj.title);
                ll_single_brand_view.setVisibility(View.VISIBLE);

                new RelatedEditionTask(magazineDetailDto.id).execute("");

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "setSingleMagazineData: EX:" + e);
            }
        } else Log.d("mytag", "setSingleMagazineData: !!!!!!isVisibleToUser ");
    }

    /**
     * Rebuilds the strip. Any previous row is removed, and an empty list leaves the strip empty.
     * Otherwise one row titled with the all_expenses text is added, and add_data_magazine fills
     * its first page. A tap on the row's inner layout, which the "more" tile triggers, appends the
     * next page; findViewWithTag returns the view itself when its own tag matches, so myHlv is
     * that same layout.
     */
    private void addAllMagazineList(final List<MagazineDetailDto> allMagazinesUpdatedList, int index) {
        try {
            Log.d("mytag", "add_data.....: ");
            Log.d("mytag", "allMagazinesUpdatedListSize.....:" + allMagazinesUpdatedList.size());
            if (ll_sb_all_magazines == null)
                ll_sb_all_magazines = rootView.findViewById(R.id.ll_sb_all_magazines);

            Log.e("mytag", "AddData:" + ll_sb_all_magazines.getChildCount());
            if (ll_sb_all_magazines.getChildCount() > 0)
                ll_sb_all_magazines.removeAllViews();
            Log.e("mytag", "List Size" + allMagazinesUpdatedList.size());
            if (allMagazinesUpdatedList.isEmpty())
                return;

            LayoutInflater minflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listItemView = minflater.inflate(R.layout.sb_horizontal_listview_item, null);

            TextView tv_item_text_title = listItemView.findViewById(R.id.listview_item_title);

            if (fontChangeManual && fontsList.length > 0)
                textRegular(tv_item_text_title);
            tv_item_text_title.setText(requireActivity().getResources().getString(R.string.all_expenses));
            final LinearLayout hlv_ll = listItemView.findViewById(R.id.hlv_ll);
            hlv_ll.setTag(index);
            hlv_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    LinearLayout myHlv = v.findViewWithTag(position);
                    add_data_magazine_more(allMagazinesUpdatedList, myHlv, position);
                }
            });
            ll_sb_all_magazines.addView(listItemView);
            add_data_magazine(allMagazinesUpdatedList, hlv_ll, txtmore, String.valueOf(magazineDetailObj.id));

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "addAllMagazineList: EX:" + e);
        }
    }

    /**
     * Fills the first page of the strip. With more editions than more, it shows more - 1 cards
     * plus a "more" tile: 25 editions with more at 10 give cards 0 to 8 and the tile, 10 children
     * in all. With 6 editions, all 6 show and there is no tile. Each card gets its title, an
     * optional background reset, a price label unless cells are image-only, an image cached by
     * edition id, and a tap that features that edition.
     */
    private void add_data_magazine(final List<MagazineDetailDto> model, final LinearLayout hlv_ll, final TextView tv_more, String id) {
        try {
            Log.d("mytag", "add_data_magazine:: " + model.size());
            int number;

            if (model.size() > more) {
                number = more - 1;
            } else {
                number = model.size();
            }

            for (int i = 0; i < number; i++) {
                View listItemView = null;
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    Log.i("mytag", "add_data_magazine::  if Condition:: ");
                    listItemView = LayoutInflater.from(requireActivity())
                            .inflate(R.layout.single_brand_horizontal_list_item_layout, null);
                } else {
                    Log.i("mytag", "add_data_magazine:: Else Condition:: ");
                    listItemView = LayoutInflater.from(requireActivity()).inflate(R.layout.single_brand_horintallist_only_image_layout, null);
                }
                hlv_ll.addView(listItemView);

                final RelativeLayout parent = listItemView.findViewById(R.id.rl_kiwi_magazine);
                final ImageView iv_item_image = listItemView.findViewById(R.id.list_item_hlv);

                //Set Magazine Title
                TextView tv_title = listItemView.findViewById(R.id.article_title);
                String titleDetails = model.get(i).title;
                if (titleDetails != null) {
                    Log.i("mytag", "if Condition::titleDetails not null");
                    tv_title.setText(titleDetails);
                } else {
                    Log.i("mytag", "Else Condition::titleDetails null");

                    tv_title.setText("");
                }

                if (KIWIConstants.RemoveBackgroundMagazines) {
                    parent.setBackgroundResource(0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_item_image.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    iv_item_image.setLayoutParams(params);
                }
                final TextView tv_item_text_title = listItemView.findViewById(R.id.hlv_item_text_type);
                final ImageView image_bg = listItemView.findViewById(R.id.imageview_bg);
                final RelativeLayout parent_layout = listItemView.findViewById(R.id.relativeLayout_item);
                LinearLayout ll_download_or_not = listItemView.findViewById(R.id.ll_download_or_not);
                // Both branches hide the download badge.
                if (KIWIConstants.isAVSApp) {
                    ll_download_or_not.setVisibility(View.GONE);
                } else ll_download_or_not.setVisibility(View.GONE);

                final String image_urll = model.get(i).thumbnail;
                final MagazineDetailDto magazineObj = model.get(i);
                // Tag format is "position,index"; for example, "3,0" marks the fourth card of
                // store 0.
                iv_item_image.setTag(i + "," + index);
                Log.d("mytag", "getUpdatedPrice: add_data_magazine..........");
                if (!KIWIConstants.homeFragmentOnlyImageCell)
                    getUpdatedPrice(magazineObj, tv_item_text_title);
                iv_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("mytag", "Magazine Detail List click: ");
                        // The related-editions list is cleared before another edition is featured.
                        relatedEditionList.clear();
                        openEditionDetailSingleBrand(magazineObj);
                    }
                });

                ll_download_or_not.setTag(i + "," + index);
                CommonUtilityKIWI.cacheLoadingImage(requireActivity(), String.valueOf(model.get(i).id), iv_item_image);
            }

            /* Check if There is More Content to Show*/
            if (model.size() > more) {
                View listItemView = null;
                if (!KIWIConstants.homeFragmentOnlyImageCell)
                    listItemView = LayoutInflater.from(requireActivity()).inflate(R.layout.sb_more_layout, null);
                else
                    listItemView = LayoutInflater.from(requireActivity()).inflate(R.layout.sb_more_layout_only_image, null);
                final RelativeLayout parent_layout = listItemView.findViewById(R.id.relativeLayout_item);
                parent_layout.setTag(index);
                // The tile removes itself as the last child, so the child count equals the number
                // of cards shown. It then taps the row to append the next page.
                parent_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position1 = (int) v.getTag();
                        int childCount = hlv_ll.getChildCount();
                        int count = model.size();
                        hlv_ll.removeViewAt(hlv_ll.getChildCount() - 1);
                        hlv_ll.performClick();

                    }
                });
                hlv_ll.addView(listItemView);// Add the view to the main Linear Layout
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "add_data_magazine: EX:" + e);
        }
    }

    /**
     * Features the chosen edition. The strip is rebuilt from the full list minus that edition
     * before the card is filled, and the price state is requested once more for the new featured
     * edition.
     */
    private void openEditionDetailSingleBrand(MagazineDetailDto magazineDetailDto) {
        try {
            all_magazines_updated_list.clear();
            all_magazines_updated_list.addAll(all_magazines);
            Log.d("mytag", "openEditionDetailSingleBrand onClick: all_magazines_updated_list1:: " + all_magazines_updated_list.size());
            all_magazines_updated_list.remove(magazineDetailDto);
            Log.d("mytag", "openEditionDetailSingleBrand onClick: all_magazines_updated_list2:: " + all_magazines_updated_list.size());
            Log.d("mytag", "openEditionDetailSingleBrand onClick: magazineDetailDto:: " + magazineDetailDto.id);
            Log.d("mytag", "openEditionDetailSingleBrand onClick: After setSingleMagazineData btn_sbdbuy:: " + btn_nbbuy.getText().toString());
            Log.d("mytag", "openEditionDetailSingleBrand: setSingleMagazineData:::: ");
            addAllMagazineList(all_magazines_updated_list, index);
            setSingleMagazineData(magazineDetailDto);
            Log.d("mytag", "getUpdatedPrice: openEditionDetailSingleBrand......" + magazineDetailObj.title);
            Log.d("mytag", "getUpdatedPrice: openEditionDetailSingleBrand......" + magazineDetailObj.price);
            getUpdatedPrice(magazineDetailObj, null);

            Log.d("mytag", "onClick: After addAllMagazineList btn_sbdbuy:: " + btn_nbbuy.getText().toString());
            Log.d("mytag", "openEditionDetailSingleBrand COmplete..................... ");
        } catch (Exception e) {
            Log.d("mytag", "openEditionDetailSingleBrand: EXC:: " + e);
        }
    }

    /**
     * Appends the next page after the "more" tile has removed itself, using the child count as the
     * number of cards already shown. Example with 25 editions: the first call sees 9 children and
     * 16 remaining, above 10, so it adds cards 9 to 17 plus a new tile. The second call sees 18
     * children and 7 remaining, so it adds cards 18 to 24 and no tile. The row must hold only
     * cards when this starts.
     */
    private void add_data_magazine_more(final List<MagazineDetailDto> model, LinearLayout hlv_ll, final int index) {
        try {
            int childCount = hlv_ll.getChildCount();
            int remaining = model.size() - childCount;
            int magazineCount = model.size();
            int number = 0;
            if (remaining > more) {
                number = childCount + more - 1;
            } else {
                number = model.size();
            }
            for (int i = childCount; i < number; i++) {
                View listItemView = null;
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    listItemView = LayoutInflater.from(requireActivity())
                            .inflate(R.layout.single_brand_horizontal_list_item_layout, null);
                } else {
                    listItemView = LayoutInflater.from(requireActivity())
                            .inflate(R.layout.single_brand_horintallist_only_image_layout, null);
                }
                final TextView tv_item_text_title = listItemView.findViewById(R.id.hlv_item_text_type);
                hlv_ll.addView(listItemView);
                final ImageView iv_item_image = listItemView.findViewById(R.id.list_item_hlv);
                LinearLayout ll_download_or_not = listItemView.findViewById(R.id.ll_download_or_not);

                iv_item_image.setTag(i + "," + index);
                //Set Magazine Title
                TextView tv_title = listItemView.findViewById(R.id.article_title);
                String titleDetails = model.get(i).title;
                if (titleDetails != null) {
                    Log.i("mytag", "if Condition Add Data Magazine More::title Details not null:: " + titleDetails);
                    tv_title.setText(titleDetails);
                } else {
                    Log.i("mytag", "Else Condition Add Data Magazine More::title Details null");
                    tv_title.setText("");
                }

                RelativeLayout parent_layout = listItemView.findViewById(R.id.rl_kiwi_magazine);
                if (KIWIConstants.RemoveBackgroundMagazines) {
                    parent_layout.setBackgroundResource(0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_item_image.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    iv_item_image.setLayoutParams(params);
                }

                final MagazineDetailDto magazineObj = model.get(i);
                Log.d("mytag", "getUpdatedPrice: add_data_magazine_more......");
                if (!KIWIConstants.homeFragmentOnlyImageCell)
                    getUpdatedPrice(magazineObj, tv_item_text_title);


                // Captured per card, so the tap features the edition at that position in model.
                final int position = i;
                iv_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEditionDetailSingleBrand(model.get(position));
                    }
                });
                ll_download_or_not.setTag(i + "," + this.index);
                CommonUtilityKIWI.cacheLoadingImage(requireActivity(), String.valueOf(model.get(i).id), iv_item_image);
            }

            if (remaining > more) {
                View listItemView = null;
                if (!KIWIConstants.homeFragmentOnlyImageCell) {
                    listItemView = LayoutInflater.from(requireActivity()).inflate(R.layout.sb_more_layout, null);
                } else {
                    listItemView = LayoutInflater.from(requireActivity()).inflate(R.layout.sb_more_layout_only_image, null);
                }
                final RelativeLayout parent_layout = listItemView.findViewById(R.id.relativeLayout_item);
                final int index_more = model.size();
                parent_layout.setTag(index_more);
                parent_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pattern as the first page: drop the tile, tap the row, and append
                        // the following page.
                        hlv_ll.removeViewAt(hlv_ll.getChildCount() - 1);
                        hlv_ll.performClick();
                    }
                });

                hlv_ll.addView(listItemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "add_data_magazine_more: EX:" + e);
        }
    }

    /**
     * Fetches the edition's current price on a background thread and applies it through a Handler
     * on the main looper, since setValidTextDetails changes views. A null text view means the
     * featured buttons are updated and the price is also stored on magazineDetailObj; otherwise a
     * strip cell's label is set. The price is stored on the edition only after the labels are set.
     */
    private void getUpdatedPrice(final MagazineDetailDto magazineObj, final TextView tv_item_text_title) {
        try {
            Log.d("mytag", "getUpdatedPrice: StoreKey::" + Core.getInstance().getCoreSetup().getVariableStoreMainKey());
        final Handler handler = new Handler(Looper.getMainLooper());
            Magazine.getMagazinePriceUsingThread(requireActivity(), Core.getInstance().getCoreSetup().getVariableStoreMainKey(), magazineObj.id, magazineObj, new Magazine.OnGetMagazinePriceListener() {
            @Override
            public void onGetPrice(final String price, final MagazineDetailDto mymagazine) {
                Log.d("mytag", "run: getUpdatedPrice: Title::: " + mymagazine.title);
                Log.d("mytag", "run: getUpdatedPrice: price:: " + price);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("mytag", "run: getUpdatedPrice: Title::: " + mymagazine.title);
                        Log.d("mytag", "run: getUpdatedPrice price:: " + price);
                        setValidTextDetails(magazineObj, price, tv_item_text_title);
                        magazineObj.newPrice = price;
                        if (tv_item_text_title == null)
                            magazineDetailObj.newPrice = price;
                    }
                });

            }
        });
        }catch (Exception e){
            e.printStackTrace();
            Log.d("mytag", "getUpdatedPrice: Exc:"+e);
        }
    }

    /**
     * Queues the featured edition's download. The button is disabled and labelled downloading, any
     * existing folder for the edition is deleted, and Magazine.startDownloadingMagazineContent
     * adds the edition to the queue. A full queue or an already queued edition shows a toast.
     * Offline, only a toast shows and the button is untouched.
     */
    private void startDownload(boolean folder) {
        try {
            magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(requireActivity());
            Log.d("mytag", "NewSB startDownload: " + magazineDetailObj.title);
            if (InternetUtility.isInternetAvailable(requireActivity())) {
                try {
                    currentDownloadList = FileUtility.getDownloadMagazineHashmap(requireActivity());
                    if (currentDownloadList == null) {
                        currentDownloadList = new HashMap<String, Integer>();
                    }
                    // The id is narrowed with Long.intValue, which keeps its low 32 bits.
                    currentDownloadList.put("magazine_" + magazineDetailObj.id, Integer.valueOf(Long.valueOf(magazineDetailObj.id).intValue()));
                } catch (Exception e) {
                    Log.d("mytag", "startDownload: EXCCC:: " + e);
                }
                btn_nbbuy.setClickable(false);
                btn_nbbuy.setText(R.string.downloading);
                if (folder) {
                    // Both branches delete the edition's old folder before queueing. Only the
                    // second swallows an exception from the delete.
                    FileUtility.deleteDirectory(new File(CoreConstant.getMagazineFolder(magazineDetailObj.id)));
                } else {
                    try {
                        FileUtility.deleteDirectory(new File(CoreConstant.getMagazineFolder(magazineDetailObj.id)));
                    } catch (Exception e) {
                    }
                }
                Log.e("MDFK", "startDownload: " + folder);
                magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(requireActivity());
                QueueHandler.AddQueueStatus status = Magazine.startDownloadingMagazineContent(requireActivity(), magazineDetailObj, CoreConstant.getMagazineFolder());
                Log.d("mytag", "startDownload: " + status);
                Log.d("mytag", "startDownload title: " + magazineDetailObj.title);
                Log.d("mytag", "startDownload id: " + magazineDetailObj.id);
                if (status == QueueHandler.AddQueueStatus.queueOverFlow)
                    Toast.makeText(getContext(), getResources().getString(R.string.wait_remaining_downloaded), Toast.LENGTH_LONG).show();
                else if (status == QueueHandler.AddQueueStatus.alreadyInQueue)
                    Toast.makeText(getContext(), getResources().getString(R.string.magazine_already_downloading), Toast.LENGTH_LONG).show();
            } else {
                CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "startDownload: EX:" + e);
        }
    }


    /**
     * Queues the related edition. It replaces magazineDetailObj first, so every later handler on
     * this screen acts on the related edition. The button is labelled downloading but its
     * clickability is not changed. isRelatedEditionDownloaded turns true when the queue accepts
     * the edition.
     */
    private void startDownloadRelatedEdition(boolean folder, MagazineDetailDto magazineObj) {
        try {
            magazineDetailObj = magazineObj;
            magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(requireActivity());
            Log.d("mytag", "NewSB startDownload RelatedEdition: " + magazineDetailObj.title);
            if (InternetUtility.isInternetAvailable(requireActivity())) {

                currentDownloadList = FileUtility.getDownloadMagazineHashmap(Core.getInstance().getCoreSetup().getAppContext());
                if (currentDownloadList == null) {
                    currentDownloadList = new HashMap<String, Integer>();
                }
                currentDownloadList.put("magazine_" + magazineDetailObj.id, Integer.valueOf(Long.valueOf(magazineDetailObj.id).intValue()));

                btn_nbbuy.setText(R.string.downloading);
                if (folder) {
                    FileUtility.deleteDirectory(new File(CoreConstant.getMagazineFolder(magazineDetailObj.id)));
                } else {
                    try {
                        FileUtility.deleteDirectory(new File(CoreConstant.getMagazineFolder(magazineDetailObj.id)));
                    } catch (Exception e) {
                    }
                }
                try {
                    Log.e("MDFK", "startDownload: " + folder);
                    magazineDetailObj.dowloadedDate = SharedPreferenceManager.getSavedDate(requireActivity());
                    QueueHandler.AddQueueStatus status = Magazine.startDownloadingMagazineContent(requireActivity(), magazineDetailObj, CoreConstant.getMagazineFolder());
                    Log.d("mytag", "startDownload: " + status);
                    if (status == QueueHandler.AddQueueStatus.success)
                        isRelatedEditionDownloaded = true;
                    if (status == QueueHandler.AddQueueStatus.queueOverFlow)
                        Toast.makeText(getContext(), getResources().getString(R.string.wait_remaining_downloaded), Toast.LENGTH_LONG).show();
                    else if (status == QueueHandler.AddQueueStatus.alreadyInQueue)
                        Toast.makeText(getContext(), getResources().getString(R.string.magazine_already_downloading), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.d("mytag", "startDownload: EX:" + e);
                }
            } else {
                CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "startDownload: EX:" + e);
        }
    }

    /**
     * Sets the featured buttons when tv_item_text_title is null, or a strip cell's label
     * otherwise. An edition counts as downloaded only when index.xml and its PDF exist in its
     * folder and it appears in the downloaded list. Editions that are not downloaded are labelled
     * by price; downloaded ones are labelled by comparing version.txt with the edition's version.
     * The subscribe and login rules at the end run last and override the visibility set above.
     */
    private void setValidTextDetails(MagazineDetailDto magazineObj, String price, TextView tv_item_text_title) {
        Log.d("mytag", " setValidTextDetails magazineDetailObj title:: " + magazineDetailObj.title);
        Log.d("mytag", " setValidTextDetails magazineDetailObj.price:: " + magazineDetailObj.price);
        Log.d("mytag", " setValidTextDetails title:: " + magazineObj.title);
        Log.d("mytag", " setValidTextDetails price:: " + price);
        Log.d("mytag", " setValidTextDetails tv_item_text_title:: " + tv_item_text_title);
        try {
            if (tv_item_text_title == null)
                isFree = false;
            loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
            if (magazineObj == null) {
                return;
            } else {
                String magazineFolder = CoreConstant.getMagazineFolder(magazineObj.id);
                File index = new File(magazineFolder + "/index.xml");
                File pdf = new File(magazineFolder + "/" + magazineObj.id + ".pdf");
                File version = new File(magazineFolder + "/version.txt");
                // The downloaded list is reloaded only when both files exist. Otherwise the list
                // from the last reload is used.
                if (index.exists() && pdf.exists()) {
                    updatePreviouslyDownloadedMagazines();
                }
                boolean isPreviouslyDownloaded = false;
                if (previouslyDownloadedMagazines != null && previouslyDownloadedMagazines.size() > 0)
                    for (MagazineDetailDto magazineDetailDto : previouslyDownloadedMagazines) {
                        if (magazineObj.id == magazineDetailDto.id) {
                            isPreviouslyDownloaded = true;
                            break;
                        }
                    }
                if (!index.exists() || !pdf.exists() || !isPreviouslyDownloaded) {
                    // For a price accepted by checkNegative, strip cells get the title. Logged-out
                    // featured editions hide the buy button, except for IsLequotidienApp, which
                    // shows download, and may show the login button labelled download_login.
                    // Logged-in featured editions get the no-subscription label, which leads to
                    // callNoSubscriptionFlow.
                    if (magazineObj.checkNegative(price)) {
                        Log.d("mytag", "setValidTextDetails: magazineObj.checkNegative(price)" + magazineObj.checkNegative(price));
                        loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
                        if (tv_item_text_title != null) {
                            if (KIWIConstants.CoverMagazineName) {
                                if (tv_item_text_title != null && !magazineObj.title.isEmpty()) {
                                    if (KIWIConstants.showMagazinecustomTitles) {
                                        tv_item_text_title.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineObj.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                                        Log.d("mytag", "setValidTextDetails: Buy showMagazinecustomTitles.....");
                                    } else {
                                        tv_item_text_title.setText(magazineObj.title);
                                    }
                                }
                            }
                        }
                        if (tv_item_text_title == null && !loggedIn) {
                            if (CoreConstant.IsLequotidienApp) {
                                btn_nbbuy.setVisibility(View.VISIBLE);
                                btn_nbbuy.setText(R.string.download);
                            } else btn_nbbuy.setVisibility(View.GONE);
                            btn_nblogin.setVisibility(View.GONE);
                            if (KIWIConstants.showNewSingleBrandLoginButton) {
                                btn_nblogin.setVisibility(View.VISIBLE);
                                btn_nblogin.setText(requireContext().getResources().getString(R.string.download_login));
                            } else Log.d("mytag", "setValidTextDetails: btn_nblogin setting false");
                        } else if (tv_item_text_title == null) {
                            btn_nbsubscribe.setVisibility(View.GONE);
                            btn_nblogin.setVisibility(View.GONE);
                            btn_nbbuy.setText(requireActivity().getResources().getString(R.string.no_subsciption_after_login));
                            Log.d("mytag", "setValidTextDetails: no_subsciption_after_login");
                        }
                    } else if (!magazineObj.checkFree(price)) {
                        Log.d("mytag", "setValidTextDetails: !magazineObj.checkFree(price).::" + magazineObj.checkFree(price));
                        if (KIWIConstants.CoverMagazineName) {
                            if (tv_item_text_title != null && !magazineObj.title.isEmpty()) {
                                if (KIWIConstants.showMagazinecustomTitles) {
                                    tv_item_text_title.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineObj.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                                    Log.d("mytag", "setValidTextDetails: Buy showMagazinecustomTitles.....");
                                } else {
                                    tv_item_text_title.setText(magazineObj.title);
                                    Log.d("mytag", "setValidTextDetails: Buy CoverMagazineName.....");
                                }
                            }

                        } else {
                            if (tv_item_text_title != null) {
                                tv_item_text_title.setText(requireActivity().getString(R.string.kiwi_home_buy) + " " + CommonUtility.getPriceWithCurrency(price));
                            } else {
                                btn_nbbuy.setText(requireActivity().getString(R.string.kiwi_home_buy) + " " + CommonUtility.getPriceWithCurrency(price));
                            }
                        }
                        Log.d("mytag", "setValidTextDetails: Buy.....");
                    } else {
                        btn_nbsubscribe.setVisibility(View.GONE);
                        if (QueueHandler.shared.checkIfMagazineIDFoundInQueue(magazineDetailObj.id)) {
                            btn_nbbuy.setVisibility(View.VISIBLE);
                            btn_nbbuy.setClickable(false);
                            btn_nbbuy.setText(requireActivity().getResources().getString(R.string.downloading));
                            Log.d("mytag", "setValidTextDetails: downloading.....");
                        } else {
                            Log.d("mytag", "setValidTextDetails: magazineObj.checkFree(price).::" + magazineObj.checkFree(price));
                            if (tv_item_text_title == null) {
                                btn_nbbuy.setVisibility(View.VISIBLE);
                                btn_nbbuy.setText(requireActivity().getResources().getString(R.string.download));
                                btn_nbbuy.setClickable(true);
                                isFree = true;
                                Log.d("mytag", "setValidTextDetails: download.....");
                            } else {
                                if (KIWIConstants.CoverMagazineName) {

                                    if (!magazineObj.title.isEmpty()) {
                                        if (KIWIConstants.showMagazinecustomTitles) {
                                            tv_item_text_title.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineObj.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                                            Log.d("mytag", "setValidTextDetails: Download showMagazinecustomTitles.....");
                                        } else {
                                            tv_item_text_title.setText(magazineObj.title);
                                            Log.d("mytag", "setValidTextDetails: Download CoverMagazineName.....");
                                        }
                                    }
                                } else {
                                    tv_item_text_title.setText(requireActivity().getResources().getString(R.string.download));
                                    Log.d("mytag", "setValidTextDetails: Download !!CoverMagazineName.....");
                                }
                            }
                        }
                    }
                } else {
                    // Version check of a downloaded edition. Example: version.txt holding "3\n"
                    // trims to 3. An edition at version 3 shows read; at version 4 the featured
                    // button shows update, and tapping it downloads again. A missing version file
                    // changes nothing, and non-numeric content throws and skips the subscribe and
                    // login rules below.
                    String cacheVersion = null;
                    if (version.exists())
                        cacheVersion = FileUtility.readFromFile(version);
                    if (cacheVersion != null) {
                        int int_cacheVersion = Integer.parseInt(cacheVersion.trim());
                        Log.d("mytag", "setValidText_new: cachedVersion:" + int_cacheVersion + ":::Obj Version:" + magazineDetailObj.version);
                        if (magazineObj.version == int_cacheVersion) {
                            // A readable featured edition hides subscribe, login and claim and
                            // shows read.
                            if (tv_item_text_title == null) {
                                isFree = true;
                                btn_nbsubscribe.setVisibility(View.GONE);
                                btn_nblogin.setVisibility(View.GONE);
                                btn_claim.setVisibility(View.GONE);
                                btn_nbbuy.setVisibility(View.VISIBLE);
                                btn_nbbuy.setText(requireActivity().getString(R.string.read));

                            } else {
                                if (KIWIConstants.CoverMagazineName) {
                                    if (tv_item_text_title != null && !magazineObj.title.isEmpty()) {

                                        if (KIWIConstants.showMagazinecustomTitles) {
                                            tv_item_text_title.setText(Html.fromHtml(CommonUtilityKIWI.getColorHTML(CommonUtilityKIWI.setCustomTitle(magazineObj.title), getResources().getString(R.color.custom_title_color1), getResources().getString(R.color.custom_title_color2))));
                                            Log.d("mytag", "setValidTextDetails: Read showMagazinecustomTitles.....");
                                        } else {
                                            tv_item_text_title.setText(magazineObj.title);
                                            Log.d("mytag", "setValidTextDetails: Read CoverMagazineName.....");
                                        }
                                    }
                                } else {
                                    tv_item_text_title.setText(requireActivity().getString(R.string.read));
                                }
                            }
                            Log.d("mytag", "setValidTextDetails: read.....");
                        } else if (tv_item_text_title == null) {
                            btn_nbbuy.setText(requireActivity().getString(R.string.update));
                            Log.d("mytag", "setValidTextDetails: update.....");
                        }
                    }
                }
            }
            Log.d("mytag", "setValidTextDetails: showNewSingleSubscribeButton::" + KIWIConstants.showNewSingleSubscribeButton);
            // Subscribe shows only when isActiveSubscription finds no active subscription covering
            // the current store.
            if (KIWIConstants.showNewSingleSubscribeButton) {
                Log.d("mytag", "setValidTextDetails: hasSubscriptions: " + hasSubscriptions);
                if (!isActiveSubscription())
                    btn_nbsubscribe.setVisibility(View.VISIBLE);
                else
                    btn_nbsubscribe.setVisibility(View.GONE);

            } else
                btn_nbsubscribe.setVisibility(View.GONE);
            // Login shows only for logged-out users, and only when the flag allows it.
            if (KIWIConstants.showNewSingleBrandLoginButton) {
                loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
                if (!loggedIn)
                    btn_nblogin.setVisibility(View.VISIBLE);
                else
                    btn_nblogin.setVisibility(View.GONE);
            } else btn_nblogin.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "setValidTextDetails: EXC: " + e);
        }
    }

    /**
     * A missing list becomes an empty one, so the lookup in setValidTextDetails finds nothing.
     */
    private void updatePreviouslyDownloadedMagazines() {
        try {
            List<MagazineDetailDto> localMagazines = FileUtility.getDownloadedMagazineList(Core.getInstance().getCoreSetup().getAppContext());
            previouslyDownloadedMagazines = localMagazines != null ? localMagazines : new ArrayList<MagazineDetailDto>();
            Log.d("mytag", "updatePreviouslyDownloadedMagazines:: " + previouslyDownloadedMagazines.size());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "updatePreviouslyDownloadedMagazines: EX:" + e);
        }
    }

    /**
     * Answer to the storage prompt. Switching turns on the SD card for all later storage use and
     * marks space as available, so the repeated click skips the probes; the buy button is then
     * tapped to rerun the flow. Declining leaves okToContinue false and nothing is queued.
     */
    @Override
    public void onStorageAlertClicked(final boolean switchStorage) {
        try {
            Log.d("mytag", "onStorageAlertClicked: switchStorage1:" + switchStorage);
            if (switchStorage) {
                CoreConstant.useSDCard = true;
                hasSpace = true;
                okToContinue = true;
                btn_nbbuy.performClick();
            } else {
                okToContinue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onStorageAlertClicked: EX:" + e);
        }
    }


    /**
     * Completion of a queued download. The edition on screen is reloaded from the file written by
     * setSingleMagazineData, and events for any other edition are ignored; with no saved edition,
     * the event is handled anyway. Success labels the button read. If the button was disabled, as
     * startDownload leaves it, and openDownloadedMagazine is set, the tap opens the reader.
     * Failure removes the edition from the in-memory map, labels the button download and shows a
     * toast.
     */
    @Override
    public void onMagazineContentDownloaded(boolean success, MagazineDetailDto magObj) {
        try {
            Log.e("mytag", "onMagazineContentDownloaded: Success" + success);
            try {
                magazineDetailObj = (MagazineDetailDto) BaseFileUtility.readObject(context, "MAGAZINE_OBJECT_DOWNLOADPROGRESS_TAG");
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("billing", "onClick: MAGAZINE_OBJECT_DOWNLOADPROGRESS_TAG EXC: " + e);
            }
            if ((magazineDetailObj == null)) {
                Log.d("downloading", "Null");
            } else {
                if (magazineDetailObj.id == magObj.id) {
                    //Download Complete
                } else {
                    return;
                }
            }

            if (success) {
                boolean isClickable = btn_nbbuy.isClickable();
                btn_nbbuy.setText(getString(R.string.read));
                btn_nbbuy.setClickable(true);

                if (!isClickable)
                    if (KIWIConstants.openDownloadedMagazine)
                        btn_nbbuy.performClick();

                if (myLoader != null)
                    myLoader.dismiss();
                if (loader_sb != null && loader_sb.getVisibility() == View.VISIBLE) {
                    Log.d("mytag", "onMagazineContentDownloaded: loader_sb GONE...");
                    loader_sb.setVisibility(View.GONE);
                }
            } else {
                currentDownloadList = FileUtility.getDownloadMagazineHashmap(Core.getInstance().getCoreSetup().getAppContext());
                if (currentDownloadList == null) {
                    currentDownloadList = new HashMap<String, Integer>();
                }
                Long magazine_id = magazineDetailObj.id;
                currentDownloadList.remove("magazine_" + magazineDetailObj.id);
                if (myLoader != null)
                    myLoader.dismiss();
                btn_nbbuy.setText(getResources().getString(R.string.download));
                CommonUtility.showToast(requireActivity(), getString(R.string.downloading_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onMagazineContentDownloaded: EX:" + e);
        }
    }

    /**
     * Progress of a queued download, handled only for percent above 0 and applied on the main
     * thread. An edition in the failed list shows the loader at 0% with the failed text. The
     * edition returned by getFromQueue shows the percentage, another queued edition shows 0% with
     * waiting, and an edition not in the queue hides the loader. The saved edition file is read on
     * every call.
     */
    @Override
    public void onMagazineContentDownloadingProgress(int percent) {
        try {
            try {
                magazineDetailObj = (MagazineDetailDto) BaseFileUtility.readObject(context, "MAGAZINE_OBJECT_DOWNLOADPROGRESS_TAG");
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("billing", "onClick: MAGAZINE_OBJECT_DOWNLOADPROGRESS_TAG EXC: " + e);
            }
            if (percent > 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (magazineDetailObj == null) {
                                Log.d("mytag", "NewSB onMagazineContentDownloadingProgress magazineDetailObj Null");
                            } else {
                                // The failed list is checked before the queue, so a failed edition
                                // shows the failed state whatever the queue holds.
                                if (QueueHandler.shared.checkIfFailedDoownloadListAlreadyContainsSystem(magazineDetailObj.id)) {
                                    Log.d("mytag", " onMagazineContentDownloadingProgress NewSB Loader VISIBLE :Magazine in Failed list ");
                                    loader_sb.setVisibility(View.VISIBLE);
                                    circularbar_sb.setVisibility(View.VISIBLE);
                                    tv_download_progress.setText("0%");
                                    circularbar_sb.setProgress(0.0f);
                                    tv_download_status.setVisibility(View.VISIBLE);
                                    tv_download_status.setText(getResources().getString(R.string.failed));
                                } else {
                                    if (QueueHandler.shared.checkIfMagazineIDFoundInQueue(magazineDetailObj.id)) {
                                        if (magazineDetailObj.id == QueueHandler.shared.getFromQueue().magazineDetailDto.id) {
                                            Log.d("mytag", "onMagazineContentDownloadingProgress NewSB Loader VISIBLE Downloading " + percent);
                                            loader_sb.setVisibility(View.VISIBLE);
                                            tv_download_progress.setText(percent + "%");
                                            circularbar_sb.setVisibility(View.VISIBLE);
                                            circularbar_sb.setProgress(percent);
                                            tv_download_status.setVisibility(View.GONE);
                                        } else {
                                            Log.d("mytag", "onMagazineContentDownloadingProgress NewSB Loader Visible else");
                                            loader_sb.setVisibility(View.VISIBLE);
                                            tv_download_progress.setText("0%");
                                            circularbar_sb.setProgress(0.0f);
                                            tv_download_status.setVisibility(View.VISIBLE);
                                            tv_download_status.setText(getResources().getString(R.string.waiting));
                                        }
                                    } else {
                                        Log.d("mytag", "onMagazineContentDownloadingProgress Loader invisble");
                                        loader_sb.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("mytag", "run: EXC::: " + e);
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onMagazineContentDownloadingProgress: EX:" + e);
        }
    }

    /**
     * Opens a login dialog only when KIWIConstants.loginShow is set. It opens either the
     * alternative dialog, or the regular one with this fragment as its callback, which leads to
     * onLoggedInComplete.
     */
    private void login() {
        Log.d("mytag", "login Button CLicked....: ");
        try {
            if (KIWIConstants.loginShow) {
                if (KIWIConstants.ShowAlternativeLogin) {
                    AlternativeLoginDialogFragment alternativeloginDailog_fragment = new AlternativeLoginDialogFragment();
                    FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDialog", true);
                    alternativeloginDailog_fragment.setArguments(bundle);
                    alternativeloginDailog_fragment.show(ft, "alternate_login_dialog");
                } else {
                    Login_Dailog_fragment loginDailog_fragment = new Login_Dailog_fragment(this);
                    FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                    //This Logic Is applied for to Show that Particular button is Pressed
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromNewSB", true);
                    loginDailog_fragment.setArguments(bundle);
                    loginDailog_fragment.show(ft, "login_dialog");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "login: EX:" + e);
        }
    }

    /**
     * Result of the billing flow started by callBuyFlow and the other purchase paths. The product
     * id and edition come from the file saved before launching, not from the edition now on
     * screen. OK with purchases hands them on, and ITEM_ALREADY_OWNED queries the owned in-app
     * purchases and hands those on. A cancel shows a toast and an alert; other codes show a toast
     * with the debug message. Each branch re-enables the buy button; for already owned, only when
     * owned purchases are found.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        try {
            if (requireActivity() == null)
                Log.d("billing", "onPurchasesUpdated: requireActivity Null Before:" + requireActivity());
            if (requireActivity() == null) {
                Log.d("billing", "onPurchasesUpdated: requireActivity Null:" + requireActivity());
            } else Log.d("billing", "onPurchasesUpdated: requireActivity Not Null:" + requireActivity());

            try {
                magazineDetailDto1 = (MagazineDetailDto) BaseFileUtility.readObject(requireActivity(), "MAGAZINE_OBJ_NEWSB");
            } catch (IOException e) {
                e.printStackTrace();

                Log.d("billing", "onClick: MAGAZINE_OBJECT_BILLING_TAG EXC: " + e);
            }

            if (magazineDetailDto1 != null) {
                PRODUCT_ID = magazineDetailDto1.storeKitIdentifier;
                magazineDetailObj = magazineDetailDto1;
            }

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                btn_nbbuy.setClickable(true);
                Log.d("billing", "onPurchasesUpdated: NEWSB " + PRODUCT_ID);
                Log.d("billing", "onPurchasesUpdated: NEWSB OK::" + purchases);
                if (requireActivity() != null)
                    handleSinglePurchasesMagazineDetail(requireActivity(), purchases, CoreKIWIActivity.billingClient, PRODUCT_ID, this, magazineDetailObj);

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Log.d("billing", "onPurchasesUpdated: Result ITEM_ALREADY_OWNED");
                // Queries owned in-app purchases asynchronously; the listener receives them
                // together with a fresh result code.
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.SkuType.INAPP)
                        .build();
                CoreKIWIActivity.billingClient.queryPurchasesAsync(
                        queryPurchasesParams,
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                                 @NonNull List<Purchase> purchases) {
                                if (purchases.size() > 0) {
                                    Log.d("billing", "onQueryPurchasesResponse: alreadyPurchases:: " + purchases.size());
                                    if (requireActivity() != null) {
                                        btn_nbbuy.setClickable(true);
                                        handleSinglePurchasesMagazineDetail(requireActivity(), purchases, CoreKIWIActivity.billingClient, PRODUCT_ID, NewSingleBrandViewFragment.this, magazineDetailObj);
                                    }
                                }
                            }
                        }
                );

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d("billing", "onPurchasesUpdated: Result USER Canceled");
                if (requireActivity() != null) {
                    if (requireActivity() != null) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.failure_please_try_again), Toast.LENGTH_SHORT).show();
                        CommonUtility.showAlert(requireActivity(), requireActivity().getResources().getString(R.string.purchase_error_title), requireActivity().getString(R.string.try_again_message));
                    }

                }
                btn_nbbuy.setClickable(true);
            } else {
                btn_nbbuy.setClickable(true);
                if (requireActivity() != null)
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.failure_please_try_again_later) + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                else {
                    Log.d("billing", "onPurchasesUpdated: Error. ");
                    if (requireActivity() != null)
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.failure_please_try_again_later) + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "onPurchasesUpdated: " + e);
        }
    }

    /**
     * Processes purchases whose first product matches PRODUCT_ID. A purchased, unacknowledged one
     * is acknowledged, and on OK the success alert shows on the UI thread. An acknowledged one
     * shows the already-owned alert, and pending and unspecified states show toasts. Purchases for
     * other products are skipped, and an exception for one purchase does not stop the loop.
     */
    public void handleSinglePurchasesMagazineDetail(final Activity context, List<Purchase> purchases, BillingClient billingClient, String PRODUCT_ID, final OnAlertClickListener listener, MagazineDetailDto magazineObj) {
        try {

            Log.d("billing", "handleSinglePurchases: Detail ");
            if (purchases != null) {
                Log.d("billing", "handleSinglePurchases: Detail Size:" + purchases);
                Log.d("billing", "handleSinglePurchases: Detail State: " + purchases.get(0).getPurchaseState()
                );
                Log.d("billing", "handleSinglePurchases: Detail State: " + PRODUCT_ID + ":::" + purchases.get(0).getProducts());
                Log.d("billing", "handleSinglePurchases: Detail if1: " + (PRODUCT_ID.equals(purchases.get(0).getProducts().get(0))
                        && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                );
            }
            for (final Purchase purchase : purchases) {
                final Activity mContext = context;
                try {
                    // Only the first product of each purchase is compared.
                    if (PRODUCT_ID.equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        Log.d("billing", "handleSinglePurchases: Item state Purchased.. ");
                        if (!purchase.isAcknowledged()) {
                            Log.d("billing", "handleSinglePurchases: Item not Acknowledged.. ");
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {

                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    Log.d("billing", "handleSinglePurchases: Item Acknowledged OK.. ");
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        Log.d("billing", "onAcknowledgePurchaseResponse: Item Purchased..");
                                        try {
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showMagazineDownloadAlert(mContext, true, listener, magazineObj);

                                                }
                                            });


                                            Toast.makeText(mContext, mContext.getResources().getString(com.example.nmcore.R.string.item_purchased), Toast.LENGTH_SHORT).show();
                                        } catch (Resources.NotFoundException e) {
                                            e.printStackTrace();
                                            Log.d("billing", "onAcknowledgePurchaseResponse: Exc:" + e);
                                        }
                                    } else {
                                        Log.d("billing", "handleSinglePurchases: Item Acknowledged NOT.. ");
                                    }
                                }
                            };
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                        } else {
                            Log.d("billing", "handleSinglePurchases: Already Owned");

                            try {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMagazineAlreadyOwnedAlert(mContext, listener, magazineObj);
                                    }
                                });

                                Log.d("billing", "handleSinglePurchases: Item purchased..Already owned ");
                                Toast.makeText(mContext, "Item Already Owned", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("billing", "handleSinglePurchasesMagazineDetail: Exc: " + e);
                            }

                        }
                    } else if (PRODUCT_ID.equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        Log.d("billing", "handleSinglePurchases: PENDING ");
                        Toast.makeText(mContext, mContext.getResources().getString(com.example.nmcore.R.string.purchase_pending), Toast.LENGTH_SHORT).show();
                    } else if (PRODUCT_ID.equals(purchase.getProducts().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        Log.d("billing", "handleSinglePurchases: UNSPECIFIED_STATE ");
                        Toast.makeText(mContext, mContext.getResources().getString(com.example.nmcore.R.string.purchase_status_unknown), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("billing", "handleSinglePurchasesMagazineDetail: EXC:" + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "handleSinglePurchasesMagazineDetail: EX:" + e);
        }
    }


    /**
     * isFree picks the message: true gives the purchase-success text, false the already-owned
     * text. Both alerts lead to the same download path through listener.
     */
    public void showMagazineDownloadAlert(Activity context, boolean isFree, OnAlertClickListener listener, MagazineDetailDto magObj) {
        Log.d("billing", "onPurchasesUpdated: Result Ok");
        if (context != null) {
            try {
                if (isFree) {
                    showDownloadAlert(context, context.getString(com.example.nmcore.R.string.purchase_success_title), context.getString(com.example.nmcore.R.string.purchase_success_message), magObj, listener);
                } else {
                    showDownloadAlert(context, context.getString(com.example.nmcore.R.string.purchase_success_title), context.getString(com.example.nmcore.R.string.already_owned), magObj, listener);

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "showMagazineDownloadAlert: EXC:" + e);
            }
        }


    }

    /**
     * Non-cancelable alert with one button. Pressing it calls listener.onAlertClicked with
     * "start_download" and the object; this fragment's onAlertClicked ignores both and uses the
     * saved edition.
     */
    public void showDownloadAlert(Context context, String title, String message, final Object magObject, final OnAlertClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(com.example.nmcore.R.string.positive_alertDialog_btn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onAlertClicked("start_download", magObject, false);
                    }
                    dialog.cancel();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "showDownloadAlert: EXC::" + e);
        }
    }

    /**
     * Shows the already-owned message with the same download button.
     */
    private void showMagazineAlreadyOwnedAlert(Activity context, OnAlertClickListener listener, MagazineDetailDto magazineDetailDto) {
        if (context != null) {
            try {
                showDownloadAlert(context, context.getString(com.example.nmcore.R.string.purchase_success_title), context.getString(com.example.nmcore.R.string.already_owned), magazineDetailDto, listener);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("billing", "showMagazineAlreadyOwnedAlert: EXC1:: " + e);
            }
        }
    }


    /**
     * Re-adds the single-brand fragment only when the back stack is not empty. In a pager, the
     * fragment is found by the "android:switcher:<pager id>:<position>" tag built from storeIndex;
     * otherwise by "NewSB". The top back stack entry is popped immediately, then the fragment is
     * added to the content container under the back stack name "MDetail".
     */
    private void reloadFragment() {
        try {
            if (CoreKIWIActivity.fragmentManager.getBackStackEntryCount() > 0) {
                Log.d("billing", "reloadFragment: getBackStackEntryCount:" + CoreKIWIActivity.fragmentManager.getBackStackEntryCount());
                Fragment fragSingleBrand = null;
                if (isFromTabs)
                    fragSingleBrand = CoreKIWIActivity.fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager_sb_tabs + ":" + storeIndex);
                else fragSingleBrand = CoreKIWIActivity.fragmentManager.findFragmentByTag("NewSB");
                if (fragSingleBrand != null) {
                    Log.d("billing", "reloadFragment: Fragment Not NUll ");
                    FragmentTransaction ft = CoreKIWIActivity.fragmentManager.beginTransaction();
                    // The transaction begun above is committed only after this immediate pop.
                    CoreKIWIActivity.fragmentManager.popBackStackImmediate();
                    Log.d("billing", "reloadFragment: Fragment Removed: " + isAdded());
                    ft.add(CoreKIWIActivity.getkiwicontent_layout(), fragSingleBrand);
                    ft.addToBackStack("MDetail");
                    ft.commit();
                    Log.d("billing", "reloadFragment: Fragment Added: " + isAdded());
                } else {
                    Log.d("billing", "reloadFragment: Fragment NUll ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "reloadFragment:EXC: " + e);
        }
    }

    /**
     * Detaches and reattaches this fragment with commitNow, so both steps finish before the method
     * returns. Reattaching re-creates the view, so onCreateView and initNewSBLayout run again,
     * together with every request they start.
     */
    void refreashFragment() {
        try {

            if (requireActivity() != null) {
                Log.d("billing", "refreashFragment: MagazineDetailKIWI requireActivity NOT NULL ");
                final FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                // Reordering is off, so the detach and attach run strictly in sequence.
                ft.setReorderingAllowed(false);
                ft.detach(this);
                ft.commitNow();
                requireActivity().getSupportFragmentManager().beginTransaction().attach(this).commitNow();
                Log.d("billing", "refreashFragment:isAdded: " + isAdded());
            } else if (requireActivity() != null) {
                Log.d("billing", "refreashFragment: MagazineDetailKIWI Context Not Null ");

                Fragment frg = CoreKIWIActivity.fragmentManager.findFragmentById(CoreKIWIActivity.getkiwicontent_layout());
                final FragmentTransaction ft = CoreKIWIActivity.fragmentManager.beginTransaction();
                ft.detach(frg);
                ft.attach(frg);
                ft.commit();
                Log.d("billing", "refreashFragment:isAdded: " + isAdded());
                Log.d("billing", "refreashFragment:getBackStackEntryCount: " + CoreKIWIActivity.fragmentManager.getBackStackEntryCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("billing", "reloadFragment:EXC: " + e);
        }
    }


    /**
     * The typeface is loaded from assets on every call; fontsList[0] is the regular font.
     */
    private void textRegular(Button button) {
        button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[0]));
    }

    /**
     * Reads fontsList[1], so it needs at least two entries.
     */
    private void textBold(Button button) {
        button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[1]));
    }

    /**
     * TextView variant of the regular helper, used for strip row titles.
     */
    private void textRegular(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[0]));
    }

    /**
     * TextView variant of the bold helper; it reads fontsList[1] as well.
     */
    private void textBold(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[1]));
    }

    /**
     * On each resume: records an analytics screen view when enableRecordScreen is set,
     * re-registers the download listener when visible, and refreshes when logged in. It also
     * registers the broadcast receiver that onPause unregisters, reloads the fragment, and checks
     * the data build before dropping the cached stores.
     */
    @Override
    public void onResume() {
        Log.d("vstate", "onResume: NewSB...::");
        if (KIWIConstants.enableRecordScreen) {
            try {
                FirebaseAnalytics mFirebaseAnalytics = ReaderConstants.getFirebaseAnalytics(requireActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Magazine SBDetail Screen");
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
                if (magazineDetailObj != null) {
                    Log.d("mytag", "onResume: RecordScreen NewSB magazineDetailObj added:");
                    bundle.putString("EditionID", String.valueOf(magazineDetailObj.id));
                    bundle.putString("Edition_Name", String.valueOf(magazineDetailObj.title));
                } else {
                    Log.d("mytag", "onResume: RecordScreen NewSB magazineDetailObj Null:");
                }
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
                mFirebaseAnalytics.logEvent("Edities_View_NewSB", bundle);
                Log.d("mytag", "onResume: NewSB Screen Recorded");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "onResume: NewSB EXC:" + e);
            }
        }

        if (isVisibleToUser) {
            Log.d("mytag", "NewSB onResume: isVisibleToUser....");
            Core.getInstance().getCoreSetup().setOnMagazineContentDownloadListener(this);
        }else Log.d("mytag", "NewSB onResume: !isVisibleToUser....");

        if (magazineDetailObj != null) {
            Log.d("mytag", "NewSB onResume: magazineDetailObj:: " + magazineDetailObj.title);
        }
        try {
            loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
            if (loggedIn) {
                refreashFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onResume: NewSB EXC::" + e);
        }

        try {
            // The receiver is registered as not exported, so other apps cannot send to it. The
            // filter is copied into a new IntentFilter.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(RELATED_EDITION_IMAGE);
            intentFilter.addAction("com.artifex.mupdfdemo.Related_Edition_DOWNLOAD");
            intentFilter.addAction(EDITION_ARTICLE_READ);
            ContextCompat.registerReceiver(requireActivity(), RelatedEditionReciever, new IntentFilter(intentFilter), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Log.d("mytag", "onResume:RelatedEditionReciever NewSB EXC::" + e);
        }
        reloadFragment();
        try {
            Log.d("mytag", "onResume: checkDataBuildVersionAndLoadData");
            checkDataBuildVersionAndLoadData();
            // Runs right after the data-build check starts; the check itself reports through its
            // callback.
            reloadStores();
        } catch (Exception e) {
            Log.d("mytag", "onResume: EXC::" + e);
        }
        super.onResume();
    }

    /**
     * Requests ad positions for the main store key, flagged 1 for phones and 0 for tablets. The
     * container is cleared only when the reply holds ads, and the matching ad is then added. Every
     * size branch sets wrap-content width and height, and the same parameters are applied to the
     * container and to the ad view. Failures are only logged.
     */
    public void getAdPositions() {
        Log.d("mytag", "getAdPositions: inside");
        try {
            String storeKey = Core.getInstance().getCoreSetup().getVariableStoreMainKey();
            int isPhone = !CommonUtility.isTablet(requireActivity()) ? 1 : 0;
            Log.d("mytag", "getNewAdPositions: StoreKey" + storeKey);
            APIClient.getRetrofit().create(APIService.class).getNewAdsPositions("ads", storeKey, isPhone, 1, 1)
                    .enqueue(new retrofit2.Callback<List<AdDTO>>() {
                        @Override
                        public void onResponse(Call<List<AdDTO>> call, Response<List<AdDTO>> response) {
                            if (response.isSuccessful()) {
                                List<AdDTO> adList = response.body();
                                Log.d("mytag", "NEW AD: " + (adList != null ? adList.size() : 0));
                                Log.d("mytag", "NEW AD:URL " + call.request().url());
                                if (adList != null && adList.size() > 0) {
                                    ll_adview_sb.removeAllViews();
                                    AdDTO adPos = null;
                                    for (int i = 0; i < adList.size(); i++) {
                                        AdDTO adDTO = adList.get(i);
                                        // The loop does not stop at a match, so the last ad with
                                        // ScreenINT 9 and Position 0 is the one shown.
                                        if (adDTO.ScreenINT == 9 && adDTO.Position == 0) {
                                            adPos = adDTO;
                                        }
                                    }
                                    if (adPos != null) {
                                        try {
                                            Log.d("mytag", "NEW AD:adPos1 " + gson.toJson(adPos));
                                            ll_adview_sb.setVisibility(View.VISIBLE);
                                            View adView = AdManager.createNewView(LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext()), ll_adview_sb, adPos, requireActivity(), true, false);
                                            int screenWidth = CommonUtility.getScreenWidth(requireActivity());
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_adview_sb.getLayoutParams();
                                            if (CommonUtility.isTablet(requireActivity())) {
                                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            } else if (KIWIConstants.NewSingalBrandViewAdFullHeight) {
                                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            } else if (KIWIConstants.NewSingalBrandViewAdDimen) {
                                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            } else {
                                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                            }
                                            ll_adview_sb.setLayoutParams(params);
                                            adView.setLayoutParams(params);
                                            ll_adview_sb.addView(adView);
                                            Log.d("mytag", "onResponse: screenWidth:::" + screenWidth);
                                        } catch (Exception e) {
                                            Log.d("mytag", "getAdPositions: insideException" + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<AdDTO>> call, Throwable t) {
                            Log.d("mytag", "NEW AD: onFailure " + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getNewAdPositions: Ex: " + e.getMessage());
        }
    }

    /**
     * Handles three actions, each tested on its own. The related-edition image action opens the
     * related edition when parentId is non-zero and the parent is downloaded; otherwise it
     * broadcasts that the edition is not downloaded and starts the download path. The download
     * action starts that path, and the article-read action records the article and marks it read.
     * A null action throws and is logged.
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
                        // A zero parentId ignores the image action.
                        if (parentId != 0) {
                            MagazineDetailDto downloadedDto = FileUtility.getDownloadedMagazineById(context, String.valueOf(parentId));
                            if (downloadedDto != null) {
                                Log.d("mytag", "RelatedEditionReciever: inside:NSBV::downloadedDto" + gson.toJson(downloadedDto));
                                try {
                                    CommonUtility.openMagazine(requireActivity(), relatedEditionMagazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");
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
                if (intent.getAction().equalsIgnoreCase(EDITION_ARTICLE_READ)) {

                    // The article comes from EXTRA_TEXT, its id from EXTRA_UID and its category
                    // from EXTRA_TITLE. A non-numeric id throws before the article is added.
                    articleDTO = (ArticleDTO) intent.getSerializableExtra(Intent.EXTRA_TEXT);
                    String article_id = intent.getStringExtra(Intent.EXTRA_UID);
                    String catTitle = intent.getStringExtra(Intent.EXTRA_TITLE);
                    Log.d("mytag", "EDITION_ARTICLE_READ: inside:NSBV::articleDTO  " + gson.toJson(articleDTO));
                    Log.d("mytag", "EDITION_ARTICLE_READ: inside:NSBV::article_id  " + article_id);
                    Log.d("mytag", "EDITION_ARTICLE_READ: inside:NSBV::Title  " + catTitle);
                    int articleid = Integer.parseInt(article_id);
                    articleList.add(articleDTO);
                    contentList = articleList.get(articleList.size() - 1).contentList;
                    Log.d("mytag", "EDITION_ARTICLE_READ: inside:NSBV::catTitle  " + catTitle);
                    makeArticleAsRead(articleid, catTitle);

                }
            } catch (Exception e) {
                Log.d("mytag", "NSBV::BroadcastReceiver : EDITION_ARTICLE_READ" + e.getMessage());
            }
        }
    };

    /**
     * Marks an article read on the server, with the URL-encoded category appended as "&cat="; for
     * example, "Sport & Culture" becomes "Sport+%26+Culture". onArticleRead receives the result.
     */
    private void makeArticleAsRead(int articleid, String catTitle) {
        Log.d("mytag", "makeArticleAsRead: NEWSB.....");
        CommonUtility.showLog("Article MarkHistory = " + CoreApiConstants.getMarkArticleReadURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), articleid, CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext())) + "\n StartTime =" + System.currentTimeMillis());
        try {
            catTitle = URLEncoder.encode(catTitle, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Article.markArticleAsRead(CoreApiConstants.getMarkArticleReadURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), articleid, CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext())) + "&cat=" + catTitle, this);

    }

    /**
     * The host must be an Activity, because the cast throws for any other context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
        Log.d("billing", "onAttach: NewSB:");
        Log.d("fragment", "onAttach: NewSB:");
    }


    /**
     * Downloads the featured edition's preview PDF into the magazine folder off the main thread,
     * then opens the demo reader; a null file shows a not-available alert. The demo reader
     * receives the buy button's current text. It also gets the related edition's id, title and
     * thumbnail when parentId is non-zero, or 0 and blank strings otherwise.
     */
    private class ShowPreviewPDFTask extends AsyncTask<String, Void, Void> {
        private File PreviewPDF;

        @Override
        protected void onPreExecute() {
            Log.d("mytag", "onPreExecute: ShowPreviewPDFTask....... ");
            try {
                myLoader = ReaderConstants.showDialog(requireActivity());
                myLoader.setCanceledOnTouchOutside(true);
                myLoader.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            PreviewPDF = InternetUtility.downloadToFile(CoreApiConstants.getMagazinePdfPreviewUrl(magazineDetailObj.id), CoreConstant.getMagazineFolder(), true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("mytag", "ShowPreviewPDFTask: onPostExecute " + aVoid);
            if ((myLoader != null)) {
                myLoader.dismiss();
            }
            if (PreviewPDF == null) {
                Context context = Core.getInstance().getCoreSetup().getAppContext();
                CommonUtility.showAlert(requireActivity(), context.getString(R.string.not_available_title), context.getString(R.string.not_available_message));
            } else {
                Log.e("reading............", "== ");
                Log.e("ShowPreviewPDFTask", "parentId" + parentId);
                try {
                    if (parentId != 0) {
                        CommonUtility.openDemoMagazine(requireActivity(), magazineDetailObj.id, magazineDetailObj.title, magazineDetailObj.thumbnail, btn_nbbuy.getText().toString(), relatedEditionMagazineDetailObj.id, relatedEditionMagazineDetailObj.title, relatedEditionMagazineDetailObj.thumbnail);
                    } else
                        CommonUtility.openDemoMagazine(requireActivity(), magazineDetailObj.id, magazineDetailObj.title, magazineDetailObj.thumbnail, btn_nbbuy.getText().toString(), 0L, " ", " ");
                } catch (Exception e) {
                    Log.d("ShowPreviewPDFTask", "Exception" + e.getMessage());
                }
            }


        }
    }

    /**
     * Downloads an edition's content file into that edition's own folder in the background. When
     * the file arrives, getRelatedEditions runs for that edition.
     */
    public class RelatedEditionTask extends AsyncTask<String, Void, Void> {
        private long id;
        private File file;

        public RelatedEditionTask(long id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            Log.d("mytag", "RelatedEditionTask: onPreExecute " + this.id);
        }

        @Override
        protected Void doInBackground(String... strings) {
            file = InternetUtility.downloadToFile(CoreApiConstants.getMagazineContentUrl(id), CoreConstant.getMagazineFolder(this.id) + "/", true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("mytag", "RelatedEditionTask: onPostExecute " + aVoid);
            if (file != null) {
                Log.d("mytag", "RelatedEditionTask: onPostExecute " + file.getPath());
                getRelatedEditions(id);

            }
        }
    }
    /**
     * Opens the featured edition in the saved reading mode. With no saved mode, the PDF reader
     * opens. The PDF mode opens it too, together with the related edition when parentId is
     * non-zero. Any other mode opens the article view at the saved "article_view_page" (default 0)
     * when articles exist, shows a toast when the list is empty, and opens the PDF reader when the
     * list was never loaded.
     */
    private void checkReadingModeAndOpenMagzine() {
        try {
            Log.d("mytag", "checkReadingModeAndOpenMagzine spLib:: " + spLib.checkSharedPrefs("PDF"));
            if (spLib.checkSharedPrefs("PDF")) {
                Log.d("mytag", "checkReadingModeAndOpenMagzine Reading Mode Splib:: ::" + spLib.getPref("PDF"));
                if (articlesList != null)
                    Log.d("mytag", "checkReadingModeAndOpenMagzine Article Size ::" + articlesList.size());
                if (spLib.getPref("PDF").equals(getResources().getString(R.string.reading_mode_pdf))) {
                    if (parentId == 0)
                        CommonUtility.openMagazine(requireActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");

                    else {
                        Log.d("mytag", "checkReadingModeAndOpenMagzine onClick: Download clickd...:" + parentId);
                        CommonUtility.openMagazineWithRelatedEdition(requireActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0", relatedEditionMagazineDetailObj.id, relatedEditionMagazineDetailObj.title, relatedEditionMagazineDetailObj.thumbnail);
                    }
                } else {
                    if (articlesList != null) {
                        if (articlesList.size() > 0) {
                            try {
                                // The page index is read straight from the shared preferences held
                                // by spLib.
                                int articlePage = spLib.sharedpreferences.getInt("article_view_page", 0);
                                Log.d("mytag", "checkReadingModeAndOpenMagzine: Article Page:: " + articlePage);
                                CommonUtility.openArticle(context, magazineDetailObj.id, CoreConstant.getMagazineFolder(), String.valueOf(articlePage), "");
                            } catch (Exception e) {
                                Log.d("mytag", "checkReadingModeAndOpenMagzine: openArticle EXC::" + e);
                            }
                        } else {
                            Log.d("mytag", "checkReadingModeAndOpenMagzine Article View is Not Available");
                            Toast.makeText(context, getResources().getString(R.string.article_view_unavailble), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d("mytag", "checkReadingModeAndOpenMagzine Article View is Not Available");
                        CommonUtility.openMagazine(context, magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");
                    }
                }
            } else {
                Log.d("mytag", "checkReadingModeAndOpenMagzine Reading Mode not set yet: ");
                CommonUtility.openMagazine(context, magazineDetailObj.id, CoreConstant.getMagazineFolder(), "0");
            }
        } catch (Exception e) {
            Log.d("mytag", "checkReadingModeAndOpenMagzine: EXC::" + e);
        }
    }

    /**
     * Appends the text as a white span after whatever the view already shows.
     */
    public static void appendColoredText(TextView tv, String text, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
        ssb.setSpan(fcs, 0, text.length(), 0);
        tv.append(ssb);
    }

    /**
     * Called on visibility changes. Becoming visible copies the shared storeIndex into index and
     * loads the edition list; becoming hidden only clears the flag. It can run before the view
     * exists, and getAllEditionsList checks swipe_refresh_newsb for null.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isVisibleToUser = visible;
        Log.d("mytag", "setUserVisibleHint: isVisibleToUser::"+isVisibleToUser);
        if (visible) {
            index = storeIndex;
            Log.d("mytag", "setUserVisibleHint:storeIndex " + storeIndex);
            Log.d("mytag", "setUserVisibleHint: index " + index);
            getAllEditionsList();
            Log.d("mytag", "setUserVisibleHint: checkDataBuildVersionAndLoadData ");
        }
    }

    /**
     * Runs only when online. The result arrives in onActiveSubscriptionLoaded.
     */
    private void getActiveSubscriptions() {
        if (InternetUtility.isInternetAvailable(requireActivity())) {
            String activesubscriptionUrl = CoreApiConstants.getActiveSubscriptionUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(requireActivity()));
            Log.d("mytag", "activesubscriptionUrl URL: " + activesubscriptionUrl);
            Subscription.startLoadingActiveSubscriptions(activesubscriptionUrl, this);

        }

    }

    private List<ActiveSubscriptionDTO> active_subscriptions_list;

    /**
     * Keeps the list and recomputes the featured buttons, because setValidTextDetails asks
     * isActiveSubscription.
     */
    @Override
    public void onActiveSubscriptionLoaded(List<ActiveSubscriptionDTO> active_subscriptions_list) {
        this.active_subscriptions_list = active_subscriptions_list;
        if (magazineDetailObj != null) {
            Log.d("mytag", "getUpdatedPrice: onActiveSubscriptionLoaded......");
            getUpdatedPrice(magazineDetailObj, null);
        }

    }

    /**
     * True when any option of any active subscription has a StoreID whose text equals the current
     * store's storeId; for example, store "12" matches option StoreID 12. hasSubscriptions is set
     * to true or false to match. An exception, such as a null stores list, returns false and
     * leaves hasSubscriptions unchanged.
     */
    private boolean isActiveSubscription() {
        try {
            if (active_subscriptions_list != null) {
                Log.d("mytag", "isActiveSubscription: active_subscriptions_list:" + active_subscriptions_list.size());
                if (active_subscriptions_list.size() > 0) {
                    for (int i = 0; i < active_subscriptions_list.size(); i++) {
                        List<SubscriptionOptionDto> optionDtoList = active_subscriptions_list.get(i).subscription.options;
                        for (int j = 0; j < optionDtoList.size(); j++) {
                            SubscriptionOptionDto optionDto = optionDtoList.get(j);
                            Log.d("mytag", "isActiveSubscription: stores:" + index);
                            Log.d("mytag", "isActiveSubscription: stores:" + stores.get(index).storeId);
                            Log.d("mytag", "isActiveSubscription: optionDto:" + optionDto.StoreID);
                            if (stores.get(index).storeId.equals(String.valueOf(optionDto.StoreID))) {
                                Log.d("mytag", "isActiveSubscription: Subscription Available..... ");
                                // In a list of subscriptions, there is atleast ONE active subscription.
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

    @Override
    public void onDestroy() {
        Log.d("vstate", "onDestroy: ");
        super.onDestroy();
    }
}
