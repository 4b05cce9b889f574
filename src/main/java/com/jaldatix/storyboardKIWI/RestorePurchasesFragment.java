package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * Restores the Play purchases of this device (issue 6 fills it).
 */
public class RestorePurchasesFragment extends Fragment {
}
