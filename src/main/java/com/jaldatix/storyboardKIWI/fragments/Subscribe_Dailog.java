package com.jaldatix.storyboardKIWI.fragments;

import androidx.fragment.app.DialogFragment;

/**
 * The store's subscriptions, to subscribe (issue 6 fills it).
 */
public class Subscribe_Dailog extends DialogFragment {
}
