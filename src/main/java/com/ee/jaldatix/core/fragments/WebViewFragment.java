package com.ee.jaldatix.core.fragments;

import androidx.fragment.app.Fragment;

/**
 * A web page, or the HTML of the contact page, inside a screen (issue 8 fills it).
 */
public class WebViewFragment extends Fragment {
}
