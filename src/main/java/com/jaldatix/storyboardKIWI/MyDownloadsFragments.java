package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * The editions downloaded on this device, to open or delete (issue 8 fills it).
 */
public class MyDownloadsFragments extends Fragment {
}
