package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.KIWI.R;

import nl.jaldatix.SPLib;

/**
 * How Read opens an edition: its pages (PDF) or its articles as text. The choice is the reader's
 * setting "PDF", which holds the chosen mode's name; pages until one is chosen.
 */
public class ReadingModeFragment extends Fragment {

    private SPLib spLib;
    private View iv_pdf_display, iv_text_display;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reading_mode_layout, container, false);
        spLib = new SPLib(requireContext());
        iv_pdf_display = view.findViewById(R.id.iv_pdf_display);
        iv_text_display = view.findViewById(R.id.iv_text_display);
        view.findViewById(R.id.ll_pdf_display).setOnClickListener(v -> choose(R.string.reading_mode_pdf));
        view.findViewById(R.id.ll_text_display).setOnClickListener(v -> choose(R.string.reading_mode_text_display));
        showChoice();
        return view;
    }

    private void choose(int mode) {
        spLib.sharedpreferences.edit().putString("PDF", getString(mode)).apply();
        showChoice();
    }

    private void showChoice() {
        boolean text = spLib.getPref("PDF").equals(getString(R.string.reading_mode_text_display));
        iv_pdf_display.setVisibility(text ? View.INVISIBLE : View.VISIBLE);
        iv_text_display.setVisibility(text ? View.VISIBLE : View.INVISIBLE);
    }
}
