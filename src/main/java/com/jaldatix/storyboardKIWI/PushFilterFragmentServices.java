package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

import com.ee.jaldatix.core.dto.magazine.MagazineFilterDto;

import java.util.ArrayList;

/**
 * The push filter: the categories whose push messages the user gets (issue 8 fills it).
 */
public class PushFilterFragmentServices extends Fragment {

    private ArrayList<MagazineFilterDto> categories;

    public PushFilterFragmentServices() {
    }

    public PushFilterFragmentServices(ArrayList<MagazineFilterDto> categories) {
        this.categories = categories;
    }
}
