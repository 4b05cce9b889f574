package com.jaldatix.storyboardKIWI.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * Log-in with a member code (issue 6 fills it).
 */
public class MemberCode_Dailog_fragment extends DialogFragment {
}
