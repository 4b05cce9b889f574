/*
 * Takes a trimmed voucher code, checks that it is not empty and that the device is online, then
 * sends it URL-encoded together with the store's main key. A positive answer closes the dialog
 * when the fragment is shown as one and hands the Voucher to the listener. Any other answer shows
 * code_not_accepted and leaves the input in place for another try.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.dto.magazine.Magazine;
import com.ee.jaldatix.core.dto.magazine.Voucher;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.example.KIWI.R;

import java.net.URLEncoder;

/**
 * Claims an edition with a voucher code at the server; the listener gets the server's answer when it
 * accepts the code. Shown as a dialog, or in the account menu's container.
 */
public class Voucher_Dailog_fragment extends DialogFragment {

    /**
     * Implemented by the screen that reacts to an accepted voucher, for example by showing what it
     * gave.
     */
    public interface VoucherPositiveClaimListner {
        void OnPositiveButtonClicked(Voucher voucher);
    }

    /**
     * Optional; without a listener, an accepted voucher only closes the dialog.
     */
    private VoucherPositiveClaimListner listener;

    public void setOnVoucherPositiveClaimListner(VoucherPositiveClaimListner listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voucher_dialog_fragment, container, false);
        EditText code = view.findViewById(R.id.code);
        // Trimming makes a code made only of spaces count as empty.
        view.findViewById(R.id.OkButton).setOnClickListener(v -> claim(code.getText().toString().trim()));
        return view;
    }

    private void claim(String code) {
        if (code.isEmpty()) {
            CommonUtility.showToast(requireActivity(), getString(R.string.str_empty_code_error));
            return;
        }
        if (!InternetUtility.isInternetAvailable(requireActivity())) {
            CommonUtility.showToast(requireActivity(), getString(R.string.no_internet_message));
            return;
        }
        String url;
        try {
            // Java requires every platform to support UTF-8, so the catch branch does not run in
            // practice; spaces in the code are sent as "+".
            url = CoreApiConstants.getClaimVoucherURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), requireActivity(), URLEncoder.encode(code, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        Magazine.startLoadingVouchers(url, voucher -> {
            // The answer arrives later; a detached fragment can no longer reach its activity or
            // listener.
            if (!isAdded())
                return;
            if (voucher != null && voucher.isVaucherIsPositive()) {
                // getShowsDialog is false when the fragment sits in a container; there is no
                // dialog to dismiss then, so it stays on screen.
                if (getShowsDialog())
                    dismiss();
                if (listener != null)
                    listener.OnPositiveButtonClicked(voucher);
            } else
                CommonUtility.showToast(requireActivity(), getString(R.string.code_not_accepted));
        });
    }
}
