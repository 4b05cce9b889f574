/*
 * Shows a web page inside an activity. onCreate reads a page key from the launching intent's
 * "loadWebUrl" extra, maps known keys to configured URLs and appends the stored user ID as
 * "and_uid". It then loads the result in the WebView, or opens it in the browser when it starts
 * with "extern". The WebViewClient keeps link navigation inside the WebView and turns mailto links
 * into a send intent. Any exception during setup is logged and swallowed, which can leave the
 * screen only partly set up.
 */
package com.jaldatix.storyboardKIWI;

import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

public class RegisterActivity extends FragmentActivity {

    private WebView webView;
    private Button close_btn;
    /**
     * Raw "loadWebUrl" extra: either a page key such as "register" or a URL that is loaded as
     * given.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.KIWI.R.layout.activity_subscriber_webview);
        try {
            // Read first so the ID can be appended to whichever URL is built below.
            long userID = SharedPreferenceManager.getUserID(getApplicationContext());
            close_btn = findViewById(com.example.nmcore.R.id.close_btn);
            LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fresh wrap-content params keep the button sized to its text while taking gravity
            // from the constant.
            lLParams.gravity = KIWIConstants.RegisterActivityCloseButtonGravity;
            close_btn.setLayoutParams(lLParams);

            Bundle bundleIn = getIntent().getExtras();
            // getExtras returns null when the intent carries no extras, so this line throws and
            // the outer catch only logs it.
            webUrl = bundleIn.getString("loadWebUrl");
			Log.e("RegisterActivity","url :" + webUrl);

            webView = findViewById(com.example.KIWI.R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view,String url){
				 }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A mailto link becomes a send intent built from the parsed address, subject
                    // and body, with CC added only when present. The new-task flag is needed
                    // because the intent is started from the application context rather than the
                    // activity. The reload then redraws the current page.
                    if(url.startsWith("mailto:")) {
                        MailTo mt = MailTo.parse(url);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                        i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                        i.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
                        i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                        getApplicationContext().startActivity(i);
                        view.reload();
                        return true;
                    } else {
                        // Every other link loads in this same WebView, and returning true tells
                        // the WebView that this client handled it.
                        view.loadUrl(url);
                        return true;
                    }

                }
            });
            try {
				Log.e("here", "Register webUrl:: "+webUrl);
                String loadUrl = webUrl;
                // map the requested page key to its configured URL; unknown keys are loaded as given
                if (webUrl.equalsIgnoreCase("register")) {
                    loadUrl = CoreConstant.ArticlesAPI_RegisterURL;
                } else if (webUrl.equalsIgnoreCase("extra_a")) {
                    loadUrl = CoreConstant.ArticlesAPI_ExtraA_URL;
                } else if (webUrl.equalsIgnoreCase("extra_b")) {
                    loadUrl = CoreConstant.ArticlesAPI_ExtraB_URL;
                } else if (webUrl.equalsIgnoreCase("extra_c")) {
                    loadUrl = CoreConstant.ArticlesAPI_ExtraC_URL;
                } else if (webUrl.equalsIgnoreCase("reset_pass")) {
                    loadUrl = CoreConstant.ArticlesAPI_ResetPassURL;
                } else if (webUrl.equalsIgnoreCase("change_pass")) {
                    // change_pass also styles the close button with the caller's "textcolor"
                    // extra, which is 0 when absent. It then loads the reset URL with "&amp;"
                    // entities turned into plain "&".
                    int textColor = bundleIn.getInt("textcolor");
                    close_btn.setAllCaps(false);
                    close_btn.setTextColor(textColor);
                    loadUrl = CoreConstant.ArticlesAPI_ResetPassURL;
                    loadUrl = loadUrl.replace("&amp;", "&");
					Log.i("RegisterActivity", "Change Password URL:: "+loadUrl);
                }
				else if(webUrl.equalsIgnoreCase("forget_password"))
				{
					loadUrl = CoreConstant.ArticlesAPI_ForgotPassURL;
				}

                // Picks the separator for the user parameter: "page" becomes "page?and_uid=42",
                // while "page?x=1" becomes "page?x=1&and_uid=42".
                String appendChar = "&";

                if (!loadUrl.contains("?")) {
                    appendChar = "?";
                }

                loadUrl += appendChar;
                loadUrl = loadUrl + "and_uid=" + userID;
				Log.e("here", "Register URL:: "+loadUrl);
				//open external link in browser
				if (loadUrl.startsWith("extern")) {
					CommonUtility.openURLINBrowser(this, loadUrl);
                    
				} else {
					webView.loadUrl(loadUrl);
				}

            } catch (Exception e) {
				Log.d("mytag", "setupWebview: EXC::"+e);

            }

        } catch (Exception excCreate) {
			Log.d("mytag", "onCreate: EXCCCC:::"+excCreate);

        }
    }

    /**
     * Takes a View so it can serve as a click handler; finishing the activity returns to the
     * caller.
     */
    public void onCloseButtonClicked(View v) {
        finish();
    }

}
