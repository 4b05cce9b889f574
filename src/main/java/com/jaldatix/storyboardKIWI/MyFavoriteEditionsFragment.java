package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * The user's favourite editions (issue 8 fills it).
 */
public class MyFavoriteEditionsFragment extends Fragment {
}
