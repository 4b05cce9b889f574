package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.Fragment;

/**
 * When downloaded editions are deleted: never, after a week or after a month (issue 8 fills it).
 */
public class DeleteDownloadsFragment extends Fragment {
}
