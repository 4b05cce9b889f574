/*
 * Lets the user pick one of three delete-download options and stores the option's enum name as a
 * string in SPLib's preferences. getSetting reads the value back, both for this screen and for
 * MyDownloadsFragments. Tapping a row stores that row's option, then redraws the three check marks
 * from the stored value rather than from the tap.
 */
package com.jaldatix.storyboardKIWI;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants.DeleteDownloadOptions;

import nl.jaldatix.SPLib;

/**
 * When downloaded editions are deleted: never, a week or a month after their download. The choice is
 * kept in the reader's settings; KIWIConstants.deleteDownloadsSetting is the app's default.
 */
public class DeleteDownloadsFragment extends Fragment {

    /**
     * Key in SPLib's preferences; the stored value is an enum constant's name, for example
     * "After_ONE_WEEK".
     */
    private static final String DELETE_DOWNLOADS = "delete_downloads";

    private View iv_never, iv_week, iv_month;

    /** The chosen option. */
    public static DeleteDownloadOptions getSetting(Context context) {
        // valueOf needs an exact constant name, so both the stored string and the default must
        // spell one; any other string throws IllegalArgumentException.
        return DeleteDownloadOptions.valueOf(new SPLib(context).sharedpreferences.getString(DELETE_DOWNLOADS, KIWIConstants.deleteDownloadsSetting));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_delete_downloads, container, false);
        iv_never = view.findViewById(R.id.iv_never);
        iv_week = view.findViewById(R.id.iv_week);
        iv_month = view.findViewById(R.id.iv_month);
        view.findViewById(R.id.ll_never).setOnClickListener(v -> choose(DeleteDownloadOptions.NEVER));
        view.findViewById(R.id.ll_week).setOnClickListener(v -> choose(DeleteDownloadOptions.After_ONE_WEEK));
        view.findViewById(R.id.ll_month).setOnClickListener(v -> choose(DeleteDownloadOptions.AFTER_ONE_MONTH));
        showChoice();
        return view;
    }

    private void choose(DeleteDownloadOptions option) {
        // apply updates the in-memory value at once, so the showChoice call right after it reads
        // the new choice.
        new SPLib(requireContext()).sharedpreferences.edit().putString(DELETE_DOWNLOADS, option.name()).apply();
        showChoice();
    }

    private void showChoice() {
        DeleteDownloadOptions option = getSetting(requireContext());
        // INVISIBLE rather than GONE keeps each row's layout from shifting as the mark moves
        // between rows.
        iv_never.setVisibility(option == DeleteDownloadOptions.NEVER ? View.VISIBLE : View.INVISIBLE);
        iv_week.setVisibility(option == DeleteDownloadOptions.After_ONE_WEEK ? View.VISIBLE : View.INVISIBLE);
        iv_month.setVisibility(option == DeleteDownloadOptions.AFTER_ONE_MONTH ? View.VISIBLE : View.INVISIBLE);
    }
}
