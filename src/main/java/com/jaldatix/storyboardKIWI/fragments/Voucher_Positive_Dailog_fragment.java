/*
 * Builds an alert with the voucher description text, followed by one line for each edition title
 * in the voucher.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.dto.magazine.DataItemsVoucher;
import com.ee.jaldatix.core.dto.magazine.Voucher;
import com.example.KIWI.R;

/**
 * Tells the user which editions a voucher gave.
 */
public class Voucher_Positive_Dailog_fragment extends DialogFragment {

    private Voucher voucher;

    /**
     * Used when the framework recreates the dialog; voucher is then null and only the description
     * is shown.
     */
    public Voucher_Positive_Dailog_fragment() {
    }

    public Voucher_Positive_Dailog_fragment(Voucher voucher) {
        this.voucher = voucher;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder message = new StringBuilder(getString(R.string.voucher_positive_dialog_text_description));
        // A null voucher or null item list leaves just the description.
        if (voucher != null && voucher.dataItems != null)
            for (DataItemsVoucher item : voucher.dataItems)
                message.append("\n").append(item.Title);
        // The OK button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.voucher_positive_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
