/*
 * Shows the agenda page from CoreConstant.AgendaUrl, either in the fragment's WebView or, when the
 * address starts with extern, in the external browser. onCreateView picks the path. setupWebview
 * turns on JavaScript and DOM storage, turns off caching, keeps followed links inside the view,
 * shows a loading dialog from each page start until it finishes, and may add a hidenavmenu
 * parameter through addQueryParam. A back-press callback goes through WebView history first and
 * passes the press to the activity once that history is used up.
 */
package com.ee.jaldatix.core.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.example.nmcore.R;

import nl.jaldatix.ReaderConstants;

public class AgendaBottommMenuFragment extends Fragment {
    WebView wv_agenda;
    Context context;
    /**
     * Loading dialog, created on the first page start and reused for every later page.
     */
    Dialog myLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.agenda_bottom_menu_fragment, container, false);

        context = requireContext();
        wv_agenda = view.findViewById(R.id.wv_agenda);
        // An empty AgendaUrl runs neither branch, so the WebView stays blank.
        if (!CoreConstant.AgendaUrl.isEmpty()) {
            // Addresses starting with extern go to the browser unchanged; the WebView is then
            // never set up, and no back callback is registered.
            if (CoreConstant.AgendaUrl.startsWith("extern")) {
                //open Link in Chrome app.
                CommonUtility.openURLINBrowser(getActivity(), CoreConstant.AgendaUrl);
            } else {
                setupWebview(CoreConstant.AgendaUrl);
            }
        }
        return view;
    }

    private void setupWebview(final String strUrl) {
        Log.d("mytag", "setupWebview: " + strUrl);
        // This cache clear and LOAD_NO_CACHE below together make each page come from the network.
        wv_agenda.clearCache(true);
        WebSettings settings = wv_agenda.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Replaces the default user agent with a fixed desktop browser string.
        settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Safari/537.36");
        wv_agenda.setWebChromeClient(new WebChromeClient());

        wv_agenda.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // strUrl is the address the view was set up with, not the clicked url. When strUrl
                // is non-empty, the link loads into this view and true marks it handled. When it
                // is empty, false leaves the link to the WebView.
                if (!strUrl.isEmpty()) {
                    view.loadUrl(url);
                    Log.d("mytag", "shouldOverrideUrlLoading:url:: " + url);
                } else {
                    Log.d("mytag", "setupWebview: strUrl Empty..");
                }
                return !strUrl.isEmpty();
            }

            // The request-based overload loads every link into this view and does not check
            // strUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reusing one dialog keeps repeated page starts from stacking dialogs;
                // onPageFinished hides it.
                if (myLoader == null) myLoader = ReaderConstants.showDialog(requireContext());
                myLoader.show();

                Log.d("mytag", "onPageStarted:..... " + url);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (myLoader != null) myLoader.dismiss();
                Log.d("mytag", "onPageFinished:..... ");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("mytag", "onReceivedError: " + error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d("mytag", "onReceivedHttpError: " + errorResponse.toString());
            }
        });

        // The first load is skipped, with only a log entry, when strUrl is empty.
        if (!strUrl.isEmpty()) {
            wv_agenda.loadUrl(strUrl);
        } else {
            Log.d("mytag", "setupWebview: strUrl Empty..");
        }
        wv_agenda.setWebChromeClient(new WebChromeClient());
        // Loads the address again, with hidenavmenu=true added when CoreConstant.addHideNavMenu is
        // set.
        if (CoreConstant.addHideNavMenu)
            wv_agenda.loadUrl(addQueryParam(strUrl, "hidenavmenu", "true"));
        else
            wv_agenda.loadUrl(strUrl);


        // Bound to the view lifecycle owner, so the callback is removed together with the
        // fragment's view.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        Log.d("mytag", " onBackpressed handleOnBackPressed: ");
                        if (wv_agenda.canGoBack()) {
                            Log.d("mytag", " onBackpressed handleOnBackPressed: wv_agenda.goBack()");
                            wv_agenda.goBack();
                        } else {
                            // It must be disabled first, because onBackPressed dispatches through
                            // this same dispatcher and an enabled callback would catch the press
                            // again. It stays disabled afterwards.
                            setEnabled(false);
                            Log.d("mytag", " onBackpressed handleOnBackPressed: Activity().onBackPressed()");
                            requireActivity().onBackPressed();
                        }
                    }
                });
    }

    /**
     * Appends key=value after ? or &, depending on whether a query already exists. If key appears
     * anywhere in the url, the url comes back unchanged. Examples: page becomes
     * page?hidenavmenu=true, and page?a=1 becomes page?a=1&hidenavmenu=true.
     */
    private String addQueryParam(String url, String key, String value) {
        if (url.contains(key)) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&" + key + "=" + value;
        } else {
            return url + "?" + key + "=" + value;
        }
    }

    @Override
    public void onResume() {
        Log.d("mytag", "onResume: AgendaBottomMenuFragment ");
        super.onResume();
    }

}
