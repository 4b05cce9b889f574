package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * The terms of service and the privacy policy (issue 8 fills it).
 */
public class TermsOfServiceFragment extends Fragment {
}
