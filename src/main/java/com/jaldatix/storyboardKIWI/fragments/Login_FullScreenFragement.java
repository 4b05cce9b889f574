package com.jaldatix.storyboardKIWI.fragments;

import androidx.fragment.app.Fragment;

/**
 * The account of the logged-in user, with log-out (issue 7 fills it).
 */
public class Login_FullScreenFragement extends Fragment {
}
