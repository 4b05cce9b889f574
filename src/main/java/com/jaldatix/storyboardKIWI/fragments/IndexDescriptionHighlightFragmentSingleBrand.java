/*
 * Shows one magazine's index, description and highlight views in a dialog, with the magazine id,
 * description HTML, detail object and starting tab taken from the fragment arguments. Choosing the
 * index tab asks Article to load the content list. The load callback writes that list to storage,
 * then calls the ContentWriteListener that the fragment registers as itself, which reads the list
 * back and builds one row per entry. A row opens the magazine at its page only if the magazine's
 * id is in the downloaded list read once during setup; otherwise it shows a not-downloaded alert.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.article.MagazineDetailcontentDto;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.interfaces.ContentWriteListener;
import com.jaldatix.storyboardKIWI.utility.CommonUtilityKIWI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nl.jaldatix.SPLib;

/**
 * Acts as both the Article load callback and its own ContentWriteListener, so a load always ends
 * in a rebuild of the index rows.
 */
public class IndexDescriptionHighlightFragmentSingleBrand extends DialogFragment implements Article.Onmagazinecontentloaded, ContentWriteListener {

    View rootView;
    TextView tv_index,tv_description,tv_highlight,tv_idhtitle,tv_index_text;
    TextView tv_desc_text;
    LinearLayout ll_highlight_layout,ll_index,ll_index_desc_highlight;
    NestedScrollView nl_desc_layout,nl_index_layout;
    /**
     * Holds the most recent non-null list from the load callback; the index rows are built from
     * the stored copy instead.
     */
    List<MagazineDetailcontentDto> magazineContentList;
    MagazineDetailDto magazineDetailObj;
    private long magId;
    /**
     * Selects the starting tab ("index", "desc" or "highlight", matched ignoring case) and changes
     * how many back steps the close icons take.
     */
    String screenFlag;
    SPLib spLib;
    String description;
    /**
     * Never null after initUI, because a null result from storage is replaced with an empty list.
     */
    private List<MagazineDetailDto> previouslyDownloadedMagazines;
    RelativeLayout rl_idh;
    ImageView iv_close_idh1,iv_close_idh2;

    boolean isFromMDetail =false;
    /**
     * Font rules used below: with an empty fontsList nothing changes, with one entry fontsList[0]
     * is the regular face, and with two or more fontsList[1] is used as the bold face.
     */
    boolean fontChangeManual=KIWIConstants.FontChangeCore;
    String[] fontsList = KIWIConstants.FontsListCore;

