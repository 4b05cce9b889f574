package com.ee.jaldatix.core.fragments;

import androidx.fragment.app.Fragment;

/**
 * The screen of a bottom tab that the app's setup gives no screen of its own.
 */
public class TabFragment extends Fragment {
}
