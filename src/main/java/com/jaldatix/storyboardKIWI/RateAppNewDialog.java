package com.jaldatix.storyboardKIWI;

import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to rate the app (issue 8 fills it).
 */
public class RateAppNewDialog extends DialogFragment {
}
