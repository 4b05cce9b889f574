package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * The user's favourite articles (issue 8 fills it).
 */
public class MyFavoriteArticlesFragment extends Fragment {
}
