package com.jaldatix.storyboardKIWI.fragments;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.dto.magazine.Voucher;

/**
 * Claims an edition with a voucher code; the listener gets the server's answer (issue 6 fills it).
 */
public class Voucher_Dailog_fragment extends DialogFragment {

    public interface VoucherPositiveClaimListner {
        void OnPositiveButtonClicked(Voucher voucher);
    }

    private VoucherPositiveClaimListner listener;

    public void setOnVoucherPositiveClaimListner(VoucherPositiveClaimListner listener) {
        this.listener = listener;
    }
}
