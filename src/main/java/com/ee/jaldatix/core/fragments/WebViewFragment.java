package com.ee.jaldatix.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.example.nmcore.R;

/**
 * A web page inside a screen: with "loadWebUrl" "webview" the page at "url", with "contact" the HTML
 * of "contact" (the contact page); "color" is its background, "textcolor" the colour of the HTML's text.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_contact, container, false);
        Bundle args = requireArguments();
        webView.setBackgroundColor(args.getInt("color"));
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        if ("contact".equals(args.getString("loadWebUrl"))) {
            String textColor = String.format("#%06X", 0xFFFFFF & args.getInt("textcolor"));
            webView.loadDataWithBaseURL("file:///android_asset/", "<meta name=\"viewport\" content=\"width=device-width\"/><style>body{color:"
                    + textColor + ";}</style>" + args.getString("contact"), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(args.getString("url"));
        }
        return webView;
    }
}
