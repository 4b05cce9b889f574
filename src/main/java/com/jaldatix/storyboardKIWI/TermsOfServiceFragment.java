/*
 * Builds a screen with a terms-of-use link and a privacy-policy link, each shown or hidden by a
 * flag in KIWIConstants. Tapping a link swaps this fragment, in its own container, for a
 * WebViewFragment. That fragment's URL comes from CoreApiConstants.getDynamicSetupPage, called
 * with the store key and a page number. The swap goes on the back stack.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.fragments.WebViewFragment;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

/**
 * The terms of use and the privacy policy: each opens the store's app page (AppContent.ashx, pages 1 and 2).
 */
public class TermsOfServiceFragment extends Fragment {

    /**
     * These are the page numbers passed as the second argument of getDynamicSetupPage: 1 for the
     * terms of use, 2 for the privacy policy.
     */
    private static final int TERMS_OF_USE_PAGE = 1;
    private static final int PRIVACY_POLICY_PAGE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_terms_of_service, container, false);
        View termsOfUse = view.findViewById(R.id.tv_terms_of_use);
        View privacyPolicy = view.findViewById(R.id.tv_privacy_policy);
        // A hidden link is GONE, so it takes no space, and with both flags false neither link
        // appears. Its listener is still set but can never be tapped.
        termsOfUse.setVisibility(KIWIConstants.termsOfServiceMoreShow ? View.VISIBLE : View.GONE);
        privacyPolicy.setVisibility(KIWIConstants.privacyPolicyMoreShow ? View.VISIBLE : View.GONE);
        termsOfUse.setOnClickListener(v -> openPage(TERMS_OF_USE_PAGE));
        privacyPolicy.setOnClickListener(v -> openPage(PRIVACY_POLICY_PAGE));
        return view;
    }

    /** Shows the app page in this screen's place; back returns to the list. */
    private void openPage(int appPage) {
        WebViewFragment page = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("loadWebUrl", "webview");
        args.putString("url", CoreApiConstants.getDynamicSetupPage(CoreConstant.storeKey, appPage));
        args.putInt("color", getResources().getColor(R.color.webview_bg_color));
        page.setArguments(args);
        // replace uses this fragment's own container id from getId(), so the web page takes
        // exactly this fragment's slot. addToBackStack(null) lets back bring this fragment back.
        getParentFragmentManager().beginTransaction().replace(getId(), page).addToBackStack(null).commit();
    }
}
