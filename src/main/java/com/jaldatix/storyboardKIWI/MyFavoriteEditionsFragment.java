/*
 * Shows the stored favourite editions in a two-column grid through EditionsAdapter. The list is
 * read once when the view is created, so changes made elsewhere appear only when the view is
 * rebuilt.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.adapters.EditionsAdapter;

import java.util.List;

/**
 * The user's favourite editions, as the hearts of the edition screens left them; an edition opens
 * its detail.
 */
public class MyFavoriteEditionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_favorite_editions_layout, container, false);
        List<MagazineDetailDto> favorites = FileUtility.getFavoriteMagazineList(requireActivity());
        RecyclerView list = view.findViewById(R.id.rv_my_favorite_editions);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // With null or no favourites no adapter is set, which leaves the grid empty, and the
        // empty-state text is shown instead.
        if (favorites == null || favorites.isEmpty())
            view.findViewById(R.id.tv_no_fav_editions).setVisibility(View.VISIBLE);
        else
            list.setAdapter(new EditionsAdapter(requireActivity(), favorites));
        return view;
    }
}
