package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * The frequently asked questions of the store (issue 8 fills it).
 */
public class FAQFragmentServices extends Fragment {
}
