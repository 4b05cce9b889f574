/*
 * Shows the newest edition of a magazine either as a full-screen cover image or as a two-column
 * grid of all editions, and opens the article list for the first edition when its button is
 * tapped. onCreateView decides which view is visible. getAllEditionList then reads the cached
 * store list or downloads it, and loadMagazines uses the first store to fetch the editions. The
 * editions callback fills all_magazines, which the button's click handler reads later, so a tap
 * before loading finishes passes no magazine. The loading dialog is kept in a field so that the
 * callback and the error paths can dismiss it.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.article.Article;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.dto.store.Store;
import com.ee.jaldatix.core.dto.store.StoreDto;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;
import com.jaldatix.storyboardKIWI.adapters.EditionsAdapter;
import com.jaldatix.storyboardKIWI.utility.CommonUtilityKIWI;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.SPLib;

public class NewFullEditionViewFragment extends Fragment {
    View rootView;

    RelativeLayout rl_fullscreen_view;
    ImageView iv_full_editionview_image;
    RecyclerView  rv_all_editions_list;
    Button btn_read_full_edition;
    /**
     * Starts empty and is replaced, not filled, by the list the editions callback delivers, which
     * may be null; this is why the click handler checks for null and size before reading it.
     */
    List<MagazineDetailDto> all_magazines = new ArrayList<>();
    /**
     * Font asset paths: index 0 is the regular font and index 1, when present, is the bold one.
     */
    private String[] fontsListCore = CoreConstant.ArticleListFontsCore;

    EditionsAdapter adapter;
    boolean isFullScreen;
    /**
     * Static, so it outlives fragment recreation and is shared by every instance in the process;
     * it is false only until the first onCreateView runs its else branch.
     */
    static boolean isFirstTime;
    SPLib spLib;
    private List<StoreDto> stores;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_full_edition_view_fragment, container, false);
        iv_full_editionview_image = rootView.findViewById(R.id.iv_full_editionview_image);
        btn_read_full_edition = rootView.findViewById(R.id.btn_read_full_edition);
        rl_fullscreen_view = rootView.findViewById(R.id.rl_fullscreen_view);
        rv_all_editions_list = rootView.findViewById(R.id.rv_all_editions_list);
        // Two columns in the editions grid.
        rv_all_editions_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        spLib=new SPLib(getActivity());
        try {

            if (getArguments() != null) {
                isFullScreen = getArguments().getBoolean("isFullScreen");

            }
            Log.d("mytag", "onCreateView: isFirstTime::"+isFirstTime);
            // Worked case: the first creation finds isFirstTime false and shows the full-screen
            // cover; a later creation without isFullScreen true shows the grid instead, and
            // passing isFullScreen true always shows the cover.
            if(isFirstTime&&!isFullScreen)
            {
                rv_all_editions_list.setVisibility(View.VISIBLE);
                rl_fullscreen_view.setVisibility(View.GONE);
            }
            else {
                showFullScreenView();
                isFirstTime=true;
                spLib.sharedpreferences.edit().putBoolean("is_first_time",true).commit();
            }
            // Runs after the visibility choice because the editions callback makes the grid
            // visible only when the full-screen layout is not.
            getAllEditionList();

            if(CoreConstant.FontChangeCore)
            {
                // With one font only the regular face is applied; with two or more, index 1 is
                // used as bold.
                if(fontsListCore.length>0) {
                    if (fontsListCore.length == 1) {//Only a regular font
                        textRegular(btn_read_full_edition);
                    } else { //Bold font available
                        textBold(btn_read_full_edition);

                    }
                }
            }
        } catch (Exception e) {
            Log.d("mytag", "NewFullEditionView: EXC:: "+e);
        }
        btn_read_full_edition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CoreConstant.showArticleListView1) {

                    try {
                        EditionArticleListFragment fragment = new EditionArticleListFragment();
                        Bundle bundle = new Bundle();
                        // Only the element at index 0, the default edition, is put in the bundle
                        // under MagObj; with no editions loaded the article list fragment gets an
                        // empty bundle.
                        if (all_magazines != null && all_magazines.size() > 0) {
                            for (int i = 0; i < all_magazines.size(); i++) {
                                if (i == 0)

                                    bundle.putSerializable("MagObj", all_magazines.get(i));//Passing Default Position

                            }
                        }

                        fragment.setArguments(bundle);
                        // Replaces this fragment in the activity's content container without a
                        // transition animation.
                        CommonUtilityKIWI.replaceFragmentsNoAnimation(getActivity(), fragment, CoreKIWIActivity.getkiwicontent_layout());

                    } catch (Exception e) {
                        Log.d("mytag", "onClick: EXC::" + e);
                    }
                }
        }});

        return rootView;
    }
   private void showFullScreenView()
   {
       rl_fullscreen_view.setVisibility(View.VISIBLE);
       rv_all_editions_list.setVisibility(View.GONE);
   }
    private void hideFullScreenView()
    {
        rl_fullscreen_view.setVisibility(View.VISIBLE);
        rv_all_editions_list.setVisibility(View.GONE);


    }


        private void getAllEditionList(){
            try {

                // Uses the cached store list first; the list is fetched from the server only when
                // nothing is cached.
                stores= FileUtility.getStores(this.getActivity());
                if(all_magazines!=null)
                    all_magazines.clear();
                if(stores==null) {
                    Log.d("mytag", "getAllEditionsList: StoreKey::"+ Core.getInstance().getCoreSetup().getVariableStoreMainKey());

                    Log.d("mytag", "getAllEditionsList: Stores URL::"+ CoreApiConstants.getVariableStoresURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey()));
                    // The download runs on its own thread; loadMagazines is reached only when the
                    // server returns a non-empty list, and that list is also written to the cache
                    // so the next call skips the request.
                    Store.startLoadingStoresInThread(CoreApiConstants.getVariableStoresURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey()), new Store.OnStoreLoadedListener() {

                        /**
                         * Online get Available magazines
                         *
                         * @param datasourceStores Store object from server
                         */
                        @Override
                        public void onStoreLoaded(final List<StoreDto> datasourceStores) {
                            // Check for error
                            if (datasourceStores != null) {
                                try {
                                    Log.d("mytag", "onStoreLoaded: " + datasourceStores.size());

                                    stores=datasourceStores;
                                    if(datasourceStores.size()>0){
                                        FileUtility.writeStores(getActivity(),datasourceStores);
                                        loadMagazines();
                                    }


                                } catch (Exception e) {
                                    Log.d("mytag", "onStoreLoaded: EXC::" + e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                else {
                    // A cached list that exists but is empty still reaches loadMagazines, where
                    // reading its first store throws and the inner catch dismisses the loader.
                    loadMagazines();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "getAllEditionsList: Exc:"+e);
            }

    }
    private Dialog myLoader;
    private void loadMagazines() {
        try {
            Log.d("mytag", "loadMagazines: stores:: "+stores.size());
            // The dialog is shown before the request and can be dismissed by a touch outside it.
            myLoader = ReaderConstants.showDialog(getActivity());
            myLoader.show();
            myLoader.setCanceledOnTouchOutside(true);
            try {
                    String magazineUrl = CoreApiConstants.getMagazines(stores.get(0).storeKey);
                    // Stores the first store's key globally; APIUtilityReader reads this value
                    // when it reports an article as read.
                    ReaderConstants.variableStoreMainKey=stores.get(0).storeKey;
                    Log.d("mytag", "loadMagazines: magazineUrl "+magazineUrl);

                Article.startLoadingArticles_returnThread(magazineUrl, 0, new Article.OnmagazineloadedExtended() {

                    /**
                     * On magazines loaded
                     *
                     * @param list List of the loaded magazines
                     */
                    @Override
                    public void Onmagazineloaded(final List<MagazineDetailDto> list, int positiontoLoad) {
                        try {
                            if(myLoader!=null)
                                myLoader.dismiss();
                            // Replaces the list object, so the earlier clear in getAllEditionList
                            // emptied only the previous list.
                            all_magazines=list;
                            if (all_magazines != null && all_magazines.size() > 0) {

                                // The first edition supplies the cover image for the full-screen
                                // layout.
                                setSingleEditionFullScreenLayout(all_magazines.get(0));
                                // The grid is hidden while its adapter is swapped and shown again
                                // only if the full-screen layout is not visible, which keeps the
                                // choice made in onCreateView.
                                rv_all_editions_list.setVisibility(View.GONE);
                                EditionsAdapter adapter = new EditionsAdapter(getActivity(),  all_magazines );
                                rv_all_editions_list.setAdapter(adapter);
                                if (rl_fullscreen_view.getVisibility() != View.VISIBLE)
                                    rv_all_editions_list.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            Log.d("mytag", "Onmagazineloaded: EXC::" + e);
                        }
                    }

                });
            } catch (Exception e) {
                Log.d("mytag", "loadMagazines: EXC1: "+e);
                if(myLoader!=null)
                    myLoader.dismiss();
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "loadMagazines: EX:"+e);
            if(myLoader!=null)
                myLoader.dismiss();
        }
    }

    private void setSingleEditionFullScreenLayout(MagazineDetailDto edition) {
        try {
            // Picasso loads the thumbnail into the image view asynchronously; any exception from
            // building the request is swallowed.
            Picasso.get().load(edition.thumbnail).into(iv_full_editionview_image);
        } catch (Exception e) {
        }


    }


    private void textBold(TextView text) {
        // Index 1 exists only when the font list has two or more entries, which onCreateView
        // checks before calling this.
        text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontsListCore[1]));
    }

    private void textRegular(TextView text) {
        text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontsListCore[0]));
    }


}
