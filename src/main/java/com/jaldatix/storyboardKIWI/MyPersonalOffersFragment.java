package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * The user's personal offers (issue 8 fills it).
 */
public class MyPersonalOffersFragment extends Fragment {
}
