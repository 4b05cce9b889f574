package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * The reading mode: an edition's pages (PDF) or its articles as text (issue 8 fills it).
 */
public class ReadingModeFragment extends Fragment {
}
