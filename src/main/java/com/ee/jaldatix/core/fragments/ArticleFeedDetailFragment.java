/*
 * Shows one article as a dialog fragment, either as a full-screen dialog or added into a
 * container. It renders the article's typed content entries into header views and two WebViews,
 * limits the body to users with reads left, free or already-read articles, and lists related
 * articles of the same category. Control runs from onCreateView (views, ads, font-size seekbar) to
 * onResume (wake lock, text-to-speech engine, favourite check), then functionality asks the server
 * for the remaining reads. onArticleRemainingTimeListener decides access, re-renders, and calls
 * makeArticleAsRead, whose answer reaches onArticleRead, which stores the article in the reading
 * history. setDetails is the one renderer and runs again after every font change, login and server
 * answer. It rebuilds its lists and HTML from shared fields such as isFree, isPremium, is_read and
 * remaining_article_count, and those fields also drive the accessAllowed rule.
 */
package com.ee.jaldatix.core.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.CoreSetup;
import com.ee.jaldatix.core.activities.PreviewActivity;
import com.ee.jaldatix.core.activities.WebActivity;
import com.ee.jaldatix.core.adapters.ArticleCategoryAdapter;
import com.ee.jaldatix.core.adapters.RelatedArticleAdapter;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.ad.AdDTO;
import com.ee.jaldatix.core.dto.ad.AdManager;
import com.ee.jaldatix.core.dto.ad.AdPosition;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.article.ArticleReadDto;
import com.ee.jaldatix.core.dto.article.ArticleTextToSpeech;
import com.ee.jaldatix.core.dto.article.DynamicPage;
import com.ee.jaldatix.core.dto.article.DynamicPageDto;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.interfaces.OnLoginClickListener;
import com.ee.jaldatix.core.interfaces.ShowFullScreenView;
import com.ee.jaldatix.core.model.CategoryDetailsModel;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.ee.jaldatix.core.views.CustomFontTextView;
import com.example.nmcore.R;
import com.google.common.base.Splitter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.dto.ArticleContentDTO;
import nl.jaldatix.dto.ArticleDTO;
import nl.jaldatix.dto.ArticleRemainingTimeDto;
import nl.jaldatix.dto.ContentWithCaption;
import nl.jaldatix.tagmanager.TagManagerUtil;
import nl.jaldatix.utility.SeekbarIntervals;
import nl.jaldatix.utility.SharedPreferenceManagerReaderMod;

