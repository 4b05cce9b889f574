package com.jaldatix.storyboardKIWI.fragments;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.dto.magazine.Voucher;

/**
 * Tells the user which editions a voucher gave (issue 6 fills it).
 */
public class Voucher_Positive_Dailog_fragment extends DialogFragment {

    private Voucher voucher;

    public Voucher_Positive_Dailog_fragment() {
    }

    public Voucher_Positive_Dailog_fragment(Voucher voucher) {
        this.voucher = voucher;
    }
}