    /**
     * Set to this fragment in initUI; the load callback dereferences it, so it must be set before
     * any load is started.
     */
    private ContentWriteListener contentWriteListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A missing window would fail here, before the dialog is shown.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The dialog closes only through the close icons or back navigation.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.index_desc_highlight_layout, container, false);
        initUI(rootView);
        Log.i("mytag", "onCreateView:: IndexDescriptionHighlightFragmentSingleBrand");

        iv_close_idh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In highlight mode the back action is run twice, so two steps are undone instead
                // of one.
                if (screenFlag.equalsIgnoreCase("highlight")) {
                    requireActivity().onBackPressed();
                    requireActivity().onBackPressed();
                }else {
                    requireActivity().onBackPressed();

                }
            }
        });

        // Same back behaviour as the first close icon; which of the two icons is visible depends
        // on the tab-bar setting below.
        iv_close_idh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (screenFlag.equalsIgnoreCase("highlight")) {
                    requireActivity().onBackPressed();
                    requireActivity().onBackPressed();
                }else {
                    requireActivity().onBackPressed();

                }
            }
        });
        return rootView;
    }

    private void initUI(View view) {

        //index, description and highlight tabs
        tv_index = view.findViewById(R.id.tv_index);
        tv_description = view.findViewById(R.id.tv_description);
        tv_highlight = view.findViewById(R.id.tv_highlight);
        tv_idhtitle = view.findViewById(R.id.tv_idhtitle);

        tv_index_text = view.findViewById(R.id.tv_index_text);
        ll_index_desc_highlight = view.findViewById(R.id.ll_index_desc_highlight);
        tv_desc_text = view.findViewById(R.id.tv_desc_text);
        nl_desc_layout = view.findViewById(R.id.nl_desc_layout);
        nl_index_layout = view.findViewById(R.id.nl_index_layout);

        ll_index = view.findViewById(R.id.ll_index);
        ll_highlight_layout = view.findViewById(R.id.ll_highlight_layout);
        rl_idh = view.findViewById(R.id.rl_idh);
        iv_close_idh1 = view.findViewById(R.id.iv_close_idh1);
        iv_close_idh2 = view.findViewById(R.id.iv_close_idh2);
        // Preferences are read later to choose the reading mode when an index row is tapped.
        spLib=new SPLib(getActivity());
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Without arguments, magId stays 0 and screenFlag, description and magazineDetailObj
            // stay null.
            magId = bundle.getLong("MagId");
            screenFlag = bundle.getString("screenFlag");
            description = bundle.getString("DESC");

            Log.i("mytag", "DescriptionDetails::" + description);
            magazineDetailObj = (MagazineDetailDto) bundle.getSerializable("MagazineObj");
            Log.d("mytag", "initUI: magId:" + magId);
            Log.d("mytag", "initUI: description:" + description);
            Log.d("mytag", "initUI: screenFlag:" + screenFlag);
            if (magazineDetailObj != null) {
                Log.d("mytag", "initUI: magazineDetailObj:" + magazineDetailObj.id);
                Log.d("mytag", "initUI: magazineDetailObj:" + magazineDetailObj.description);
            } else {
                Log.d("mytag", "initUI: magazineDetailObj: NULL");
            }

        }
        //this fragment listens for written content itself
        setTheListener(this);

        // Loaded once here, so a magazine downloaded while the dialog is open still counts as not
        // downloaded.
        updatePreviouslyDownloadedMagazines();

        //set desc text to view
        tv_desc_text.setText(Html.fromHtml(description));
        //font change logic
        if (fontChangeManual) {
            // Example: fontsList of one asset gives every label the regular face; a list of two
            // gives every label the face at index 1.
            if (fontsList.length > 0) {
                if (fontsList.length == 1) {
                    //only normal font
                    textRegular(tv_index);
                    textRegular(tv_description);
                    textRegular(tv_highlight);
                    textRegular(tv_idhtitle);
                    textRegular(tv_index_text);

                } else {
                    //load bold font
                    textBold(tv_index);
                    textBold(tv_description);
                    textBold(tv_highlight);
                    textBold(tv_idhtitle);
                    textBold(tv_index_text);
                }
            }
        }

        tv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("mytag", "Click On tv_index Button");
                Log.d("mytag", "initUI: startLoadingmagazine_contentlistThread " + CoreApiConstants.getarticlelist(magId));
                // Each tab handler sets the title, shows one content area and hides the others;
                // the three areas are mutually exclusive.
                tv_idhtitle.setText(getResources().getString(R.string.sb_index_title));
                nl_desc_layout.setVisibility(View.GONE);
                nl_index_layout.setVisibility(View.VISIBLE);
                ll_highlight_layout.setVisibility(View.GONE);

                // The result comes back through Onmagazinecontentloaded, which saves it and then
                // rebuilds the rows in ll_index.
                Article.startLoadingmagazine_contentlist(CoreApiConstants.getarticlelist(magId), IndexDescriptionHighlightFragmentSingleBrand.this, magId);

            }
        });

        tv_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("mytag", "Click On tv_description Button");
                tv_idhtitle.setText(getResources().getString(R.string.desc));
                nl_desc_layout.setVisibility(View.VISIBLE);
                nl_index_layout.setVisibility(View.GONE);
                ll_highlight_layout.setVisibility(View.GONE);


            }
        });

        tv_highlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("mytag", "Click On tv_highlight Button");
                tv_idhtitle.setText(getResources().getString(R.string.highlight));
                nl_desc_layout.setVisibility(View.GONE);
                // With highlight add/remove enabled, the highlight tab shows the same list as the
                // index tab and starts the same content load.
                if(KIWIConstants.addAndRemoveHighlight) {
                    nl_index_layout.setVisibility(View.VISIBLE);
                    ll_highlight_layout.setVisibility(View.GONE);
                    Article.startLoadingmagazine_contentlist(CoreApiConstants.getarticlelist(magId),IndexDescriptionHighlightFragmentSingleBrand.this,magId);
                } else {
                    nl_index_layout.setVisibility(View.GONE);
                    ll_highlight_layout.setVisibility(View.VISIBLE);
                    openHighlightDetail();
                }
            }
        });

        // performClick runs the matching tab handler, so the first view is set up exactly as a
        // user tap would set it up; other values leave the layout's default visibility.
        if (screenFlag.equalsIgnoreCase("index")) {
            tv_index.performClick();
        } else if (screenFlag.equalsIgnoreCase("desc")) {
            tv_description.performClick();
        } else if (screenFlag.equalsIgnoreCase("highlight")) {
            tv_highlight.performClick();
        }
        // Either the tab bar with the first close icon is shown, or the tab bar is hidden and the
        // second close icon stands in for it.
        if(KIWIConstants.showIndexDescHighlightTabs){
            rl_idh.setVisibility(View.VISIBLE);
            iv_close_idh2.setVisibility(View.GONE);
        } else {
            rl_idh.setVisibility(View.GONE);
            iv_close_idh2.setVisibility(View.VISIBLE);
        }

        // When set, this overrides the tab setting above and always hides the tab bar.
        if(isFromMDetail){
            rl_idh.setVisibility(View.GONE);
            iv_close_idh2.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Exceptions from the lookup are caught and logged, so the highlight tab never crashes the
     * dialog.
     */
    private void openHighlightDetail() {
        try {
            Log.d("mytag", "Edition Clicked: ");
            getActivity().getSupportFragmentManager().findFragmentById(R.id.ll_highlight_layout);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "onClick: Index Highlight Edition click EXC:" + e);


        }
    }

    private void setContentData() {
        Log.d("mytag", "setContentData: ");
        try {
            // Reads back the list that Onmagazinecontentloaded just wrote for this magId, not the
            // list passed to the callback.
            List<MagazineDetailcontentDto> contentList = FileUtility.getmagazinecontent(getActivity(),magId);
            // A null or empty list leaves the existing rows and the tab visibility unchanged.
            if (contentList != null && contentList.size() > 0) {
                tv_index.setVisibility(View.VISIBLE);
                Log.d("mytag", "setContentData content_list:"+contentList.size());
                // Clearing first keeps repeated loads, such as tapping the index tab twice, from
                // adding duplicate rows.
                ll_index.removeAllViews();
                for (int i = 0; i < contentList.size(); i++) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.sb_content_list_item, null);

                    TextView tv_pageno = v.findViewById(R.id.tv_pageno);
                    TextView tv_content_text = v.findViewById(R.id.tv_content_text);

                    // Page numbers are shown plus one: an entry with pagenumber 0 is labelled with
                    // the page text followed by 1, while the tag keeps the raw 0 for opening.
                    tv_pageno.setText(getResources().getString(R.string.index_page_text)+" "+(contentList.get(i).pagenumber+1));
                    tv_content_text.setText(contentList.get(i).title);
                    // The tag carries the raw page number into the click handler, which casts it
                    // back to int.
                    tv_content_text.setTag(contentList.get(i).pagenumber);
                    //font change logic
                    if(fontChangeManual) {
                        if(fontsList.length > 0) {
                            if (fontsList.length == 1) {
                                //only normal font
                                textRegular(tv_pageno);
                                textRegular(tv_content_text);

                            } else {
                                //load bold font
                                textBold(tv_pageno);
                                textBold(tv_content_text);

                            }
                        }
                    }

                    tv_content_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("mytag", "setContentData: Index item Clicked..");
                            int page = (int) v.getTag();
                            // Two checks must pass to open: the downloaded list is non-empty and
                            // it contains this magazine's id; either failure shows the same alert.
                            if (previouslyDownloadedMagazines.size() > 0) {
                                if (isMagazineDownloaded(magazineDetailObj)) {
                                    // When all services and settings are off, the reading-mode
                                    // preference is ignored and the page view is always used.
                                    if (KIWIConstants.showAllServicesAndSetting) {
                                        // Reading mode comes from the "PDF" preference: the PDF
                                        // value or any unknown value opens the page view, and the
                                        // text display value opens the article view.
                                        if (spLib.getPref("PDF").equals(getResources().getString(R.string.reading_mode_pdf))) {
                                            Log.e("mytag", "setContentData Page NO: " + String.valueOf(page));
                                            CommonUtility.openMagazine(getActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), String.valueOf(page));
                                        } else if (spLib.getPref("PDF").equals(getResources().getString(R.string.reading_mode_text_display))) {
                                            Log.e("mytag", "setContentData Page NO: " + page);
                                            // Example: tapping a row tagged 4 in text display mode
                                            // opens the article view with page "4" and an empty
                                            // final argument.
                                            CommonUtility.openArticle(getActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), String.valueOf(page),"");
                                        } else {
                                            CommonUtility.openMagazine(getActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), String.valueOf(page));
                                        }
                                    } else {
                                        Log.e("content_list", "onClick: " + String.valueOf(page));
                                        CommonUtility.openMagazine(getActivity(), magazineDetailObj.id, CoreConstant.getMagazineFolder(), String.valueOf(page));
                                    }
                                } else {
                                    CommonUtilityKIWI.showNotDownloadedAlert(getActivity());
                                    Log.d("mytag", "onClick: Magazine is not Downloaded..");
                                }
                            } else {
                                CommonUtilityKIWI.showNotDownloadedAlert(getActivity());
                                Log.d("mytag", "onClick: Downloaded list 0");
                            }

                        }
                    });
                    ll_index.addView(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Log.d("mytag", "setContentData: EXC: "+e);
        }

    }


    @Override
    public void Onmagazinecontentloaded(List<MagazineDetailcontentDto> list, long magId) {

        Log.d("mytag", "Onmagazinecontentloaded: ");
        // A null list is ignored, so nothing is written and the rows are not rebuilt.
        if (list != null){
            if(magazineContentList==null){
                magazineContentList = new ArrayList<>();
            }
            magazineContentList = list;
            Log.e("mytag", " Onmagazinecontentloaded: "+magazineContentList.size() );
            // The write must finish before contentWritten, because setContentData reads the list
            // back from storage.
            FileUtility.writemagazinecontent(getActivity(), list, magId);

            contentWriteListener.contentWritten();

        }

    }

    /**
     * interface listener setter
     *
     * @param listener listener notified after the content is written
     */
    public void setTheListener(ContentWriteListener listener)
    {
        contentWriteListener = listener;
    }

    @Override
    public void contentWritten() {
        Log.d("mytag", "contentWritten:.. setContentData");
        setContentData();
    }


    /**
     * reloads the list of downloaded magazines {@link MagazineDetailDto}
     */
    private void updatePreviouslyDownloadedMagazines() {
        // Reads through the Core activity context instead of this fragment's activity.
        List<MagazineDetailDto> tempdownloadedmagazinelist = FileUtility.getDownloadedMagazineList(Core.getInstance().getCoreSetup().getActivityContext());
        if (tempdownloadedmagazinelist ==null) {
            previouslyDownloadedMagazines = new ArrayList<>();
        } else {
            previouslyDownloadedMagazines = tempdownloadedmagazinelist;
        }
        Log.d("mytag", "updatePreviouslyDownloadedMagazines:: "+previouslyDownloadedMagazines.size());
    }

    /**
     * this will check magazine is Downloaded or Not
     * @param magazineDetailObj {@link MagazineDetailDto} Magazine details object
     * @return {@code true} return true when Magazine is already Downloaded in your device
     */
    public boolean isMagazineDownloaded(MagazineDetailDto magazineDetailObj) {
        // Returns on the first matching id, for example true for id 12 when the stored list holds
        // ids 7 and 12, and false when the list is empty.
        if(previouslyDownloadedMagazines!=null && previouslyDownloadedMagazines.size()>0) {
            for (MagazineDetailDto magazineDetail : previouslyDownloadedMagazines
            ) {
                // Only ids are compared, so a null magazineDetailObj would fail here once the list
                // is non-empty.
                if (magazineDetailObj.id == magazineDetail.id) {
                    return true;
                }
            }
        }
        return false;
    }

    private void textRegular(TextView textView) {
        // A new Typeface is created from assets on every call, once for each label or row styled.
        Typeface fontNormal = Typeface.createFromAsset(getContext().getAssets(), fontsList[0]);
        textView.setTypeface(fontNormal);
    }

    private void textBold(TextView textView) {
        // Needs at least two entries in fontsList; the callers only use it when the length is
        // above one.
        Typeface fontBold = Typeface.createFromAsset(getContext().getAssets(), fontsList[1]);
        textView.setTypeface(fontBold);
    }

}