// implemented with onLoginClickListener
public class ArticleFeedDetailFragment extends DialogFragment
        implements View.OnClickListener, Article.OnArticleRemainingTimeListener,
        Article.OnArticleReadListener, DynamicPage.OnFeedApiLoadListner, OnLoginClickListener, ArticleCategoryAdapter.OnItemClickListener {

    /**
     * Read from CoreConstant when the instance is created; initView applies the per-field article
     * fonts from ReaderConstants only when this and fontChangeCore are both true.
     */
    boolean articleDetailFontChange = CoreConstant.ArticleDetailFontChange;
    /**
     * Intent extra keys under which onClick hands the image and video URL lists to
     * PreviewActivity, so the receiving screen must read the same keys.
     */
    public static final String ARTICLE_IMAGE_URLS = "image_url_list";
    public static final String ARTICLE_VIDEO_URLS = "video_url_list";
    /**
     * Set by checkSubscriptionsAndHideContent when the user-detail request returns a non-null
     * result, and null until then.
     */
    public UserDetailDto userInfoObj = null;
    private boolean fontChangeCore = CoreConstant.FontChangeCore;
    /**
     * Asset paths of the core fonts: textRegular uses index 0 and textBold index 1, and initView
     * only calls textBold when the array holds two or more entries.
     */
    private String[] fontsListCore = CoreConstant.FontsListCore;
    /**
     * Id of the container that the Kiwi flow and related-article clicks add new fragments into;
     * each related detail fragment opened from here receives the same id.
     */
    public int fragmentId;
    /**
     * The article being rendered; setDetails reads its contentList and overwrites this field with
     * its argument, and onArticleRemainingTimeListener stores the remaining-time result on it.
     */
    protected ArticleDTO articleObj;
    /**
     * detailWv carries the description body, and detailWvSubTilte carries the intro and subtitle
     * page; setDetails configures and loads both.
     */
    protected WebView detailWv;
    protected WebView detailWvSubTilte;
    protected ImageView camView;
    protected TextView picCount;
    protected TextView dateTv;
    protected TextView categoryTv;
    protected TextView titleTv;
    protected NestedScrollView theScrollView;
    protected TextView titleWvTv;
    private CustomFontTextView mainTitle;
    protected ImageView favoriteBtn;
    protected View purchaseLayout;
    protected View purchaseLayoutOld;
    protected TextView buyBtn;
    protected TextView buyBtnOld;
    protected TextToSpeech textToSpeech;
    protected TextView tv_image_caption, tv_image_credit;
    protected TextView author_tv;
    protected TextView author_tv_new;
    protected LinearLayout li_show_author_extra_data;
    private View divider;
    protected TextView titleticker_tv;
    protected TextView subscribeBtn;
    protected TextView subscribeBtnOld;
    protected CustomFontTextView tv_article_container_video_label;
    CustomFontTextView tv_premium_overlay_title_login, tv_premium_overlay_text, tv_premium_overlay_subtitle;
    private View view;
    protected LinearLayout magazineContentLl;
    protected boolean isFavorite;
    /**
     * Progress dialog created and shown by every initView call; it is dismissed at the end of
     * setDetails, by functionality for reader favourites, after a configuration change and in
     * onDestroyView.
     */
    protected Dialog myLoader;
    protected ImageView soundBtn;
    protected String ttsContent;
    private CustomFontTextView extraTT;
    protected CustomFontTextView tv_article_detail_premium;
    protected CustomFontTextView tv_article_detail_sponsor;
    protected Button closeIv;
    protected Button closeIv1;
    protected ImageView shareBtn;
    protected ImageView resizeBtn;
    protected TextView specialMagTv;
    protected TextView latestMagTv;
    protected TextView authorTv;
    protected TextView subTitleTv;
    private LinearLayout ll_premium_overlay_subtitle;
    protected TextView remainingTimeValuesTv;
    protected View remainingLL;
    /**
     * Cleared and refilled on every setDetails pass from content types 3 (images) and 15 and 29
     * (videos); when no image is found imgUrlList gets a single no_image entry.
     */
    protected ArrayList<String> imgUrlList = new ArrayList<>();
    protected ArrayList<String> videoUrlList = new ArrayList<>();
    /**
     * Filled with text chunks by ComputeSpeechTextAsynchTask and passed to synthesizeTtsFile when
     * the sound button is first pressed.
     */
    protected List<String> ttsList = new ArrayList<>();
    protected boolean isSizeChanged = false;
    protected TextView tv_extra_category;
    private ImageView article_image;
    public RelativeLayout article_image_container;
    protected ImageView iv_article_detail_premium;
    protected View detailLayout;
    protected View articleDetailLl;
    protected View contentLayout;
    private TextView premium_login_new;
    private LinearLayout li_premium_login;
    protected boolean isfromactivity;
    protected String copyright = "";
    protected String subTitle = "";
    /**
     * True only for the constructor that takes isKiwi; it makes setDetails set CategoryName from
     * the article's first category entry.
     */
    private boolean isFromZeroPositionCategory;
    CustomFontTextView show_author_extra_data;
    private LayoutInflater layoutInflater;
    private LinearLayout linearLayout;
    private RecyclerView rv_category;
    private ArticleCategoryAdapter articleCategoryAdapter;
    Uri fileUri;
    /**
     * Feed type for related-article requests; onCreateView takes it from the FeedType argument,
     * otherwise from CoreConstant.UseArticleType, and feedMore clicks pass it on.
     */
    int FeedType;
    /**
     * Created lazily by callMediaPlayer for the synthesized speech file, and released and set back
     * to null in onStop, so a null value makes the next sound press synthesize again.
     */
    private MediaPlayer mp;
    /**
     * Speech output file, set through the ArticleTextToSpeech file-created callback in
     * onCreateView and deleted in onStop once the player is released.
     */
    private File fileToSynthesize;
    private int statusTts;
    /**
     * Becomes true only when the TextToSpeech engine created in onResume reports a non-error
     * status; the sound and share handlers check it before touching the engine.
     */
    private boolean ttsWorks = false;
    private CustomFontTextView noData;
    private List<AdDTO> _ads = new ArrayList<>();
    private ProgressBar progressBar;
    private RelatedArticleAdapter adapter;
    private RecyclerView relatedArticle;
    private String date;
    /**
     * Content type 44; when non-empty, related articles are fetched by page config id instead of
     * category, and onFeedApiLoaded keeps the list whole and titles it with contentName.
     */
    private String ContentRelatedID = "";
    /**
     * Category used for the related-article request, the feedMore label and the container fragment
     * opened from feedMore or a category click.
     */
    private String CategoryName;
    private String contentName = "";
    private CustomFontTextView feedMore;

    private Context context;
    private boolean isPremium = false;

    protected String description = "";
    protected String title = "";
    protected String intro = "";
    /**
     * CSS font sizes put into the generated HTML; setProg replaces these defaults from the seekbar
     * stop before each render.
     */
    private String IntroSize = "16px";
    private String DescSize = "14px";
    /**
     * Result of remaining_article_count > 0 || isFree || is_read, computed in setDetails and in
     * onArticleRemainingTimeListener; it picks between the full body and the purchase overlay.
     */
    private boolean accessAllowed;
    private SeekbarIntervals seekbarWithIntervals = null;
    private String countPosition;
    /**
     * Defaults to true and only the five-argument constructor sets it; when false the close
     * buttons only dismiss the dialog, otherwise they also remove this fragment with a
     * transaction.
     */
    private boolean isKiwi = true;
    /**
     * Together with isfromactivity, decides in onCategoryClick whether a category tap only closes
     * this screen or also opens the category container.
     */
    private boolean isFromMore = false;
    private String shareURL = "";
    private String cmplxImage = "";
    private String cmplxCap = "";
    private String cmplxCrd = "";
    private ArticleRemainingTimeDto articleRemainingTimeDto = null;
    /**
     * Sum of availableMonth and availablePermanent from the last remaining-time answer, zero until
     * one arrives.
     */
    private int remaining_article_count;
    private boolean loggedIn = false;
    private boolean isFree = false;
    /**
     * True when the article is already in the local reading history, which allows access even with
     * no reads left.
     */
    private boolean is_read = false;
    private FrameLayout fl_customViewContainer;
    private LinearLayout ll_customViewContainer;
    private LinearLayout ll_main_articleD;
    private String layoutModifier = "";// type 43: layout modifier of the header image
    private String caption = "";
    private String credit = "";
    private Boolean isLayoutClicked = false;
    private boolean isPlaying = false;
    /**
     * Category chips for rv_category, cleared and rebuilt from content type 8 entries on each
     * setDetails pass.
     */
    private List<CategoryDetailsModel> contentDetailsList = new ArrayList<>();
    /**
     * Screen wake lock held from onResume until onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private FirebaseAnalytics mFirebaseAnalyics;
    private String categoryTitle;

    // default constructor
    @SuppressLint("NewApi")
    public ArticleFeedDetailFragment() {
        isFromZeroPositionCategory = false;
    }

    /**
     * Sets the article, the opening context and the date shown in dateTv; countPosition,
     * fragmentId and CategoryName stay unset.
     */
    public ArticleFeedDetailFragment(ArticleDTO articleObj, boolean isFromActivity, String date) {
        isFromZeroPositionCategory = false;
        this.articleObj = articleObj;
        this.isfromactivity = isFromActivity;
        this.date = date;
    }

    /**
     * Same as the three-argument form plus the list position and the container id used by later
     * fragment transactions.
     */
    public ArticleFeedDetailFragment(ArticleDTO articleObj, boolean isFromActivity, String date, String countPosition, int fragmentId) {
        isFromZeroPositionCategory = false;
        this.articleObj = articleObj;
        this.isfromactivity = isFromActivity;
        this.countPosition = countPosition;
        this.date = date;
        this.fragmentId = fragmentId;
    }

    /**
     * Used when the category is known by the caller: isFromMore and CategoryName feed
     * onCategoryClick, the feedMore label and the related-article request.
     */
    @SuppressLint("NewApi")
    public ArticleFeedDetailFragment(ArticleDTO articleObj, boolean isFromActivity, String date, String countPosition, int fragmentId, boolean isFromMore, String CategoryName) {
        isFromZeroPositionCategory = false;
        this.articleObj = articleObj;
        this.isfromactivity = isFromActivity;
        this.countPosition = countPosition;
        this.isFromMore = isFromMore;
        this.date = date;
        this.fragmentId = fragmentId;
        this.CategoryName = CategoryName;
        Log.d("mytag", "ArticleFeedDetailFragment: CategoryName:::" + this.CategoryName);
    }

    // the category name is taken from the first category of the article
    public ArticleFeedDetailFragment(ArticleDTO articleObj, boolean isFromActivity, String date, String countPosition, boolean isKiwi) {
        this.articleObj = articleObj;
        this.isfromactivity = isFromActivity;
        this.countPosition = countPosition;
        this.date = date;
        this.isKiwi = isKiwi;
        // Related-article clicks open new detail fragments through this constructor, so those
        // fragments get their CategoryName in setDetails instead of from the caller.
        isFromZeroPositionCategory = true;
        Log.d("mytag", "ArticleFeedDetailFragment: date:::" + date);
    }

    /**
     * The full-screen dialog style has to be set before the dialog is built, which is why it is
     * applied in onCreate rather than in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }


    /**
     * Rebinds every view through initView after a rotation; initView also shows a new loader,
     * which is dismissed right after.
     */
    @SuppressLint({"Wakelock", "SourceLockedOrientationActivity"})
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("mytag", "onConfigurationChanged: ORIENTATION_LANDSCAPE");
            initView(view);
            if (myLoader != null) {
                myLoader.dismiss();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("mytag", "onConfigurationChanged: ORIENTATION_PORTRAIT");
            // Coming back to portrait also restores the custom chrome client and clears the
            // full-screen window flag that myWebChromeClient sets when a video goes full screen,
            // so leaving the video also leaves full-screen mode.
            initView(view);
            detailWv.setWebChromeClient(new myWebChromeClient());
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (myLoader != null) {
                myLoader.dismiss();
            }
        }
    }

    /**
     * Inflates the layout, binds views, starts the ad request, restores the saved font-size stop
     * and renders once, then prepares the speech file; any failure while binding is logged and a
     * partly bound view is still returned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_article_feed_detail, container, false);
        this.view = view;
        // Kept in a field because setProg, setDetails, the click handlers and the TextToSpeech
        // engine use it later; requireContext throws if the fragment is not attached.
        context = requireContext();
        layoutInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        linearLayout = view.findViewById(R.id.footer_ll);

        mFirebaseAnalyics = ReaderConstants.getFirebaseAnalytics(requireActivity());
        Log.e("ArticleFeedDetail_", "active");
        Log.e("mytag", "ArticleFeedDetailsFragment Date:::" + date);

        // A FeedType argument wins; without arguments the feed type falls back to the core
        // default.
        if (getArguments() != null) {
            FeedType = getArguments().getInt("FeedType");
        } else {
            FeedType = CoreConstant.UseArticleType.getValue();
        }
        Log.d("mytag", "ArticleFeedDetail: FeedType::" + FeedType);
        try {
            initView(view);
            LinearLayout adContainer, adContainer2, adContainer3;
            adContainer = view.findViewById(R.id.adMobView);
            adContainer2 = view.findViewById(R.id.adMobView2);
            adContainer3 = view.findViewById(R.id.articledetail_ad_bottom);

            try {
                // Each ad slot is emptied before the asynchronous request, so the slots only hold
                // the ads of this request.
                adContainer.removeAllViews();
                adContainer2.removeAllViews();
                adContainer3.removeAllViews();

                // With one ad, isAdOnPosition reports for each slot (0, 1, 2 per the inline notes)
                // whether that ad belongs there, and the same ad is placed in every matching slot.
                // Two ads fill the first two slots in order, and three fill all three. Any other
                // count, including four or more, leaves the slots empty, and a null or empty
                // result changes nothing.
                AdManager
                        .loadAdsLateExtended("screen", "7", ads -> {
                            Log.e("AFDF", "onAdLoaded: ");
                            if (ads != null && ads.size() >= 1) {
                                Log.e("AFDF", "onAdLoaded: ads.size: " + ads.size());
                                if (ads.size() == 1) {
                                    AdPosition adPositionFirst = AdManager.isAdOnPosition(ads, 0);    // top
                                    AdPosition adPositionSecond = AdManager.isAdOnPosition(ads, 1);   // header
                                    AdPosition adPositionThird = AdManager.isAdOnPosition(ads, 2);    // bottom
                                    if (adPositionFirst.hasAd) {
                                        LayoutInflater inflater1 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        adContainer.removeAllViews();
                                        adContainer.setVisibility(View.VISIBLE);
                                        View adView = AdManager.createNewView(inflater1, adContainer,
                                                ads.get(0), requireActivity(), true, false);
                                        adContainer.addView(adView);
                                    }
                                    if (adPositionSecond.hasAd) {
                                        LayoutInflater inflater1 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        adContainer2.removeAllViews();
                                        adContainer2.setVisibility(View.VISIBLE);
                                        View adView = AdManager.createNewView(inflater1, adContainer2,
                                                ads.get(0), requireActivity(), true, false);
                                        adContainer2.addView(adView);
                                    }
                                    if (adPositionThird.hasAd) {
                                        LayoutInflater inflater1 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        adContainer3.removeAllViews();
                                        adContainer3.setVisibility(View.VISIBLE);
                                        View adView = AdManager.createNewView(inflater1, adContainer3,
                                                ads.get(0), requireActivity(), true, false);
                                        adContainer3.addView(adView);
                                    }
                                } else {
                                    if (ads.size() == 2) {
                                        LayoutInflater inflater1 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        adContainer.removeAllViews();
                                        adContainer.setVisibility(View.VISIBLE);
                                        View adView = AdManager.createNewView(inflater1, adContainer,
                                                ads.get(0), requireActivity(), true, false);
                                        adContainer.addView(adView);
                                        adContainer2.removeAllViews();
                                        adContainer2.setVisibility(View.VISIBLE);
                                        LayoutInflater inflater2 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        View ad2 = AdManager.createNewView(inflater2, adContainer2
                                                , ads.get(1), requireActivity(), true, false);
                                        adContainer2.addView(ad2);
                                    } else if (ads.size() == 3) {
                                        LayoutInflater inflater1 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        adContainer.removeAllViews();
                                        adContainer.setVisibility(View.VISIBLE);
                                        View adView = AdManager.createNewView(inflater1, adContainer,
                                                ads.get(0), requireActivity(), true, false);
                                        adContainer.addView(adView);
                                        adContainer2.removeAllViews();
                                        adContainer2.setVisibility(View.VISIBLE);
                                        LayoutInflater inflater2 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        View ad2 = AdManager.createNewView(inflater2, adContainer2
                                                , ads.get(1), requireActivity(), true, false);
                                        adContainer2.addView(ad2);
                                        adContainer3.removeAllViews();
                                        adContainer3.setVisibility(View.VISIBLE);
                                        LayoutInflater inflater3 = LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext());
                                        View ad3 = AdManager.createNewView(inflater3, adContainer3
                                                , ads.get(2), requireActivity(), true, false);
                                        adContainer3.addView(ad3);
                                    }
                                }
                            }
                        });
            } catch (Exception e1) {
                e1.printStackTrace();
                Log.d("mytag", "AdManager ArticleFeedDetail: EXC:" + e1);
            }
            // use the configured description font size, otherwise the default web font size
            if (ReaderConstants.ArticleDetailDescFontSize > 0) {
                DescSize = String.valueOf(ReaderConstants.ArticleDetailDescFontSize);
            } else {
                detailWv.getSettings().setDefaultFontSize((int) Core.getInstance().getCoreSetup().getAppContext().getResources().getDimension(R.dimen.article_web_normal));
            }

            // The four labels match seekbar stops 0 to 3, which setProg turns into CSS sizes; the
            // saved stop is restored before any listener is attached.
            List<String> intervalList = getIntervals();
            SeekbarIntervals seekbar = getSeekbarWithIntervals(view);
            seekbar.setIntervals(intervalList);

            int progress = SharedPreferenceManagerReaderMod.getFontSize(requireContext());
            seekbar.setProgress(progress);

            // Needs the views found by initView; if one is missing the exception goes to the
            // surrounding catch and the remaining setup is skipped.
            setListeners();

            // Applies the restored stop by hand because the change listener is only attached
            // below; setProg saves the value again and renders the article through setDetails.
            int progress1 = getSeekbarWithIntervals(view).getProgress();
            setProg(progress1);


            // Articles opened from the reader never show the related-article list.
            if (articleObj.isFromReader) {
                relatedArticle.setVisibility(View.GONE);
                Log.d("mytag", "onCreateView: isFromReader::::: " + articleObj.isFromReader);
            }


            Log.e("omega seek", "progress: " + progress1);
            // Each seekbar move saves the new stop and re-renders both web views through setProg,
            // whether or not the change came from the user.
            getSeekbarWithIntervals(view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Log.e("omega seek", "progress: " + progress);
                    Log.e("omega seek", "fromUser: " + fromUser);
                    setProg(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onCreateView: EXC: " + e);
        }


        // Prepares the speech output file in the background; the callback stores it in
        // fileToSynthesize, which the sound button and callMediaPlayer use later.
        try {
            // The sound button calls synthesizeTtsFile on this instance, so speech only works when
            // this assignment succeeds.
            articleTextToSpeech = new ArticleTextToSpeech();
            ArticleTextToSpeech.fileCreate(getContext(), fileToSynthesize, new ArticleTextToSpeech.OnFileCreatedListener() {
                @Override
                public void OnFileCreated(File fileToSynthesize) {
                    Log.d("mytag", "filecreated from: OnFileCreated " + fileToSynthesize);
                    ArticleFeedDetailFragment.this.fileToSynthesize = fileToSynthesize;
                }
            });
        } catch (Exception e) {
            try {
                Log.d("mytag", "filecreated from: articleTextToSpeech " + e.getMessage());
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.d("mytag", "creating file and media player" + exception.getMessage());
            }
        }
        return view;
    }

/*-----------------------TTS starts -------------------*/

    private ArticleTextToSpeech articleTextToSpeech;

    private void fileCreate() {
        try {
            if (fileToSynthesize == null || !fileToSynthesize.exists()) {
                Log.d("mytag", "fileCreate: fileToSynthesize Null !exists");
                File mediaPath = new File(CoreConstant.getAppFolder());
                mediaPath.mkdirs();
                fileToSynthesize = new File(mediaPath, "tts.wav");
                try {
                    fileToSynthesize.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("mytag", "fileCreate createNewFile::" + e.getMessage());
                }
                Log.d("mytag", "fileCreate successfully created file" + fileToSynthesize);
                fileUri = Uri.fromFile(fileToSynthesize);
                Log.d("mytag", "fileCreate successfully created uri link: " + fileUri.getPath());
            } else {
                Log.d("mytag", "fileCreate: fileToSynthesize already exists....");
                deletefile();
                String appTtsFolder = Core.getInstance().getCoreSetup().getAppContext().getFilesDir() +
                        File.separator + "." + Core.getInstance().getCoreSetup().getCurrentAppName().hashCode() + File.separator;
                File mediaPath = new File(appTtsFolder);
                mediaPath.mkdirs();
                fileToSynthesize = new File(mediaPath, "tts.wav");
                try {
                    fileToSynthesize.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("mytag", "fileCreate createNewFile EXC::" + e.getMessage());
                }
                Log.d("mytag", "fileCreate successfully created new file" + fileToSynthesize);
                fileUri = Uri.fromFile(fileToSynthesize);
                Log.d("mytag", "fileCreate successfully created new uri1 link: " + fileUri.getPath());
            }

        } catch (Exception e) {
            Log.d("mytag", "failed while creating fileTTS::" + e.getMessage());
        }
    }

    private void deletefile() {
        boolean exists = fileToSynthesize.exists();
        if (exists) {
            boolean deleted = fileToSynthesize.delete();
            Log.d("mytag", "fileCreate file deleted ??" + deleted);
        }
    }

    /*-------------------------creating file ends----------------------*/
    @SuppressLint("WakelockTimeout")
    @Override
    public void onResume() {
        // Rebuilds what onPause tears down, the wake lock and a new TextToSpeech engine, and lets
        // the screen follow the sensor again, since close and full-screen video can fix the
        // orientation.
        try {
            if (requireActivity() != null) {
                acquireWakeLock();

                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                Log.d("mytag", "onResume: ArticleFeedDetail");
                // The engine starts up asynchronously; ttsWorks only turns true in this callback.
                // The language comes from CoreConstant.ttlLocaleString, and rate and pitch are
                // both set to 0.8 of normal. A new engine is needed on each resume because onPause
                // shuts the previous one down, and a shut-down engine cannot be used again.
                textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            textToSpeech.setLanguage(new Locale(CoreConstant.ttlLocaleString));
                            textToSpeech.setSpeechRate(0.8f);
                            textToSpeech.setPitch(0.8f);
                            ttsWorks = true;
                        } else {
                            showNoTTS();
                        }
                    }
                }, "com.google.android.tts");

                // Content and both purchase overlays stay hidden until functionality and
                // setDetails decide what the user may see.
                hideAll();

                // Favourite state is read from local storage on every resume, so a change made on
                // another screen shows up here.
                if (articleObj != null) {
                    if (FileUtility.getFavArticle(Core.getInstance().getCoreSetup().getAppContext(), articleObj.articleId) == null) {
                        isFavorite = false;
                    } else {
                        isFavorite = true;
                    }
                }

                // functionality may start the remaining-time request before setDetails renders
                // with the current isFree, is_read and remaining_article_count; when the answer
                // arrives, the listener renders again.
                functionality();
                setDetails(articleObj);
            }
            recordScreenView();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * When screen recording is enabled, the same bundle is sent as three events, the standard
     * screen view and two custom ones, and article title and id are only added when an article is
     * set.
     */
    private void recordScreenView() {
        try {
            if (ReaderConstants.enableRecordScreens) {
                Bundle event = new Bundle();
                event.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Article Detail Screen");
                event.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
                if (articleObj != null) {
                    event.putString("Article_Read", articleObj.articleTitle);
                    event.putString("Article_Name", articleObj.articleTitle);
                    event.putString("ArticleID", String.valueOf(articleObj.articleId));
                }
                mFirebaseAnalyics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, event);
                mFirebaseAnalyics.logEvent("Article_Read", event);
                mFirebaseAnalyics.logEvent("Article_Detail_View", event);
                Log.d("mytag", "onResume: Screen Recorded ArticleFeedDetail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view is null-checked, so this also works when initView stopped part-way through its
     * try block.
     */
    protected void hideAll() {
        Log.d("mytag", "hideAll: ");
        try {
            if (contentLayout != null)
                contentLayout.setVisibility(View.GONE);
            if (detailWv != null)
                detailWv.setVisibility(View.GONE);
            if (purchaseLayout != null)
                purchaseLayout.setVisibility(View.GONE);
            if (purchaseLayoutOld != null)
                purchaseLayoutOld.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop 0 gives an intro of 19px on tablets or 16px on phones, with the description taken from
     * ArticleDetailDescFontSize when it is positive and 13px otherwise. Stops 1 to 3 add 2px per
     * stop, giving a description of 15, 17 or 19px and an intro of 21, 23 or 25px on tablets or
     * 18, 20 or 22px on phones. For example, stop 2 on a phone yields intro 20px and description
     * 17px. Other values keep the current sizes.
     */
    private void setProg(int progress) {
        try {

            if (progress == 0) {

                if (CommonUtility.isTablet(context)) {
                    IntroSize = "19px";
                    if (ReaderConstants.ArticleDetailDescFontSize > 0) {
                        DescSize = String.valueOf(ReaderConstants.ArticleDetailDescFontSize);
                    } else {
                        DescSize = "13px";
                    }

                } else {
                    IntroSize = "16px";
                    if (ReaderConstants.ArticleDetailDescFontSize > 0) {
                        DescSize = String.valueOf(ReaderConstants.ArticleDetailDescFontSize);
                    } else {
                        DescSize = "13px";
                    }
                }

            } else if (progress == 1) {

                if (CommonUtility.isTablet(context)) {
                    IntroSize = "21px";
                    DescSize = "15px";
                } else {
                    IntroSize = "18px";
                    DescSize = "15px";
                }

            } else if (progress == 2) {

                if (CommonUtility.isTablet(context)) {
                    IntroSize = "23px";
                    DescSize = "17px";
                } else {
                    IntroSize = "20px";
                    DescSize = "17px";
                }

            } else if (progress == 3) {

                if (CommonUtility.isTablet(context)) {
                    IntroSize = "25px";
                    DescSize = "19px";
                } else {
                    IntroSize = "22px";
                    DescSize = "19px";
                }

            }

            // The stop is saved before rendering, so the next onCreateView restores it; setDetails
            // then rebuilds both web views with the new sizes.
            SharedPreferenceManagerReaderMod.setFontSize(requireContext(), progress);
            setDetails(articleObj);


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "setProg: EXC:" + e);
        }

    }

    /**
     * Label order must match stops 0 to 3 as setProg reads them.
     */
    private List<String> getIntervals() {
        List<String> intervalsList = new ArrayList<String>() {
            {
                add("x1.0");
                add("x1.5");
                add("x2.0");
                add("x2.5");
            }
        };
        return intervalsList;
    }

    /**
     * Finds the seekbar once and caches it; later calls ignore the view argument, and onClick
     * relies on this cache having been filled in onCreateView.
     */
    private SeekbarIntervals getSeekbarWithIntervals(View view) {
        if (seekbarWithIntervals == null)
            return seekbarWithIntervals = view.findViewById(R.id.seekbarWithIntervals);
        else
            return seekbarWithIntervals;

    }

    /**
     * Posted with runOnUiThread, so the network callbacks that call it can touch views from any
     * thread.
     */
    private void showArticleContent() {
        Log.d("mytag", "showArticleContent: ");
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Setting the height back to WRAP_CONTENT undoes the 20-pixel collapse applied
                    // by hideArticleContent and hideContent.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailWv.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentLayout.setVisibility(View.VISIBLE);
                    detailWv.setVisibility(View.VISIBLE);
                    purchaseLayout.setVisibility(View.GONE);
                    purchaseLayoutOld.setVisibility(View.GONE);
                    remainingLL.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("mytag", "showArticleContent: EXC:" + e);
                }
            }
        });
    }

    /**
     * Keeps the remaining-reads bar hidden, shows the purchase overlay variant chosen by
     * showOldPremiumOverlay, and makes the magazine block invisible while it still takes its space
     * in the layout.
     */
    protected void hideContentForReader() {
        remainingLL.setVisibility(View.GONE);
        magazineContentLl.setVisibility(View.INVISIBLE);
        purchaseLayout.setVisibility(View.VISIBLE);
        purchaseLayoutOld.setVisibility(View.GONE);
        if (CoreConstant.showOldPremiumOverlay) {
            purchaseLayout.setVisibility(View.GONE);
            purchaseLayoutOld.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For favourites the content is shown straight away; for all other articles, when online, it
     * asks the server for the remaining reads, whose answer arrives in
     * onArticleRemainingTimeListener.
     */
    private void functionality() {
        Log.d("mytag", "functionality called: ");
        // favourite articles are shown without asking for the remaining time

        if (isFavorite) {
            showArticleContent();
            // A reader article kept as a favourite counts as free, which makes accessAllowed true
            // in the setDetails pass that follows, whatever the remaining count is.
            if (articleObj.isFromReader) {
                isFree = true;
                // categoryTitle is only filled by an earlier setDetails pass; while it is null the
                // category label and chip list are made invisible but keep their space.
                if (categoryTitle == null) {
                    categoryTv.setVisibility(View.INVISIBLE);
                    rv_category.setVisibility(View.INVISIBLE);
                }

                // Shows the related list without its heading, divider and spinner, and dismisses
                // the loader because no server answer will follow for this path.
                if (CoreConstant.isShowRelatedArticle) {
                    if (InternetUtility.isInternetAvailable(requireActivity())) {
                        feedMore.setVisibility(View.INVISIBLE);
                        mainTitle.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        relatedArticle.setVisibility(View.VISIBLE);
                    }
                    if (myLoader != null) {
                        myLoader.dismiss();
                    }
                }

            }

        } else {
            // Offline, no request is made, so access rests on the isFree, is_read and
            // remaining_article_count values already held.
            if (InternetUtility.isInternetAvailable(requireActivity())) {

                // If building this URL throws, the request below goes out with a null URL and that
                // outcome is left to Article.
                String articleRemainingTimeURL = null;
                try {
                    articleRemainingTimeURL = CoreApiConstants.getArticleRemainingTimeURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext()));
                    Log.d("mytag", "functionality: articleRemainingTimeURL1: " + articleRemainingTimeURL);
                    if (categoryTitle == null) {
                        categoryTv.setVisibility(View.INVISIBLE);
                        rv_category.setVisibility(View.INVISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The category goes into a query string, so it is URL-encoded in place, and
                    // the encoded value stays in categoryTitle until setDetails overwrites it.
                    if (categoryTitle != null && categoryTitle.length() > 0)
                        categoryTitle = URLEncoder.encode(categoryTitle, "utf-8");
                    String deviceId = CoreApiConstants.getDeviceId(requireActivity().getApplicationContext());

                    // Passes this fragment as the listener, so the answer arrives in
                    // onArticleRemainingTimeListener.
                    Article.getTimeRemainingAPIUsingRetrofit(articleRemainingTimeURL, CoreConstant.storeKey, "get", deviceId, categoryTitle, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Walks contentList, where each entry's isType chooses the field or view it feeds, then sets
     * the premium labels, related list and images, builds the intro and description HTML, and
     * loads both web views, showing the full body or the purchase overlay according to
     * accessAllowed. It is called after font changes, on resume, after login and from both server
     * callbacks, so every list it fills is cleared first. isPremium, isFree, caption and credit
     * keep their last value when no entry sets them.
     */
    protected void setDetails(ArticleDTO article) {
        articleObj = article;
        Gson gs = new Gson();
        Log.d("mytag", "setDetails: Article: Obj:" + gs.toJson(articleObj));
        Log.d("mytag", "setDetails: Article: Obj articleId:" + articleObj.articleId);

        try {
            titleticker_tv.setTextColor(getResources().getColor(R.color.artcle_title_new));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The icon reflects the stored favourites, not the isFavorite field, so it stays
            // correct after toggling on this screen.
            if (favoriteBtn != null) {
                if (FileUtility.getFavArticle(Core.getInstance().getCoreSetup().getAppContext(), articleObj.articleId) == null) {
                    favoriteBtn.setImageResource(R.drawable.ic_fav_no);
                } else {
                    favoriteBtn.setImageResource(R.drawable.ic_fav_yes);
                }
            }
            // These plain clients only last until the custom chrome and link clients are set again
            // further down, before any HTML is loaded.
            if (detailWv != null) {
                detailWv.invalidate();
                detailWv.setWebChromeClient(new WebChromeClient());
                detailWv.setWebViewClient(new WebViewClient());
            }

            // Cleared so that repeated renders do not duplicate images or videos in the preview
            // and share lists.
            imgUrlList.clear();
            videoUrlList.clear();

            boolean AllowViewingUnlocked = CoreConstant.Article_ShowCover;

            // Content is shown first; the access check near the end may collapse it again behind
            // the overlay.
            showArticleContent();
            List<ArticleContentDTO> contentList = article.contentList;

            Log.e("AFDF", "contentList: " + new Gson().toJson(contentList));
            Log.e("AFDF", "------------------: ");
            // Cleared with the image lists; firstPosition below marks the first category entry of
            // this pass.
            contentDetailsList.clear();
            boolean firstPosition = true;
            for (int i = 0; i < contentList.size(); i++) {

                // Entry types not listed below are ignored; each branch reads only the raw content
                // string of its entry.
                int isType = contentList.get(i).isType;
                String content = contentList.get(i).content;
                Log.d("mytag", "setDetails: isType: " + contentList.get(i).isType);
                Log.d("mytag", "setDetails: content: " + content);

                // Type 1 is the title, also used by analytics pushes and text-to-speech; a null
                // value keeps the old text in titleTv.
                if (isType == 1) {
                    title = content;

                    if (content != null)
                        titleTv.setText(content);
                } else if (isType == 10) {
                    // copyright line shown below the description
                    copyright = content;

                    Log.d("content", content);
                } else if (isType == 2) {
                    Log.d("mytag", "setDetails: isType2::" + content);
                    description = content;

                } else if (isType == 3) {
                    // Empty image URLs are skipped so the picture count and the preview only count
                    // real images.
                    if (!content.equals(""))
                        imgUrlList.add(content);

                } else if (isType == 4) {
                    // Type 4 holds the publication date; dateTv first gets the date passed to the
                    // constructor, and a parsed API date may replace it.
                    Log.d("mytag", "setDetails:AFDF content:Case::case4");
                    if (!content.equals("")) {
                        // With the date hidden, the text is still set, so any code that reads
                        // dateTv gets the same value.
                        if (CoreConstant.hideDateOnArticleDetail) {
                            dateTv.setVisibility(View.GONE);
                            dateTv.setText(date);
                        } else {
                            dateTv.setVisibility(View.VISIBLE);
                            dateTv.setText(date);
                        }
                        // Patterns are tried in list order and the first one that parses is shown
                        // as dd MMMM yyyy in the device locale. For example, 3-7-2021 fails the
                        // ISO and RFC patterns and matches d-M-yyyy, giving 03 July 2021 in an
                        // English locale. When no pattern matches, the constructor date stays.
                        if (CoreConstant.ArticleDetailDateFromApi) {
                            List<String> dateFormatPatterns = new ArrayList<>();
                            dateFormatPatterns.add("yyyy-M-dd'T'HH:mm:ss");
                            dateFormatPatterns.add("yyyy-M-dd'T'HH:mm:ssZ");
                            dateFormatPatterns.add("EEE, dd MMM yyyy HH:mm:ss Z");
                            dateFormatPatterns.add("yyyy-M-dd'T'HH:mm:ss");
                            dateFormatPatterns.add("d-M-yyyy");
                            dateFormatPatterns.add("d/M/yyyy");
                            // A pattern that fails throws a ParseException, which is swallowed and
                            // logged, and the loop moves on to the next pattern; break ends the
                            // loop after the first success.
                            for (String pattern : dateFormatPatterns) {
                                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                                SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

                                try {
                                    Date formattedDate = sdf.parse(content);
                                    try {
                                        Log.d("mytag", "ArticleFeedDetail: date content:" + content);
                                        Log.d("mytag", "ArticleFeedDetail: formattedDate:" + formattedDate);
                                        dateTv.setText(format.format(formattedDate));
                                        break;
                                    } catch (Exception exception) {

                                    }
                                } catch (Exception e) {
                                    // ParseException will be caught here if the date string doesn't match the pattern
                                }
                                Log.e("DEV_date", "pattern error: " + pattern);
                            }
                        }


                    }
                } else if (isType == 5) {
                    // A subtitle is only taken when CoreConstant.ArticleDetailHideSubtitle is
                    // true; an empty value leaves subTitleTv as initView set it, hidden.
                    if (CoreConstant.ArticleDetailHideSubtitle) {
                        Log.e("mytag", "Subtitle Content::" + content);
                        if (!content.isEmpty()) {
                            subTitleTv.setVisibility(View.VISIBLE);
                            subTitle = content;
                            subTitleTv.setText(content);
                            Log.e("AFDWVP", "Subtitle: " + subTitle);
                        }
                    }

                } else if (isType == 6) {
                    // 6 Intro
                    intro = content;
                    Log.d("mytag", "setDetails: intro:: " + intro);
                    Log.d("mytag", "setDetails: Type 6 content:: " + content);
                } else if (isType == 7) {
                    // Type 7 is the author line as HTML; ArticleDetailHideAuthor hides it again
                    // even when it has text. Its text is later copied into author_tv when
                    // ArticleDetailShowAuthorWebView is set.
                    if (content != null) {
                        if (authorTv != null) {
                            authorTv.setText(Html.fromHtml(content));
                            if (!content.isEmpty()) {
                                authorTv.setVisibility(View.VISIBLE);

                                if (CoreConstant.ArticleDetailHideAuthor) {
                                    authorTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (isType == 8) {
                    // Both branches assign, so categoryTitle ends as the last category of the
                    // list, while firstPosition only records that one has been seen.
                    if (firstPosition) {
                        categoryTitle = content;
                        firstPosition = false;
                    } else
                        categoryTitle = content;

                    // Only the first chip gets true, because the list is still empty when it is
                    // added. For entries News then Local, the list becomes News (true), Local
                    // (false), categoryTitle ends as Local, and with isFromZeroPositionCategory
                    // CategoryName becomes News. The adapter is rebuilt for each category entry.
                    contentDetailsList.add(new CategoryDetailsModel(content, contentDetailsList.isEmpty()));
                    articleCategoryAdapter = new ArticleCategoryAdapter(context, contentDetailsList, this);
                    if (isFromZeroPositionCategory)
                        CategoryName = contentDetailsList.get(0).getContent();
                    rv_category.setAdapter(articleCategoryAdapter);
                    Log.d("mytag", "setDetails: isType 8::: content: " + content);

                } else if (isType == 15) {
                    // Types 15 and 29 both add a video URL, and empty values are skipped; the
                    // preview screen only receives videos when at least one is present.
                    if (!content.equals("")) {
                        videoUrlList.add(content);
                        Log.d("mytag", "setDetails: isType 15 video:" + content);
                    }
                } else if (isType == 23) {
                    Log.e("setDetails", "case 23 Block content " + content);

                    // Only 1 or 0 change isFree; any other value keeps what an earlier entry or
                    // pass left.
                    if (content.equals("1")) {

                        isFree = true; // free article, accessible without login
                        Log.e("setDetails", "isFree " + isFree);
                    } else if (content.equals("0")) {
                        isFree = false;
                        Log.e("setDetails", "!isFree Block: " + isFree);
                    }
                } else if (isType == 29) {
                    if (!content.equals("")) {
                        videoUrlList.add(content);
                        Log.d("mytag", "setDetails: isType 29 video:" + content);
                    }
                } else if (isType == 32) {

                    titleticker_tv.setText(content);
                    titleticker_tv.setVisibility(View.VISIBLE);
                } else if (isType == 33) {
                    // Trimmed 1 marks the article premium; no branch sets it back to false, so the
                    // flag stays set for this instance once seen.
                    if (content.trim().equals("1")) {
                        isPremium = true;
                    }
                } else if (isType == 34) {
                    // Shows the sponsor label and hides the premium text label, but the isPremium
                    // block after the loop sets the premium labels again, so a premium article can
                    // show both.
                    if (content.equals("1")) {
                        tv_article_detail_sponsor.setVisibility(View.VISIBLE);
                        tv_article_detail_premium.setVisibility(View.GONE);
                    }
                } else if (isType == 43) {
                    // 1 hides the header image block at once; 2 is checked after the loop, when
                    // the number of images is known.
                    layoutModifier = content.trim();
                    if (content.trim().equals("1")) {
                        article_image_container.setVisibility(View.GONE);

                    }

                } else if (isType == 44) {
                    ContentRelatedID = content;
                    Log.e("AFDF", "isType: 44 : " + ContentRelatedID);

                } else if (isType == 45) {
                    // Type 45 becomes the heading of the related list when related articles are
                    // fetched by config id.
                    contentName = content;

                } else if (isType == 47) {
                    // Type 47 is passed to the share call as its URL argument.
                    shareURL = content;

                } else if (isType == 49) {
                    Log.d("mytag", "setDetails: Caption content:" + content);
                    try {
                        // Only content containing the word caption is parsed with Gson; a parse
                        // failure is logged and keeps the caption and credit of an earlier pass.
                        if (content.contains("caption")) {
                            ContentWithCaption contentWithCaption = gs.fromJson(content, ContentWithCaption.class);
                            caption = contentWithCaption.getCaption();
                            credit = contentWithCaption.getCredit();
                            Log.d("setDetails", "setDetails: caption:" + caption);
                            Log.d("setDetails", "setDetails: credit:" + credit);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("setDetails", "setDetails: EXC:" + e);
                    }
                    Log.e("setDetails", "case 49 " + content);

                } else if (isType == 58) {
                    // Type 58 fills an extra category label, shown only when the content is
                    // non-empty.
                    if (!content.isEmpty()) {
                        tv_extra_category.setVisibility(View.VISIBLE);
                        tv_extra_category.setText(content);
                    }
                } else if (isType == 60) {
                    // Type 60 with value 1 shows the video label; other values leave it as it was.
                    if (content.equals("1")) {
                        tv_article_container_video_label.setVisibility(View.VISIBLE);
                    }

                }
            }
            // Hides only the image view; the container with caption and count is handled below.
            if (CoreConstant.defaultArticleImageHide) {
                article_image.setVisibility(View.GONE);
            }

            // With modifier 2 the header block is only hidden when the article has no images.
            if (layoutModifier.trim().equals("2")) {
                if (imgUrlList == null) {
                    article_image_container.setVisibility(View.GONE);
                } else if (imgUrlList.size() <= 0) {
                    article_image_container.setVisibility(View.GONE);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reader articles never show the related section; other articles get the feedMore label,
        // and a null CategoryName makes the concat throw, which is ignored and leaves the label as
        // it was.
        if (articleObj.isFromReader) {
            feedMore.setVisibility(View.GONE);
            mainTitle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            relatedArticle.setVisibility(View.GONE);
        } else {
            try {
                feedMore.setText(getResources().getString(R.string.meer_over).concat(CategoryName).concat(" >"));
            } catch (Exception ignored) {
            }
        }
        Log.e("mytag", "AFD: isPremium::" + isPremium);

        // Premium articles show either a text label or an icon, as chosen by
        // showPremiumArticleTextLabel; non-premium articles hide both, which also overrides the
        // label from type 34.
        if (isPremium) {
            Log.e("mytag", "AFD: showPremiumArticleTextLabel::" + CoreConstant.showPremiumArticleTextLabel);
            if (CoreConstant.showPremiumArticleTextLabel) {
                Log.e("mytag", "AFD: showPremiumArticleTextLabel::IfCondition::" + CoreConstant.showPremiumArticleTextLabel);
                tv_article_detail_premium.setVisibility(View.VISIBLE);
            } else {
                Log.e("mytag", "AFD: showPremiumArticleTextLabel::ElseCondition::" + CoreConstant.showPremiumArticleTextLabel);
                iv_article_detail_premium.setVisibility(View.VISIBLE);
            }
        } else {
            tv_article_detail_premium.setVisibility(View.GONE);
            iv_article_detail_premium.setVisibility(View.GONE);
        }

        // Related articles are only requested when enabled and online; offline only the spinner is
        // hidden. The footer click turns the shared static flag off, which also affects later
        // passes.
        if (CoreConstant.isShowRelatedArticle) {
            if (InternetUtility.isInternetAvailable(requireActivity())) {
                Log.d("mytag", "isShowRelatedArticle :" + CoreConstant.isShowRelatedArticle);
                Log.d("mytag", "isShowRelatedArticle :CategoryName ::" + CategoryName);
                relatedArticle.setVisibility(View.VISIBLE);
                getRelatedArticle(CategoryName);
            } else {
                progressBar.setVisibility(View.GONE);
            }

        } else {
            feedMore.setVisibility(View.GONE);
            mainTitle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            relatedArticle.setVisibility(View.GONE);
        }


        // FeedMore CategoryWise filtration.
        try {
            String[] categories = CoreConstant.categories;

            // Position of CategoryName in CoreConstant.categories, or 0 when it is not found: for
            // categories News, Sport and CategoryName Sport, the tag becomes 1, and an unknown
            // name gives 0.
            int myCategoryPosition = 0;
            for (int i = 0; i < categories.length; i++) {
                if (categories[i].equals(CategoryName)) {
                    myCategoryPosition = i;
                    break;
                }
            }

            // The tag carries the position to the non-Kiwi click path, which opens the container
            // at that index.
            feedMore.setTag(myCategoryPosition);
            feedMore.setVisibility(View.VISIBLE);
            feedMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored flag tells later screens that the user came through this feedMore
                    // link.
                    SharedPreferenceManager.setFeedmore(context, true);

                    // For the Kiwi storyboard the category container is added into fragmentId with
                    // the same FeedType; for other storyboards it is shown as a dialog opened at
                    // the tagged position.
                    if (new CoreSetup().getStotryboardType().equals("Kiwi")) {
                        Log.e("setup", "here== ");
                        Log.e("kiwi position", "here== " + v.getTag().toString());
                        Log.e("kiwi position", "here== " + CategoryName);
                        try {
                            ArticleContainerDetailFragment articleContainerDetailFragment = new ArticleContainerDetailFragment(true, CategoryName);
                            Bundle bundle = new Bundle();
                            bundle.putInt("FeedType", FeedType);
                            articleContainerDetailFragment.isKiwi = true;
                            articleContainerDetailFragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(fragmentId, articleContainerDetailFragment, "article_contaner_detail");
                            fragmentTransaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            FragmentManager fm = requireActivity().getSupportFragmentManager();
                            ArticleContainerDetailFragment fragment = new ArticleContainerDetailFragment(v.getTag().toString());
                            fragment.show(fm.beginTransaction(), "article_contaner_detail");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        String introStyle = null;
        String strHtml = null;
        String close = null;
        try {
            // Runs before the no_image placeholder is added further down, so Picasso only loads a
            // real URL.
            if (imgUrlList != null && !imgUrlList.isEmpty())
                Picasso.get().load(imgUrlList.get(0)).placeholder(R.drawable.no_image_default).into(article_image);

            Log.e("intro", "== " + intro);
            strHtml = "";
            try {
                // %08X always gives eight hex digits for an int, so the string has nine characters
                // and the alpha byte is dropped: 0xFF123456 becomes #FF123456 and then #123456.
                String colorCode = String.format("#%08X", Core.getInstance().getCoreSetup().getAppContext().getResources().getColor(R.color.magazine_title_text_new));


                if (colorCode.length() == 9) {
                    colorCode = "#" + colorCode.substring(3);
                }

                String introStyleFont = "";
                // An asset font for the intro is declared as MyFont through @font-face and only
                // added when ArticleDetailIntroFont is non-blank.
                if (!ReaderConstants.ArticleDetailIntroFont.trim().equals("")) {
                    introStyleFont = "@font-face {font-family: MyFont; src: url('file:///android_asset/" + ReaderConstants.ArticleDetailIntroFont + "');} body {font-family: MyFont;}";
                    Log.d("mytag", "setDetails: introStyleface: " + introStyleFont);
                }
                String descStyleFont = "";
                if (!ReaderConstants.ArticleDetailDescFont.trim().equals("")) {
                    descStyleFont = "@font-face {font-family: MyFont; src: url('file:///android_asset/" + ReaderConstants.ArticleDetailDescFont + "');} body {font-family: MyFont;}";
                    Log.d("mytag", "setDetails: descStyleface: " + descStyleFont);
                }

                // intro and subtitle go into the first web view
                if (intro != null && !intro.isEmpty()) {
                    // On tablets the intro gets a 1.7em line height; both variants use IntroSize
                    // and the configured title weight.
                    if (CommonUtility.isTablet(context)) {
                        strHtml = "<div style=\"  color:" + colorCode + ";line-height: 1.7em; font-size: " + IntroSize + "; font-weight:"+ CoreConstant.DefaultArticleTitleWeight+";\">" + intro + "</div></head></html>";
                    } else {
                        strHtml = "<div style=\"  color:" + colorCode + ";font-size: " + IntroSize + "; font-weight:"+ CoreConstant.DefaultArticleTitleWeight+";\">" + intro + "</div></head></html>";
                    }
                }
                // The subtitle is appended after the intro in bold, so it appears even when there
                // is no intro.
                if (subTitle != null && !subTitle.isEmpty()) {
                    strHtml = strHtml + "<div style=\"font-weight:bold; color:" + colorCode + "; font-size: " + IntroSize + "; padding-bottom:10px\">" + subTitle + "</div>";
                    Log.d("mytag", "setDetails:  descStyleface font-weight:bold ........");
                }

                // Same settings as detailWv below: JavaScript, DOM storage and overview mode for
                // embedded content.
                detailWvSubTilte.getSettings().setJavaScriptEnabled(true);
                detailWvSubTilte.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                detailWvSubTilte.getSettings().setLoadWithOverviewMode(true);
                detailWvSubTilte.getSettings().setUserAgentString("Android");
                detailWvSubTilte.setWebChromeClient(new WebChromeClient());
                detailWvSubTilte.setWebViewClient(new WebViewClient());
                // Only the last setWebViewClient call counts, so links in the intro open through
                // NewsWebViewClient.
                detailWvSubTilte.setWebViewClient(new NewsWebViewClient());
                detailWvSubTilte.getSettings().setDomStorageEnabled(true);

                detailWv.getSettings().setJavaScriptEnabled(true);
                detailWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                detailWv.getSettings().setLoadWithOverviewMode(true);
                detailWv.getSettings().setUserAgentString("Android");
                // myWebChromeClient handles full-screen video from the body, and NewsWebViewClient
                // sends taps on links to WebActivity.
                detailWv.setWebChromeClient(new myWebChromeClient());
                detailWv.setWebViewClient(new WebViewClient());
                detailWv.setWebViewClient(new NewsWebViewClient());
                detailWv.getSettings().setDomStorageEnabled(true);
                // Head shared by both pages: a remote stylesheet chosen by the store key, plus
                // rules that fit images and iframes to the page width.
                introStyle = "<html><head>  <link rel=\"stylesheet\" type=\"text/css\" href=\"https://cdn.example/AppAssets/" + Core.getInstance().getCoreSetup().getVariableStoreMainKey() + "/app/app.css\">" + "<style> " + introStyleFont + " p,table{font-family:%@;}  table{font-size:0.8em;} img{width:100% !important;height:auto !important; max-width: %ipx !important ;} iframe{width:100% !important;height:auto !important; max-width: %ipx ;} html{}</style></head><body>";


                close = "</body></html>";
                Log.e("mytag", "style:::: " + introStyle);
                Log.e("ispremiunm", "== " + isFree);

                if (!descStyleFont.isEmpty()) {
                    String descStyle = "<html><head>  <link rel=\"stylesheet\" type=\"text/css\" href=\"https://cdn.example/AppAssets/" + Core.getInstance().getCoreSetup().getVariableStoreMainKey() + "/app/app.css\">" + "<style> " + descStyleFont + " p,table{font-family:%@;}  table{font-size:0.8em;} img{width:100% !important;height:auto !important; max-width: %ipx !important ;} iframe{width:100% !important;height:auto !important; max-width: %ipx ;} html{}</style></head><body>";
                }


                if (ReaderConstants.ArticleDetailIntroFontSize > 0) {
                    IntroSize = String.valueOf(ReaderConstants.ArticleDetailIntroFontSize);
                } else {
                    detailWvSubTilte.getSettings().setDefaultFontSize((int) Core.getInstance().getCoreSetup().getAppContext().getResources().getDimension(R.dimen.article_web_normal));
                }
                // Copies the author line into author_tv and places it with the configured gravity.
                if (CoreConstant.ArticleDetailShowAuthorWebView) {
                    String authDate = authorTv.getText().toString();
                    author_tv.setText(authDate);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.gravity = CoreConstant.ArticleAuthorGravity;
                    author_tv.setLayoutParams(layoutParams);
                    Log.e("setDetails", "authWV: " + authDate);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d("mytag", "setDetails: isPremium:" + isFree);
            Log.d("mytag", "setDetails: remaining_article_count:" + remaining_article_count);
            Log.d("mytag", "setDetails: is_read:" + is_read);
            // Any one condition is enough: for example, no reads left (0) but an article already
            // in history (is_read) still opens in full.
            accessAllowed = remaining_article_count > 0 || isFree || is_read;
            Log.d("mytag", "setDetails: accessAllowed: " + accessAllowed);
            if (accessAllowed) {
                remainingTimeValuesTv.setVisibility(View.GONE);

                // Drops the fixed 560x315 size of embedded players: the width attribute is
                // replaced by 100% and the height attribute is removed.
                description = description.replace("width=\"560\"", "100%");
                description = description.replace("height=\"315\"", "");
                final String descStyleFinal = introStyle + "<div style='line-height: 1.7em ; font-size: " + DescSize + ";  font-family: MyFontSans;'>" + description.trim() + "</div>" + "<h6>" + copyright + "</h6>" + close;
                Log.d("mytag", "setDetails Style: Content IntroStyle:" + introStyle + strHtml);
                Log.d("mytag", "setDetails Style: Free Article Content DescStyle:" + descStyleFinal);
                Log.d("DescStyle", "SetDetails Style: Free Article Content DescStyle:" + descStyleFinal);
                // Both pages are loaded without a base URL, so relative paths in the content have
                // nothing to resolve against.
                detailWvSubTilte.loadDataWithBaseURL(null, introStyle + strHtml, "text/html", "UTF-8", null);
                detailWv.loadDataWithBaseURL(null, descStyleFinal, "text/html", "UTF-8", null);

                showArticleContent();
                soundBtn.setVisibility(View.VISIBLE);

            } else {
                // The body is still loaded in full here; hideArticleContent then collapses it to
                // 20 pixels behind the overlay for guests, or leaves the choice to the
                // subscription check for logged-in users.
                if (CoreConstant.hideUnlimited) {
                    remainingTimeValuesTv.setVisibility(View.GONE);
                } else {
                    remainingTimeValuesTv.setVisibility(View.VISIBLE);
                }
                description = description.replace("width=\"560\"", "100%");
                description = description.replace("height=\"315\"", "");

                final String descStyleFinal = introStyle + "<div style='line-height: 1.7em ; font-size: " + DescSize + ";  font-family: MyFontSans;'>" + description.trim() + "</div>" + "<h6>" + copyright + "</h6>" + close;
                Log.d("mytag", "setDetails Style: Content IntroStyle:" + introStyle + strHtml + close);
                Log.d("mytag", "setDetails Style: Premium Article Content DescStyle:" + descStyleFinal);
                Log.d("DescStyle", "setDetails Style: Premium Article Content DescStyle:" + descStyleFinal);
                detailWvSubTilte.loadDataWithBaseURL(null, introStyle + strHtml + close, "text/html", "UTF-8", null);
                detailWv.loadDataWithBaseURL(null, descStyleFinal, "text/html", "UTF-8", null);
                hideArticleContent();
                // The login state is read again, because a login may have finished since the last
                // pass.
                loggedIn = SharedPreferenceManager.loggedIn(Core.getInstance().getCoreSetup().getAppContext());

                // Guests cannot have a locked article read aloud; logged-in users keep the button.
                if (!isFree && !loggedIn) {
                    soundBtn.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (picCount.length() <= 1) {
                picCount.setVisibility(View.GONE);
                camView.setVisibility(View.GONE);
            }

            // The no_image placeholder keeps imgUrlList.get(0) valid for the share button when the
            // article has no pictures.
            if (imgUrlList.size() == 0) {
                imgUrlList.add("no_image");
                picCount.setText("0");
                article_image_container.setVisibility(View.GONE);

            } else {
                // With images the block is shown unless hideArticleContainer is set, and the count
                // shows the number of images.
                if (CoreConstant.hideArticleImageContainer) {
                    article_image_container.setVisibility(View.GONE);
                } else {
                    article_image_container.setVisibility(View.VISIBLE);
                }
                picCount.setText("" + imgUrlList.size());
            }

            // A caption or a credit takes the place of the picture count and camera icon.
            if (ReaderConstants.showArticleDetailVPImageCaption) {
                try {
                    if (caption != null && !caption.isEmpty()) {
                        tv_image_caption.setVisibility(View.VISIBLE);
                        tv_image_caption.setText(caption);
                        picCount.setVisibility(View.GONE);
                        camView.setVisibility(View.GONE);
                    }
                    if (credit != null && !credit.isEmpty()) {
                        tv_image_credit.setVisibility(View.VISIBLE);
                        tv_image_credit.setText(credit);
                        picCount.setVisibility(View.GONE);
                        camView.setVisibility(View.GONE);
                    }
                    // With both caption and credit empty, the caption, credit, count and camera
                    // views are all hidden.
                    if (caption != null && credit != null && caption.isEmpty() && credit.isEmpty()) {
                        tv_image_caption.setVisibility(View.GONE);
                        tv_image_credit.setVisibility(View.GONE);
                        picCount.setVisibility(View.GONE);
                        camView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tv_image_caption.setVisibility(View.GONE);
                tv_image_credit.setVisibility(View.GONE);
                picCount.setVisibility(View.GONE);
                camView.setVisibility(View.GONE);
            }


            // End of rendering, so the loader shown by initView goes away here.
            if (myLoader != null) {
                myLoader.dismiss();

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private boolean hasSubscription() {
        String getLoggedInUrl = CoreApiConstants.getLoggedinUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext()));
        Log.d("mytag", "hasSubscription: getLoggedInUrl:: " + getLoggedInUrl);
        HashMap<String, UserDetailDto> hashmap = FileUtility.getUserDetailHashmap(Core.getInstance().getCoreSetup().getAppContext());
        if (hashmap != null) {
            UserDetailDto userDetailsObj = hashmap.get(getLoggedInUrl);
            if (userDetailsObj == null)
                return false;

            if (userDetailsObj.subscription == null)
                return false;

            Log.d("mytag", "hasSubscription: userInfo:" + userDetailsObj.email);
            Log.d("mytag", "hasSubscription: userInfo:" + userDetailsObj.subscription.subscriptionTitle);
            return true;
        }
        return false;
    }

    private void showNoTTS() {
        Log.d("mytag", "showNoTTS: ");
    }

    /**
     * Releases the wake lock and shuts the engine down; onResume creates both again, so they are
     * only held while the screen is visible.
     */
    @Override
    public void onPause() {
        Log.d("mytag", "onPause:  ArticleFeedDetail");
        try {
            releaseWakeLock();
            if (textToSpeech != null) {
                textToSpeech.stop();
                textToSpeech.shutdown();

            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    /**
     * Uses the second font in fontsListCore, so callers must make sure the array has at least two
     * entries.
     */
    private void textBold(TextView textView) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontsListCore[1]);
        textView.setTypeface(typeface);
    }


    /**
     * Uses the first font in fontsListCore.
     */
    private void textRegular(TextView textView) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                fontsListCore[0]);
        textView.setTypeface(typeface);
    }

    /**
     * A missing or unreadable asset is logged and the text view keeps its current typeface.
     */
    private void setFont(TextView textView, String font) {
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font);
            textView.setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "setFont: EXC: " + e);
        }
    }

    /**
     * Binds every field to the layout and sets fonts, sizes and the visibility of overlay controls
     * from configuration flags; it runs again on rotation and creates a new loader each time.
     */
    private void initView(View view) {
        try {
            // The loader can be dismissed by a touch outside, and setDetails dismisses it when
            // rendering ends.
            myLoader = CommonUtility.getProgressDialog(context);
            myLoader.setCanceledOnTouchOutside(true);
            myLoader.show();

            feedMore = view.findViewById(R.id.feed_more);
            divider = view.findViewById(R.id.divider_highlight);
            // The divider can be removed or given the related-list colour by two independent
            // flags.
            if (CoreConstant.RemoveDivider) {
                divider.setVisibility(View.GONE);
            }
            if (CoreConstant.DividerColorGerelated) {
                divider.setBackgroundColor(getResources().getColor(R.color.dividercolor_gerelated));
            }
            article_image_container = view.findViewById(R.id.article_image_container);
            detailLayout = view.findViewById(R.id.detail_ll);
            articleDetailLl = view.findViewById(R.id.article_detail_ll);
            article_image = view.findViewById(R.id.article_image);
            iv_article_detail_premium = view.findViewById(R.id.iv_article_detail_premium);
            tv_article_detail_premium = view.findViewById(R.id.tv_article_detail_premium);
            tv_article_detail_sponsor = view.findViewById(R.id.tv_article_detail_sponsor);
            tv_article_container_video_label = view.findViewById(R.id.tv_article_container_video_label);
            remainingLL = view.findViewById(R.id.remainingarticles_ll);
            theScrollView = view.findViewById(R.id.theScrollView);
            purchaseLayout = view.findViewById(R.id.article_detail_purchase_ll);
            purchaseLayoutOld = view.findViewById(R.id.article_detail_purchase_ll_old);
            contentLayout = view.findViewById(R.id.article_detail_content_ll);
            // Scrolls back to the top, so a rebuilt or reused view starts at the title.
            theScrollView.fullScroll(NestedScrollView.FOCUS_UP);
            theScrollView.smoothScrollTo(0, 0);

            latestMagTv = view.findViewById(R.id.latest_tv);
            specialMagTv = view.findViewById(R.id.special_tv);

            // Links to the latest and special editions are hidden when no store name is
            // configured.
            if (CoreConstant.lastEditionStoreName.isEmpty()) {
                latestMagTv.setVisibility(View.GONE);
            }
            if (CoreConstant.lastEditionStoreName2.isEmpty()) {
                specialMagTv.setVisibility(View.GONE);
            }
            mainTitle = view.findViewById(R.id.main_title);
            noData = view.findViewById(R.id.no_data);
            mainTitle.setBackgroundColor(Color.WHITE);
            mainTitle.setText(getResources().getString(R.string.related));

            progressBar = view.findViewById(R.id.progressBar);
            relatedArticle = view.findViewById(R.id.related_article_rv);

            titleTv = view.findViewById(R.id.title_tv);
            subTitleTv = view.findViewById(R.id.subtitle_tv);
            dateTv = view.findViewById(R.id.date_tv);
            categoryTv = view.findViewById(R.id.category_tv);
            rv_category = view.findViewById(R.id.rv_category);
            tv_extra_category = view.findViewById(R.id.tv_extra_category);
            picCount = view.findViewById(R.id.pic_count);
            camView = view.findViewById(R.id.cam_view);
            titleticker_tv = view.findViewById(R.id.titleticker_tv);
            tv_image_caption = view.findViewById(R.id.tv_image_captionn);
            tv_image_credit = view.findViewById(R.id.tv_image_credit);
            authorTv = view.findViewById(R.id.person_tv);

            author_tv = view.findViewById(R.id.author_tv);
            author_tv_new = view.findViewById(R.id.author_tv_new);
            li_show_author_extra_data = view.findViewById(R.id.li_show_author_extra_data);
            show_author_extra_data = view.findViewById(R.id.show_author_extra_data);
            author_tv_new.setVisibility(View.GONE);
            li_show_author_extra_data.setVisibility(View.GONE);
            rv_category.setHasFixedSize(false);
            // Category chips scroll horizontally in a single row.
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            rv_category.setLayoutManager(manager);

            titleticker_tv.setVisibility(View.GONE);
            subTitleTv.setVisibility(View.GONE);

            titleWvTv = view.findViewById(R.id.titlewv_tv);
            ll_main_articleD = view.findViewById(R.id.ll_main_articleD);
            fl_customViewContainer = view.findViewById(R.id.fl_customViewContainer);
            ll_customViewContainer = view.findViewById(R.id.ll_customViewContainer);
            // Title size comes from ReaderConstants, with separate values for tablets and phones.
            if (CommonUtility.isTablet(context)) {
                titleTv.setTextSize(ReaderConstants.ArticleDetailTitleTablet);
            } else {
                titleTv.setTextSize(ReaderConstants.ArticleDetailTitlePhone);
            }
            // With one core font every listed view uses it; with two or more, the title and the
            // related heading use the bold face and the others the regular one.
            if (fontChangeCore) {
                if (fontsListCore.length > 0) {
                    if (fontsListCore.length == 1) {
                        textRegular(titleTv);
                        textRegular(subTitleTv);
                        textRegular(dateTv);
                        textRegular(picCount);
                        textRegular(titleticker_tv);
                        textRegular(authorTv);
                        textRegular(author_tv);
                        textRegular(titleWvTv);
                        textRegular(mainTitle);
                        textRegular(feedMore);
                        textRegular(tv_image_caption);
                    } else {
                        textBold(titleTv);
                        textBold(mainTitle);
                        textRegular(subTitleTv);
                        textRegular(dateTv);
                        textRegular(picCount);
                        textRegular(titleticker_tv);
                        textRegular(authorTv);
                        textRegular(author_tv);
                        textRegular(titleWvTv);
                        textRegular(feedMore);
                    }
                }

                // Per-field fonts from ReaderConstants override the core fonts, and an empty name
                // keeps the core font.
                if (articleDetailFontChange) {
                    try {
                        if (!ReaderConstants.ArticleDetailTitleFont.equals("")) {
                            setFont(titleTv, ReaderConstants.ArticleDetailTitleFont);
                        }
                        if (!ReaderConstants.ArticleDetailDateFont.equals("")) {
                            setFont(dateTv, ReaderConstants.ArticleDetailDateFont);
                        }
                        if (!ReaderConstants.ArticleDetailSubTitleFont.equals("")) {
                            setFont(subTitleTv, ReaderConstants.ArticleDetailSubTitleFont);
                        }
                        if (!ReaderConstants.ArticleDetailImageCaptionFont.equals("")) {
                            Log.d("mytag", "ArticleDetailImageCaptionFont: " + ReaderConstants.ArticleDetailImageCaptionFont);
                            setFont(tv_image_caption, ReaderConstants.ArticleDetailImageCaptionFont);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("mytag", "initView:Font " + e);
                    }
                }


            }

            shareBtn = view.findViewById(R.id.share_btn);
            resizeBtn = view.findViewById(R.id.resize_btn);
            favoriteBtn = view.findViewById(R.id.favourite_btn);
            soundBtn = view.findViewById(R.id.sound_btn);
            soundBtn.setImageResource(R.drawable.ic_speak_off);
            buyBtn = view.findViewById(R.id.buy_btn);
            buyBtnOld = view.findViewById(R.id.buy_btn_old);
            subscribeBtn = view.findViewById(R.id.subscribe_btn);
            subscribeBtnOld = view.findViewById(R.id.subscribe_btn_old);
            tv_premium_overlay_title_login = view.findViewById(R.id.tv_premium_overlay_title_login);
            tv_premium_overlay_text = view.findViewById(R.id.tv_premium_overlay_text);
            tv_premium_overlay_subtitle = view.findViewById(R.id.tv_premium_overlay_subtitle);
            ll_premium_overlay_subtitle = view.findViewById(R.id.ll_premium_overlay_subtitle);


            // Both web views decode as UTF-8 and cannot take focus, so loading them does not move
            // focus into them.
            detailWv = view.findViewById(R.id.detail_wv);
            detailWvSubTilte = view.findViewById(R.id.detail_wv2);

            detailWv.getSettings().setDefaultTextEncodingName("utf-8");
            detailWvSubTilte.getSettings().setDefaultTextEncodingName("utf-8");
            detailWv.setFocusable(false);
            detailWvSubTilte.setFocusable(false);


            closeIv = view.findViewById(R.id.article_detail_close_iv);
            closeIv1 = view.findViewById(R.id.article_detail_close_iv1);
            extraTT = view.findViewById(R.id.extratt);
            remainingTimeValuesTv = view.findViewById(R.id.remainingTimeValues_tv);
            magazineContentLl = view.findViewById(R.id.magazine_content_ll);
            li_premium_login = view.findViewById(R.id.li_premium_login);
            premium_login_new = view.findViewById(R.id.premium_login_new);

            /*---------------------------Css start---------------------------*/

            if (!CoreConstant.article_detail_hide_login_button) {
                // Each overlay control exists in a new and an old variant; showOldPremiumOverlay
                // swaps to the old one, and the hide flag removes both.
                subscribeBtn.setVisibility(View.VISIBLE);
                subscribeBtnOld.setVisibility(View.GONE);
                if (CoreConstant.showOldPremiumOverlay) {
                    subscribeBtn.setVisibility(View.GONE);
                    subscribeBtnOld.setVisibility(View.VISIBLE);
                }
            } else {
                subscribeBtn.setVisibility(View.GONE);
                subscribeBtnOld.setVisibility(View.GONE);
            }

            if (!CoreConstant.article_detail_hide_buy_button) {
                buyBtn.setVisibility(View.VISIBLE);
                buyBtnOld.setVisibility(View.GONE);
                if (CoreConstant.showOldPremiumOverlay) {
                    buyBtn.setVisibility(View.GONE);
                    buyBtnOld.setVisibility(View.VISIBLE);
                }
            } else {
                buyBtn.setVisibility(View.GONE);
                buyBtnOld.setVisibility(View.GONE);
            }


            // A favourite keeps the magazine links invisible but in place.
            if (isFavorite) {
                magazineContentLl.setVisibility(View.INVISIBLE);
            }

            if (CoreConstant.HideFavouriteButton) {
                favoriteBtn.setVisibility(View.GONE);
            }

            // The speaker button follows the ReaderConstants flag; setDetails may hide it again
            // for locked articles.
            if (!ReaderConstants.showTextToSpeechButtonArticles) {
                soundBtn.setVisibility(View.GONE);
            } else {
                soundBtn.setVisibility(View.VISIBLE);
            }

            // Overlay text rows whose layout text is empty are hidden so they leave no gap.
            if (tv_premium_overlay_text.getText().toString().isEmpty()) {
                tv_premium_overlay_text.setVisibility(View.GONE);
            }

            if (tv_premium_overlay_subtitle.getText().toString().isEmpty()) {
                ll_premium_overlay_subtitle.setVisibility(View.GONE);
            }

            /*---------------------------Css end---------------------------*/

            Log.i("mytag", "initView: showPremiumNewLoginScreen:: " + CoreConstant.showPremiumNewLoginScreen);

            // The new login row replaces the old subscribe button and the extra text; its button
            // runs the same login flow as subscribe_btn.
            if (CoreConstant.showPremiumNewLoginScreen) {
                Log.i("mytag", "Show Premium If Condition");
                li_premium_login.setVisibility(View.VISIBLE);
                subscribeBtnOld.setVisibility(View.GONE);
                extraTT.setVisibility(View.GONE);
                // Registers this fragment for the login callback before asking the layout listener
                // to show the login screen, so onLoggedIn can re-render afterwards.
                premium_login_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Log.d("mytag", "onClick: premium_login_new_btn ");
                            TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "articlesubscribeButton", title);
                            CoreSetup coreSetup = Core.getInstance().getCoreSetup();
                            CoreSetup.setOnLoggedInListener(ArticleFeedDetailFragment.this);
                            coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(requireActivity(), R.id.core_container_fl, "login");
                        } catch (Exception e) {
                            Log.d("mytag", "onClick: premium_login_new_btn EXC::" + e);
                        }
                    }
                });
            } else {
                Log.i("mytag", "Show Premium Else Condition");
                li_premium_login.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the feed URL for the category, or for ContentRelatedID when one is set; the answer
     * arrives in onFeedApiLoaded.
     */
    private void getRelatedArticle(String catName) {
        try {
            Log.d("mytag", "getRelatedArticle:..... ");
            Log.d("mytag", "getRelatedArticle:..... " + catName);
            int useArticleType = CoreConstant.UseArticleType.getValue();
            String storekey = CoreConstant.getAuthenticationStorekey();
            // The numeric arguments are passed to CoreApiConstants as they are.
            String url = CoreApiConstants.feedApiCall(storekey, 6, 0, FeedType, catName, requireActivity());

            if (!ContentRelatedID.isEmpty()) {
                url = CoreApiConstants.feedApiItemWithPageConfigId(storekey, 6, 0, FeedType, ContentRelatedID, requireActivity());

            }
            Log.e("url", "getRelatedArticle== " + url);
            Log.d("mytag", "getRelatedArticle:.....URL::: " + url);
            // catName is handed back with the result.
            DynamicPage.getfeedapidata(url, catName, 0, false, 0, ArticleFeedDetailFragment.this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listed control routes to onClick, which tells them apart by view id.
     */
    private void setListeners() {
        article_image.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        buyBtnOld.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        resizeBtn.setOnClickListener(this);
        latestMagTv.setOnClickListener(this);
        specialMagTv.setOnClickListener(this);
        soundBtn.setOnClickListener(this);
        favoriteBtn.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);
        subscribeBtnOld.setOnClickListener(this);

        tv_premium_overlay_title_login.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        closeIv1.setOnClickListener(this);
        categoryTv.setOnClickListener(this);
        linearLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // A tap on the footer turns off the shared static related-article flag, so later
        // setDetails passes in any detail fragment hide the related section.
        if (id == R.id.footer_ll) {
            isLayoutClicked = true;
            CoreConstant.isShowRelatedArticle = false;
        } else if (id == R.id.article_image) {
            // Opens the image preview with all image URLs and, when present, the video URLs.
            if (imgUrlList != null && imgUrlList.size() > 0) {
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "articleimageButton", title);
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putStringArrayListExtra(ARTICLE_IMAGE_URLS, imgUrlList);
                if (videoUrlList != null && videoUrlList.size() > 0) {
                    intent.putStringArrayListExtra(ARTICLE_VIDEO_URLS, videoUrlList);
                }
                startActivity(intent);
            }

            // handling share button

        } else if (id == R.id.share_btn) {
            Log.d("mytag", " Article Feed Details Fragment::Share Button Click");
            try {
                // Stops speech before sharing and sets the speaker icon back to off; the ttsWorks
                // check comes first, so an engine that did not start is never queried.
                if (ttsWorks && textToSpeech.isSpeaking()) {
                    soundBtn.setImageResource(R.drawable.ic_speak_off);
                    textToSpeech.stop();
                }
                // The share text is the description with its HTML removed; get(0) is valid because
                // setDetails leaves at least the placeholder in the list.
                InternetUtility.share(context, title, Html.fromHtml(description).toString(), imgUrlList.get(0),articleObj.articleTitle, true, shareURL);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("mytag", "Exception Details");
            }

            // handling sound button
        } else if (id == R.id.sound_btn) {

            TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "articlespeakButton", title);

            // Once a player exists, each press toggles pause and play; on the first press the
            // article is synthesized into the speech file and playback starts when synthesis
            // finishes.
            if (ttsWorks == true) {
                if (mp != null) {
                    Log.d("mytag", " Sound onClick: mp playing..... ");
                    // toggle play / pause of the synthesized speech
                    if (mp.isPlaying()) {
                        mp.pause();
                        Log.d("mytag", "callMediaPlayer mp paused");
                        soundBtn.setImageResource(R.drawable.ic_speak_off);
                    } else {
                        mp.start();
                        soundBtn.setImageResource(R.drawable.ic_speak_on);
                        Log.d("mytag", "callMediaPlayer mp started");
                    }

                } else {
                    Log.d("mytag", "Sound onClick: ComputeSpeechTextAsynchTask: Sound btn... ");
                    soundBtn.setImageResource(R.drawable.ic_speak_on);
                    // Title, subtitle and description are joined and stripped of HTML to form the
                    // spoken text.
                    ttsContent = Html.fromHtml(title + subTitle + description).toString().trim();

                    try {
                        articleTextToSpeech.synthesizeTtsFile(context, ttsWorks, ttsContent, textToSpeech, ttsList, statusTts, fileToSynthesize, new ArticleTextToSpeech.OnsSynthesizeTtsFileListener() {
                            @Override
                            public void OnFileSynthesSized(int statusTs, File fileToSynthesize) {
                                Log.d("mytag", "OnFileSynthesSized: statusTs " + statusTs);

                                // The completion listener is only set after the file callback, and
                                // playback starts only when synthesis returned SUCCESS.
                                textToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                                    @Override
                                    public void onUtteranceCompleted(String utteranceId) {
                                        if (statusTs == TextToSpeech.SUCCESS) {
                                            Log.d("mytag", "callMediaPlayer: onUtteranceCompleted... ");
                                            callMediaPlayer();
                                        }
                                    }
                                });
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showNoTTS();
            }

            // handling fav button

        } else if (id == R.id.favourite_btn) {
            // The toggle checks stored favourites rather than the icon, so storage and icon stay
            // in step.
            if (FileUtility.getFavArticle(Core.getInstance().getCoreSetup().getAppContext(), articleObj.articleId) == null) {
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "addfavouritearticleButton", title);
                favoriteBtn.setImageResource(R.drawable.ic_fav_yes);
                FileUtility.addArticleToFav(Core.getInstance().getCoreSetup().getAppContext(), articleObj);
            } else {
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "removefavouritearticleButton", title);
                favoriteBtn.setImageResource(R.drawable.ic_fav_no);
                FileUtility.removeFavArticles(Core.getInstance().getCoreSetup().getAppContext(), articleObj);
            }

            // handling resize button
        } else if (id == R.id.resize_btn) {

            // Uses the cached seekbar found in onCreateView and toggles its visibility.
            if (seekbarWithIntervals.getVisibility() == View.VISIBLE) {
                Log.i("mytag", "FontSize Click Gone");
                seekbarWithIntervals.setVisibility(View.GONE);

            } else {
                Log.i("mytag", "FontSize Click Visible");
                seekbarWithIntervals.setVisibility(View.VISIBLE);
            }

            // handling close button from two close buttons
        } else if (id == R.id.article_detail_close_iv) {
            // Outside the Kiwi flow the fragment lives in its own dialog, which is dismissed; in
            // the Kiwi flow it is also removed from its container, and the dialog only exists when
            // it was shown as one.
            if (!isKiwi) {
                getDialog().dismiss();
            } else {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit(); // removing this fragment from its container
                if (getDialog() != null)
                    getDialog().dismiss();
            }
        } else if (id == R.id.article_detail_close_iv1) {
            try {
                // Locks the activity to portrait before closing, for example after full-screen
                // video turned it to landscape.
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                if (!isKiwi) {
                    getDialog().dismiss();
                } else {
                    requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit(); // removing this fragment from its container
                    if (getDialog() != null)
                        getDialog().dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // handling subscribing btns
        } else if (id == R.id.subscribe_btn) {
            try {
                Log.d("mytag", "onClick: subscribe_btn ");
                Log.d("mytag", "onClick: subscribe_btn ");
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "articlesubscribeButton", title);
                CoreSetup coreSetup = Core.getInstance().getCoreSetup();
                // Same as the other login entries: this fragment becomes the login listener, so
                // onLoggedIn re-runs the access check once the user logs in.
                CoreSetup.setOnLoggedInListener(ArticleFeedDetailFragment.this);
                coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(requireActivity(), R.id.core_container_fl, "login");
            } catch (Exception e) {
                Log.d("mytag", "onClick: subscribe_btn EXC::" + e);
            }
        } else if (id == R.id.subscribe_btn_old) {
            try {
                Log.d("mytag", "onClick: subscribe_btn old ");
                TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "articlesubscribeButton", title);
                CoreSetup coreSetup = Core.getInstance().getCoreSetup();
                CoreSetup.setOnLoggedInListener(ArticleFeedDetailFragment.this);
                coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(requireActivity(), R.id.core_container_fl, "login");
            } catch (Exception e) {
                Log.d("mytag", "onClick: subscribe_btn EXC::" + e);
            }
        } else if (id == R.id.tv_premium_overlay_title_login) {
            Log.d("mytag", "onClick: tv_premium_overlay_title_login ");
            TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "tv_premium_overlay_title_login", title);
            CoreSetup coreSetup = Core.getInstance().getCoreSetup();
            CoreSetup.setOnLoggedInListener(ArticleFeedDetailFragment.this);
            coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(requireActivity(), R.id.core_container_fl, "login");
        }

        // handling buy btn
        else if (id == R.id.buy_btn) {
            Log.d("mytag", "onClick: buy_btn ");
            try {
                Log.i("mytag", "onClick: buy_btn::ArticleDetailIsUrlis::" + CoreConstant.ArticleDetailIsUrlis);
                // A configured URL opens in WebActivity with the configured background and text
                // colours; otherwise the layout listener shows the subscriber screen.
                if (!CoreConstant.ArticleDetailIsUrlis.equals("")) {
                    Log.d("mytag", "WebURL: " + CoreConstant.ArticleDetailIsUrlis);

                    Intent webIntent = new Intent(getContext(), WebActivity.class);
                    webIntent.putExtra("loadWebUrl", "webview");
                    webIntent.putExtra("url", CoreConstant.ArticleDetailIsUrlis);
                    webIntent.putExtra("color", this.getResources().getColor(CoreConstant.defaulteWebBgColor));
                    webIntent.putExtra("textcolor", this.getResources().getColor(R.color.webview_text_color));
                    startActivity(webIntent);

                } else {
                    TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "articleBuyButton", title);
                    CoreSetup coreSetup = Core.getInstance().getCoreSetup();
                    coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(requireActivity(), R.id.core_container_fl, "subscriber");
                }
            } catch (Exception e) {
                Log.d("mytag", "onClick: EXc:: " + e);
            }

        } else if (id == R.id.buy_btn_old) {
            // Same handling as buy_btn for the old overlay variant.
            Log.d("mytag", "onClick: buy_btn_old ");
            try {
                if (!CoreConstant.ArticleDetailIsUrlis.equals("")) {
                    Log.d("mytag", "WebURL: " + CoreConstant.ArticleDetailIsUrlis);

                    Intent webIntent = new Intent(getContext(), WebActivity.class);
                    webIntent.putExtra("loadWebUrl", "webview");
                    webIntent.putExtra("url", CoreConstant.ArticleDetailIsUrlis);
                    webIntent.putExtra("color", this.getResources().getColor(CoreConstant.defaulteWebBgColor));
                    webIntent.putExtra("textcolor", this.getResources().getColor(R.color.webview_text_color));
                    startActivity(webIntent);

                } else {
                    TagManagerUtil.pushButton(Core.getInstance().getCoreSetup().getAppContext(), "articleBuyButton", title);
                    CoreSetup coreSetup = Core.getInstance().getCoreSetup();
                    coreSetup.getLayoutUpdateListner().onLayoutUpdateListner(requireActivity(), R.id.core_container_fl, "subscriber");
                }
            } catch (Exception e) {
                Log.d("mytag", "onClick: EXc:: " + e);
            }
        }
    }

    // Toggles playback of the synthesized speech, creating the player on first use
    private void callMediaPlayer() {
        // After the first call the player is reused; a pause keeps the position, so the next call
        // resumes.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
                Log.d("mytag", "callMediaPlayer mp paused");
                soundBtn.setImageResource(R.drawable.ic_speak_off);
            } else {
                mp.start();
                soundBtn.setImageResource(R.drawable.ic_speak_on);
                Log.d("mytag", "callMediaPlayer mp started");
            }

        } else {
            Log.d("mytag", " callMediaPlayer Initializing MP.." + fileUri);
            try {
                // The URI is taken from the current speech file, and prepare blocks until the file
                // is read, then playback starts.
                fileUri = Uri.fromFile(fileToSynthesize);
                mp = new MediaPlayer();
                mp.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build());

                mp.setDataSource(getContext(), fileUri);

                mp.prepare();
                mp.start();
            } catch (Exception e) {
                Log.d("mytag", " callMediaPlayer Mp created..EXC::" + e);
            }
        }
    }

    /**
     * Stores and persists the answer, shows the remaining reads, checks the history, and then
     * either renders and marks the article read or hides it.
     */
    @Override
    public void onArticleRemainingTimeListener(ArticleRemainingTimeDto ardto) {
        try {
            if (ardto != null) {
                // A null answer keeps the previous result; with none at all the method returns and
                // nothing changes.
                articleRemainingTimeDto = ardto;
                FileUtility.writeUpdateArticleRemainingTime(Core.getInstance().getCoreSetup().getAppContext(), ardto);
                articleObj.remainingTimeDto = articleRemainingTimeDto;
                Log.d("mytag", "onArticleRemainingTimeListener: read:: " + ardto.read);
            }


            if (articleRemainingTimeDto == null) {
                return;
            }

            Log.d("mytag", "remaining_article_count: FD availableMonth:" + articleRemainingTimeDto.availableMonth);
            Log.d("mytag", "remaining_article_count: FD availablePermanent:" + articleRemainingTimeDto.availablePermanent);


            // Monthly and permanent reads add up: availableMonth 3 and availablePermanent 1 give
            // 4, which alone allows access.
            remaining_article_count = articleRemainingTimeDto.availableMonth + articleRemainingTimeDto.availablePermanent;
            Log.d("mytag", "remaining_article_count: " + remaining_article_count);

            ArticleDTO articleHistory = FileUtility.getHistoryArticle(Core.getInstance().getCoreSetup().getAppContext(), articleObj.articleId);


            try {
                if (CoreConstant.hideUnlimited) {
                    remainingTimeValuesTv.setVisibility(View.GONE);
                } else {
                    remainingTimeValuesTv.setVisibility(View.VISIBLE);
                }
                // A monthly total of 1000 or more is shown as unlimited and the remaining bar is
                // hidden; otherwise the text is the formatted available count followed by the
                // total, for example 2 then 10.
                if (articleRemainingTimeDto.totalMonth >= 1000) {
                    remainingTimeValuesTv.setText(Core.getInstance().getCoreSetup().getAppContext().getString(R.string.unlimited));

                    remainingLL.setVisibility(View.GONE);
                } else if (articleRemainingTimeDto.availableMonth > 0) {
                    String remainingVal = String.format(getString(R.string.reminingTimeValues2), articleRemainingTimeDto.availableMonth);
                    remainingTimeValuesTv.setText(remainingVal + " " + articleRemainingTimeDto.totalMonth);
                } else {
                    String remainingVal = String.format(getString(R.string.reminingTimeValues), articleRemainingTimeDto.availableMonth);
                    remainingTimeValuesTv.setText(remainingVal + " " + articleRemainingTimeDto.totalMonth);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An article found in local history counts as already read and stays open without
                // using up a read.
                if (articleHistory == null) {
                    Log.d("mytag", "onArticleRemainingTimeListener: History Article Null.. Article not read previously ");
                    is_read = false;
                } else {
                    Log.d("mytag", "onArticleRemainingTimeListener: History Available.. Article previously read ");
                    is_read = true;
                }

                // Computed the same way in setDetails, which also runs again here when access is
                // allowed.
                accessAllowed = remaining_article_count > 0 || isFree || is_read;
                Log.d("mytag", "onArticleRemainingTimeListener: accessAllowed " + accessAllowed);
                if (accessAllowed) {

                    showArticleContent();
                    setDetails(articleObj);

                    // Marks the article read on the server; the answer goes to onArticleRead,
                    // which adds it to history, so is_read is true next time.
                    makeArticleAsRead(articleObj.articleId, categoryTitle);
                } else {
                    hideArticleContent();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                Log.d("mytag", "onArticleRemainingTimeListener: EXC: " + exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onArticleRemainingTimeListener: EXC: " + e);
        }
    }

    /**
     * Builds the mark-read URL for the article and device, adds the URL-encoded category as the
     * cat parameter, and sends it; a failure is logged and the article is not marked.
     */
    private void makeArticleAsRead(int articleid, String categoryName) {
        try {
            Log.d("mytag", "makeArticleAsRead: ArticleFeedDetail......" + categoryName);
            CommonUtility.showLog("Article MarkHistory = " + CoreApiConstants.getMarkArticleReadURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), articleid, CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext())) + "\n StartTime =" + System.currentTimeMillis());
            String encodedCategoryName;
            // A null category sends an empty cat parameter.
            if (categoryName != null) {
                encodedCategoryName = URLEncoder.encode(categoryName, "utf-8");
                Log.d("mytag", "makeArticleAsRead: ArticleFeedDetail encoded catTitle......" + encodedCategoryName);
            } else {
                encodedCategoryName = "";
            }

            // This fragment receives the answer in onArticleRead.
            Article.markArticleAsRead(CoreApiConstants.getMarkArticleReadURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), articleid, CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext())) + "&cat=" + encodedCategoryName, ArticleFeedDetailFragment.this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "makeArticleAsRead: EXC::" + e);
        }

    }

    // hides the article content and shows the purchase overlay
    private void hideArticleContent() {
        Log.d("setDetails", "hideArticleContent: ");
        // For guests the body collapses to a 20-pixel strip, the remaining bar is hidden, and the
        // purchase overlay appears.
        if (!SharedPreferenceManager.loggedIn(context)) {
            Log.i("mytag", "hideArticleContent::User Not Login");
            contentLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailWv.getLayoutParams();
            layoutParams.height = 20;
            detailWv.setVisibility(View.VISIBLE);
            remainingLL.setVisibility(View.GONE);

            Log.i("mytag", "ShowOldPremiumOverlay::" + CoreConstant.showOldPremiumOverlay);

            if (CoreConstant.showOldPremiumOverlay) {
                purchaseLayout.setVisibility(View.GONE);
                purchaseLayoutOld.setVisibility(View.VISIBLE);
            } else {
                purchaseLayout.setVisibility(View.VISIBLE);
                purchaseLayoutOld.setVisibility(View.GONE);
            }

            if (CoreConstant.article_detail_hide_buy_button) {
                buyBtn.setVisibility(View.GONE);
                buyBtnOld.setVisibility(View.GONE);
            }

            // When the old overlay is used, its subscribe button only appears if the new login row
            // is off, because that row already offers the login.
            if (CoreConstant.article_detail_hide_login_button) {
                subscribeBtn.setVisibility(View.GONE);
                subscribeBtnOld.setVisibility(View.GONE);
            } else {
                subscribeBtn.setVisibility(View.VISIBLE);
                subscribeBtnOld.setVisibility(View.GONE);
                if (CoreConstant.showOldPremiumOverlay) {
                    subscribeBtn.setVisibility(View.GONE);
                    if (CoreConstant.showPremiumNewLoginScreen) {
                        subscribeBtnOld.setVisibility(View.GONE);
                    } else {
                        subscribeBtnOld.setVisibility(View.VISIBLE);
                    }

                } else {
                    purchaseLayout.setVisibility(View.VISIBLE);
                    purchaseLayoutOld.setVisibility(View.GONE);
                }
            }
        } else if (SharedPreferenceManager.loggedIn(context)) {
            Log.i("mytag", "hideArticleContent:: User Login");
            // Logged-in users are only blocked once the server confirms they have no subscription.
            checkSubscriptionsAndHideContent();
        }
    }

    /**
     * Loads the user detail for this device; a user without a subscription is passed to
     * hideContent, and otherwise the content shown earlier remains.
     */
    private void checkSubscriptionsAndHideContent() {
        try {
            String getLoggedInUrl = CoreApiConstants.getLoggedinUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(Core.getInstance().getCoreSetup().getAppContext()));
            Log.d("mytag", "checkSubscriptionsAndHideContent: getLoggedInUrl:: " + getLoggedInUrl);
            Log.d("mytag", "checkSubscriptionsAndHideContent: accessAllowed:: " + accessAllowed);

            Subscription.startLoadingUserDetail(getLoggedInUrl, new Subscription.OnUserDetailListener() {
                @Override
                public void onUserLoaded(UserDetailDto userInfo) {
                    // A failed or empty lookup leaves the content as setDetails showed it.
                    if (userInfo == null)
                        return;
                    userInfoObj = userInfo;

                    Log.d("mytag", "checkSubscriptionsAndHideContent: onUserLoaded userInfo email:" + userInfo.email);
                    // With a subscription nothing changes, so the content shown earlier in
                    // setDetails stays visible.
                    if (userInfo.subscription != null) {
                        Log.d("mytag", "checkSubscriptionsAndHideContent: onUserLoaded userInfo subscriptionTitle::" + userInfo.subscription.subscriptionTitle);

                    } else {
                        Log.d("mytag", "checkSubscriptionsAndHideContent: onUserLoaded No Subscriptions..::");
                        hideContent();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "checkSubscriptionsAndHideContent: EXC::" + e);
        }
    }

    /**
     * Logged in without a subscription: non-premium articles stay open, and premium ones collapse
     * behind the overlay, with subscribe buttons hidden because the user is already logged in.
     */
    private void hideContent() {
        Log.i("mytag", "Inside Content Hide");
        if (!isPremium) {
            contentLayout.setVisibility(View.VISIBLE);
            detailWv.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailWv.getLayoutParams();
            layoutParams.height = 20;
            detailWv.setVisibility(View.VISIBLE);
            remainingLL.setVisibility(View.GONE);

            Log.i("mytag", "Inside Content Hide::ShowOldPremiumOverlay:: " + CoreConstant.showOldPremiumOverlay);
            if (CoreConstant.showOldPremiumOverlay) {
                Log.i("mytag", "Inside Content Hide::ShowOldPremiumOverlay:: If Condition::" + CoreConstant.showOldPremiumOverlay);
                purchaseLayout.setVisibility(View.GONE);
                purchaseLayoutOld.setVisibility(View.VISIBLE);
            } else {
                Log.i("mytag", "Inside Content Hide::ShowOldPremiumOverlay:: Else Condition::" + CoreConstant.showOldPremiumOverlay);
                purchaseLayout.setVisibility(View.VISIBLE);
                purchaseLayoutOld.setVisibility(View.GONE);
            }

            subscribeBtn.setVisibility(View.GONE);
            subscribeBtnOld.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null answer re-renders and adds the article to local history, which later sets is_read
     * and keeps the article open; a null answer changes nothing.
     */
    @Override
    public void onArticleRead(ArticleReadDto artread) {
        try {

            CommonUtility.showLog("Article MarkHistory EndTime =" + System.currentTimeMillis());

            if (artread != null) {
                showArticleContent();
                setDetails(articleObj);
                // add the article to the reading history
                FileUtility.addArticleToHistory(Core.getInstance().getCoreSetup().getAppContext(), articleObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the related list, minus the current article when fetched by category, and makes each
     * item open a new detail fragment in place of this one.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onFeedApiLoaded(List<ArticleDTO> mylist, DynamicPageDto dynamicPage, String catName, int type, boolean isLoadmore, int maxId, int startFrom) {

        try {
            // A null list only logs; requireActivity throws when the fragment is detached, and
            // that exception is caught below.
            if (requireActivity() != null && mylist != null) {
                Log.d("mytag", "onFeedApiLoaded: ");
                progressBar.setVisibility(View.GONE);
                noData.setTextAppearance(requireActivity(), R.style.articleItemHeaderTextStyle_new_small_darkmode);
                if (mylist.size() > 0) {
                    Log.d("mytag", "onFeedApiLoaded: output>0......" + mylist.size());
                    if (!articleObj.isFromReader) {
                        relatedArticle.setVisibility(View.VISIBLE);
                    }
                    noData.setVisibility(View.GONE);
                } else {
                    Log.d("mytag", "onFeedApiLoaded: output>0 else....");
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(getResources().getString(R.string.no_article_found));
                    relatedArticle.setVisibility(View.GONE);
                    mainTitle.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }

                // With ids 5, 9, 12 and the current article 9, index 1 is removed, leaving 5, 12;
                // if the current article is 7, the last entry goes, leaving 5, 9.
                int selectedArticleId = 0;
                int selectedArticlePosition = 0;
                boolean selectedArticleAvailable = false;

                if (ContentRelatedID.isEmpty()) {
                    // drop the current article from the related list, otherwise the last entry
                    ArticleDTO selectedArticle = articleObj;
                    selectedArticleId = selectedArticle.articleId;

                    // The loop does not break, so with duplicate ids the last match is the one
                    // removed.
                    for (int i = 0; i < mylist.size(); i++) {
                        if (selectedArticleId == mylist.get(i).articleId) {
                            selectedArticleAvailable = true;
                            selectedArticlePosition = i;
                        }
                    }

                    if (selectedArticleAvailable) {
                        mylist.remove(selectedArticlePosition);
                    } else {
                        try {
                            // On an empty list, size minus one is -1 and remove throws; the catch
                            // keeps the list empty.
                            mylist.remove(mylist.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Config-id results keep every entry and are titled with the type 45 content.
                    mainTitle.setText(contentName);
                }
                Log.d("mytag", "onFeedApiLoaded: output" + mylist.size());

                // The heading, divider and feedMore link only show when something remains after
                // the removal.
                if (mylist.size() > 0) {
                    relatedArticle.setVisibility(View.VISIBLE);
                    mainTitle.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    feedMore.setVisibility(View.VISIBLE);
                } else {
                    relatedArticle.setVisibility(View.GONE);
                    mainTitle.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    feedMore.setVisibility(View.GONE);
                }

                adapter = new RelatedArticleAdapter(requireActivity(), mylist, fragmentId, (articleDTO, articleDate, position, fragmentId) -> {
                    try {
                        // The new fragment comes from the isKiwi constructor, so it takes its
                        // category from its own content, and it reuses the item's container id.
                        ArticleFeedDetailFragment myDialogFragment = new ArticleFeedDetailFragment(articleDTO, false, articleDate, String.valueOf(position), true);
                        myDialogFragment.fragmentId = fragmentId;
                        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        // Remove and add run in one transaction, so the container never shows both
                        // fragments.
                        fragmentTransaction.remove(ArticleFeedDetailFragment.this);
                        fragmentTransaction.add(fragmentId, myDialogFragment, "article_feed_detail");
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("mytag", "onItemClick: ArticleFeedDetail: Exc::" + e);
                    }
                    // When this fragment was shown as a dialog, the dialog is closed too.
                    if (getDialog() != null)
                        getDialog().dismiss();

                });

                relatedArticle.setHasFixedSize(false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
                relatedArticle.setLayoutManager(linearLayoutManager);
                relatedArticle.setItemAnimator(new DefaultItemAnimator());
                // The divider is added only once, so repeated loads do not stack dividers.
                if (relatedArticle.getItemDecorationCount() == 0)
                    relatedArticle.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
                relatedArticle.setAdapter(adapter);

            } else {
                Log.d("mytag", "onFeedApiLoaded: output null...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("mytag", "onFeedApiLoaded: EXCC:::" + ex);
        }

    }

    /**
     * Called through the listener registered by the login buttons; it starts a new remaining-time
     * request and re-renders on the UI thread.
     */
    @Override
    public void onLoggedIn()
    {
        Log.d("mytag", "onLoggedIn: ArticleFeedDetail ");
        functionality();

        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDetails(articleObj);
                detailWv.setVisibility(View.VISIBLE);
                showArticleContent();
                detailWv.invalidate();
            }
        });
        // accessAllowed still holds the value from the last computation here, because the request
        // started by functionality answers later.
        if (accessAllowed)
            soundBtn.setVisibility(View.VISIBLE);

        Log.d("mytag", "onLoggedIn: ArticleFeedDetail detailWv:: " + detailWv.getVisibility());
    }

    /**
     * Records the chosen category and a flag for the next screen, then either closes this screen
     * or opens that category's container.
     */
    @Override
    public void onCategoryClick(CategoryDetailsModel categoryDetailsModel) {
        CategoryName = categoryDetailsModel.getContent();
        Log.i("mytag", "Category Name Clicked From Adapter: " + CategoryName);
        SharedPreferenceManager.setArticleFeedDetailCategoryClick(context, true);
        // Opened from an activity and not from a more list, the screen only closes and leaves
        // navigation to the caller.
        if (isfromactivity && !isFromMore) {
            try {
                getDialog().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getDialog() != null)
                getDialog().dismiss();
            try {
                // An existing category container is removed first, so only one is open under that
                // tag.
                Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag("article_contaner_detail");
                if (fragment != null) {
                    requireActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    Log.d("mytag", "ArticleContainerDetailFragment: Fragment Removed..!");
                }

                FragmentManager fm = requireActivity().getSupportFragmentManager();
                ArticleContainerDetailFragment containerFragment = new ArticleContainerDetailFragment(true, CategoryName);
                containerFragment.show(fm.beginTransaction(), "article_contaner_detail");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the player and deletes the speech file, so a later press synthesizes the text
     * again.
     */
    @Override
    public void onStop() {
        Log.d("mytag", "onStop: ArticleFeedDetail");
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
            if (fileToSynthesize.exists()) {
                fileToSynthesize.delete();
                Log.d("mytag", "onStop: fileToSynthesize  Deleted..");
            }
        }
        super.onStop();
    }

    /**
     * The loader is dismissed with the view, so it is not left attached after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (myLoader != null && myLoader.isShowing())
            myLoader.dismiss();
        super.onDestroyView();
    }

    /**
     * Keeps the screen on and bright, and turns it on, while the article is visible; the lock has
     * no timeout and is held until releaseWakeLock runs in onPause.
     */
    @SuppressLint({"WakelockTimeout", "InvalidWakeLockTag"})
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP
                    , "MyApp:WakeLockTag");
            if (!wakeLock.isHeld()) wakeLock.acquire();
        }
    }

    /**
     * Only a lock that is actually held is released, so calling this twice, or before acquire,
     * does nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }


    // opens links from the article in the in-app web activity
    private class NewsWebViewClient extends WebViewClient {

        /**
         * Every link navigation in either web view opens in WebActivity in news mode; returning
         * true stops the WebView from loading the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d("article", "URL Navigation: " + url);
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("loadWebUrl", "news");
            intent.putExtra("newsUrl", url);
            startActivity(intent);
            return true;

        }
    }

    // Custom Web Chrome client
    class myWebChromeClient extends WebChromeClient {


        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;
        /**
         * The view currently shown full screen, or null; it lets the client reject a second
         * full-screen request and ignore a hide when nothing is shown.
         */
        private View mCustomView;
        ShowFullScreenView showFullScreenViewListener;

        /**
         * The overload with a requested orientation is handled like the two-argument form, and the
         * requested value is not used.
         */
        @Override
        public void onShowCustomView(View paramView, int viewMode, CustomViewCallback callback) {
            onShowCustomView(paramView, callback);
        }

        @Override
        public void onShowCustomView(View paramView,
                                     CustomViewCallback viewCallback) {
            try {
                // The full-screen host comes from CoreSetup at the moment of the request.
                showFullScreenViewListener = Core.getInstance().getCoreSetup().getShowFullScreenViewListener();
                // if a view already exists then immediately terminate the new one
                if (mCustomView != null) {
                    viewCallback.onCustomViewHidden();
                    return;
                }

                mCustomView = paramView;
                // The article layout is hidden while the host shows the video view.
                ll_main_articleD.setVisibility(View.GONE);
                showFullScreenViewListener.showFullScreen(mCustomView);

                // Switching to landscape triggers onConfigurationChanged, whose landscape branch
                // rebinds the views and dismisses the loader.
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            try {
                // A hide with no full-screen view shown does nothing beyond the base call.
                if (mCustomView == null)
                    return;
                ll_main_articleD.setVisibility(View.VISIBLE);
                showFullScreenViewListener.hideFullScreen();
                mCustomView = null;
                // Back to portrait; onConfigurationChanged then clears the full-screen flag and
                // restores this client.
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                Log.d("mytag", "onHideCustomView EXC::: " + e);
            }
        }
    }

    // shows the full screen view on top of the activity's decor view
    private class MyChrome extends WebChromeClient {
        View fullscreen = null;

        @Override
        public void onHideCustomView() {
            Log.d("mytag", "onHideCustomView: ");
            fullscreen.setVisibility(View.GONE);
            detailWv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.d("mytag", "onShowCustomView: ");
            detailWv.setVisibility(View.GONE);
            if (fullscreen != null) {
                ((FrameLayout) requireActivity().getWindow().getDecorView()).removeView(fullscreen);
            }
            fullscreen = view;
            ((FrameLayout) requireActivity().getWindow().getDecorView()).addView(fullscreen,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            fullscreen.setVisibility(View.VISIBLE);
        }
    }

    // splits the article text into chunks and synthesizes them into the speech file
    protected class ComputeSpeechTextAsynchTask extends AsyncTask<Void, Void, List<String>> {

        /**
         * For example, 9000 characters become chunks of 3999, 3999 and 1002, each under the
         * engine's input limit from TextToSpeech.getMaxSpeechInputLength.
         */
        @Override
        protected List<String> doInBackground(Void... voids) {

            ttsContent = Html.fromHtml(title + subTitle + description).toString().trim();
            ttsList.clear();
            if (ttsContent.length() > 3999) {
                ttsList.addAll(Splitter.fixedLength(3999).splitToList(ttsContent));
            } else {
                ttsList.add(ttsContent);
            }
            Log.d("mytag", "doInBackground: TTS playing BG.....");
            return ttsList;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            // Runs only when the engine has started and a list exists; an empty list sets the
            // speaker icon and stops the engine.
            if (ttsWorks == true && textToSpeech != null && strings != null) {
                if (strings.size() > 0) {
                    for (int i = 0; i < strings.size(); i++) {
                        if (i == 0) {
                            // Each chunk is written to the path of fileToSynthesize, and statusTts
                            // keeps the status of the last call.
                            statusTts = textToSpeech.synthesizeToFile(strings.get(i), null, new File(fileToSynthesize.getAbsolutePath()), "tts_file.wav");
                            Log.d("mytag", "synthesize returns1 >= " + statusTts);
                            Log.d("mytag", "synthesize fileToSynthesize.getAbsolutePath()1 >= " + fileToSynthesize.getAbsolutePath());
                        } else if (i > 0) {
                            statusTts = textToSpeech.synthesizeToFile(strings.get(i), null, new File(fileToSynthesize.getAbsolutePath()), "tts_file.wav");
                            Log.d("mytag", "synthesize returns3 >= " + statusTts);
                            Log.d("mytag", "synthesize fileToSynthesize.getAbsolutePath()3 >= " + fileToSynthesize.getAbsolutePath());
                        }
                    }

                    textToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                        @Override
                        public void onUtteranceCompleted(String utteranceId) {
                            // Playback starts only if the last synthesis call reported SUCCESS.
                            if (statusTts == TextToSpeech.SUCCESS) {
                                Log.d("mytag", "callMediaPlayer: onUtteranceCompleted... ");
                                final Handler handler = new Handler();
                                // Waits ten seconds, then plays on the UI thread, but only while
                                // the fragment is still attached.
                                handler.postDelayed(() -> {
                                    if (isAdded()) {
                                        requireActivity().runOnUiThread(() -> callMediaPlayer());
                                    }
                                }, 10000);
                            }
                        }
                    });
                } else {
                    soundBtn.setImageResource(R.drawable.ic_speak_on);
                    textToSpeech.stop();
                }
            }
            super.onPostExecute(strings);
        }
    }
}
