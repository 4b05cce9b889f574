/*
 * Runs a log-in or log-out through a web page shown in a WebView, either as a popup dialog or
 * embedded in an activity. onCreateView inflates the layout and calls setupWebview. setupWebview
 * chooses plain or OAuth URLs and loads the log-in page, or the log-out page when the user is
 * already logged in, and it registers AlternateLoginInterface so the page's JavaScript can report
 * the outcome. postMessage then stores or clears credentials, closes the dialog or finishes the
 * activity, and calls the listeners. The outcome is shared through the static login_success flag
 * and static listeners, and onDestroyView reads them to tell the host activity whether the close
 * counts as a success.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.interfaces.OnLoginClickListener;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.ee.jaldatix.core.views.CustomFontTextView;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.ServiceAndSettingActivity;
import com.jaldatix.storyboardKIWI.SettingServicesDetailActivity;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;

/**
 * Works in two modes, set by how the fragment is shown. When it is shown as a dialog,
 * onCreateDialog runs before onCreateView and fills the dialog field. When it is added as an
 * ordinary fragment, no dialog is created and the dialog field stays null; setupWebview then shows
 * a progress dialog and binds the bridge to the activity.
 */
public class AlternativeLoginDialogFragment extends DialogFragment {
    View dialogView;
    ImageView alogin_close_btn;
    boolean isDialog;
    boolean isLogout;

    /**
     * Static, so it outlives the fragment instance and is reachable from the static bridge class.
     * A failed cast in onCreateView leaves the previous value in place.
     */
    private static Mylogin_dialog mListener;
    /**
     * Fetched again from Core in every onCreateView; if the lookup throws, the exception is logged
     * and the old value is kept.
     */
    public static OnLoginClickListener loginClickListener;

    /**
     * Static and reset to false in each onCreateView. It is set true by a successful log-in
     * message, and also when the page opens while the user is already logged in; onDestroyView
     * uses it as the first argument to OnCloseDialog.
     */
    public static boolean login_success = false;

    public LinearLayout ll_allogin_main;
    LinearLayout alter_login_top;

     ImageButton ib_alback;
     TextView tv_allogin_topbar_title;
     CustomFontTextView tv_allogin_title,tv_allogin_subtitle;
     WebView wv_alternative_login;
     ProgressDialog progressDialog;

    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because setupWebview and the click handlers use it as the test for
        // dialog mode.
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets its content, which is why it happens
        // here, before DialogFragment attaches the inflated view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Touches outside the dialog do not close it, so it closes only through the buttons or
        // through the page.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cleared before loading so that a success from an earlier instance does not carry over
        // into this one.
        login_success = false;
        dialogView         = inflater.inflate(R.layout.alternative_login_dialog, container, false);
        alter_login_top    = dialogView.findViewById(R.id.alter_login_top);
        ib_alback          = dialogView.findViewById(R.id.ib_alback);
        alogin_close_btn   = dialogView.findViewById(R.id.alogin_close_btn);
        tv_allogin_title   = dialogView.findViewById(R.id.tv_allogin_title);
        tv_allogin_subtitle= dialogView.findViewById(R.id.tv_allogin_subtitle);
        tv_allogin_topbar_title    = dialogView.findViewById(R.id.tv_allogin_topbar_title);
        ll_allogin_main     = dialogView.findViewById(R.id.ll_allogin_main);
        wv_alternative_login     = dialogView.findViewById(R.id.wv_alternative_login);
        // Called before the arguments are read, so setupWebview cannot see isDialog or isLogout;
        // it branches on the dialog field and on the stored login state instead.
        setupWebview();

        if (getArguments() != null) {
            Bundle arg    = getArguments();
            isDialog      = arg.getBoolean("isDialog");
            // isLogout keeps its default of false when the key is missing. isDialog is read
            // without that check, and getBoolean returns false for an absent key.
            if (arg.containsKey("isLogout")) {
                isLogout  = arg.getBoolean("isLogout");
            }
            Log.d("mytag", "onCreateView: AlternateLogin:"+arg);
        }
        try {
            // The two settings activities are skipped. For any other host that does not implement
            // Mylogin_dialog, the cast throws ClassCastException, which the catch prints.
            if (!(getActivity() instanceof ServiceAndSettingActivity) && !(getActivity() instanceof SettingServicesDetailActivity)) {
                mListener      = (Mylogin_dialog) getActivity();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            loginClickListener = Core.getInstance().getCoreSetup().getOnLoggedInListener();
        }catch (Exception e){
            Log.d("mytag", "onCreateView: EXC::"+e);
        }

        // Dialog mode hides the top bar and shows the close button and the inline title; embedded
        // mode shows the top bar with the back button. In either mode, isLogout switches the title
        // to the logout text and hides the subtitle.
        if (isDialog) {
            alter_login_top.setVisibility(View.GONE);
            alogin_close_btn.setVisibility(View.VISIBLE);
            tv_allogin_title.setVisibility(View.VISIBLE);
            if (isLogout) {
                tv_allogin_subtitle.setVisibility(View.GONE);
                tv_allogin_title.setText(getActivity().getResources().getString(R.string.log_out));
            }
        }else {
            alter_login_top.setVisibility(View.VISIBLE);
            alogin_close_btn.setVisibility(View.GONE);
            tv_allogin_title.setVisibility(View.GONE);

            if (isLogout) {
                tv_allogin_topbar_title.setText(getActivity().getResources().getString(R.string.logout));
                ll_allogin_main.setBackgroundColor(Color.WHITE);
                tv_allogin_subtitle.setVisibility(View.GONE);
            }
        }

        if (SharedPreferenceManager.loggedIn(getActivity())){
            if(dialog!=null){dialog.dismiss();}
        }

        // On tablets the back button is hidden in both modes.
        if (CommonUtility.isTablet(getActivity())) { ib_alback.setVisibility(View.GONE); }

        alogin_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(dialog!=null){dialog.dismiss();}
            }
        });
        ib_alback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In embedded mode there is no dialog to close, so the activity's own back
                // handling leaves the screen.
                if(dialog!=null){dialog.dismiss();}
                else {getActivity().onBackPressed(); }
            }
        });

        return dialogView;
    }

    private void setupWebview(){

            try {
                // show a progress dialog while the page loads when not hosted in a dialog
                if (dialog==null) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage(getResources().getString(com.example.nmcore.R.string.loading));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }

                WebSettings settings = wv_alternative_login.getSettings();
                // JavaScript must be on for the page to call the bridge registered below.
                settings.setJavaScriptEnabled(true);
                settings.setUseWideViewPort(false);
                settings.setLoadWithOverviewMode(true);

                final AlternateLoginInterface loginInterface;
                // The bridge gets the Activity in embedded mode and the Dialog in dialog mode, so
                // postMessage can finish or dismiss whichever one hosts the page.
                if (dialog==null) {
                    loginInterface = new AlternateLoginInterface(getActivity());
                }else {
                    Log.d("mytag", "setupWebview: AlternateLoginInterface(dialog)");
                    loginInterface = new AlternateLoginInterface(dialog);
                }
                // Exposed to the page as window.loginInterface, so it calls
                // loginInterface.postMessage(message, isSuccess); only methods annotated with
                // @JavascriptInterface are reachable from the page.
                wv_alternative_login.addJavascriptInterface(loginInterface, "loginInterface");

                wv_alternative_login.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // the bridge answers only the pages of the app's own log-in host
                        loginInterface.fromLoginHost = url.startsWith(CoreConstant.API_BASE_KIOSK);
                        // Loading the URL here and returning true keeps every navigation inside
                        // this WebView. This callback runs only for navigations, not for the
                        // loadUrl calls below. For example, a link under API_BASE_KIOSK sets
                        // fromLoginHost to true, while a redirect to another host sets it to
                        // false, and postMessage then ignores calls until a later navigation
                        // returns to that prefix.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Only embedded mode creates progressDialog, so in dialog mode this check
                        // skips the call.
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        // getData returns an InputStream, so the log shows the stream object
                        // rather than the response body; the error is not otherwise handled.
                        Log.d("mytag", "onReceivedHttpError: "+errorResponse.getData());
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Log.d("mytag", "onReceivedError: error:"+error.toString());
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // By default the base WebViewClient cancels the load, so a page with a
                        // certificate error does not load; only its URL is logged.
                        super.onReceivedSslError(view, handler, error);
                        Log.d("mytag", "onReceivedSslError: "+error.getUrl());
                    }

                });

                final String login_url;
                final String logout_url;

                if (KIWIConstants.enableAlternateLoginOauthURL){
                    login_url = CoreApiConstants.getAlternativeLoginOauthURL(getActivity());
                    logout_url = CoreApiConstants.getAlternativeLogoutOauthURL(getActivity());
                }else {
                    login_url = CoreApiConstants.getAlternativeLoginURL(getActivity());
                    logout_url = CoreApiConstants.getAlternativeLogoutURL(getActivity());
                }

                Log.d("mytag", "setupWebview: login_url::"+login_url);
                Log.d("mytag", "setupWebview: logout_url::"+logout_url);

                // The choice rests on the stored login state: logged-out users get the log-in
                // page, and logged-in users get the log-out page.
                if (!SharedPreferenceManager.loggedIn(getActivity())) {
                    // Activity.runOnUiThread runs the Runnable at once when called on the UI
                    // thread, as it is from onCreateView.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            wv_alternative_login.loadUrl(login_url);
                        }
                    });
                }else {

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // already logged in .. so logging out first...
                            wv_alternative_login.loadUrl(logout_url);
                            // Set even though only the log-out page has been started, so
                            // onDestroyView reports true for this instance.
                            login_success = true;

                            Log.d("mytag", "setupWebview: Already logged in.. ");

                            /**
                             *  dismiss the dialog
                             * */
                            if(dialog!=null){dialog.dismiss();} else {
                                Log.d("mytag", "setupWebview: " +
                                        " dialog NULL");

                                // In embedded mode getDialog also returns null, so nothing is
                                // dismissed and the page stays on screen.
                                dialog = getDialog();
                                if (dialog!=null){
                                    dialog.dismiss();
                                    Log.d("mytag", "setupWebview: " +
                                            " dialog Dismissed!");
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) { e.printStackTrace(); Log.d("mytag", "setupWebview: EXC::"+e); }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog returns null in embedded mode, so the window sizing applies only in dialog
        // mode.
        if (getDialog()!=null){
            Window window = getDialog().getWindow();
            getDialog().setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams wlp = window.getAttributes();

            if (CommonUtility.isTablet(getActivity())) {
                // Tablets get a width of 400 dp converted to pixels, and phones get the full
                // width; the height wraps the content in both cases.
                window.setLayout(CommonUtility.dpToPx(getActivity().getResources(),400), ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports the outcome to the host activity: true when login_success was set, false after a
        // close by button or back. Every OnCloseDialog call in this class passes false as the
        // second argument.
        if (mListener != null) {
            if (login_success){ mListener.OnCloseDialog(true,false); }else { mListener.OnCloseDialog(false,false); }
        }
        // The page may not have finished loading before the view is destroyed, so the progress
        // dialog may still be showing here.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    /**
     * Static, so it holds no reference to the fragment and reaches shared state only through the
     * static fields login_success, mListener and loginClickListener.
     */
    public static class  AlternateLoginInterface {
        Activity mContext;
        Dialog mDialog;
        /** Whether the page shown comes from the log-in host; the first page, the log-in or log-out page, does. */
        volatile boolean fromLoginHost = true;

        /**
         * Each constructor sets only one of mContext and mDialog; postMessage takes its context
         * from whichever one is set.
         */
        public AlternateLoginInterface(Activity c) {
            mContext = c;
        }

        public AlternateLoginInterface(Dialog c) {
            mDialog = c;
        }

        /**
         * For sending message or success or failure of login
         * */
        @JavascriptInterface
        public void postMessage(String message,boolean isSuccess) {
            // The WebView calls this on its own background thread, not the UI thread, which is why
            // fromLoginHost is volatile.
            try {
                Log.d("mytag", "postMessage: message: "+ message);
                Log.d("mytag", "postMessage isSuccess: "+ isSuccess);

                // Acts only when the page reports success from the log-in host. For example,
                // postMessage("LOGIN", true) stores the alternate login because the comparison
                // ignores case, while the same call after a redirect elsewhere, or with isSuccess
                // set to false, does nothing. Any other message text is ignored.
                if (isSuccess && fromLoginHost) {

                    if (message.equalsIgnoreCase("login")) {
                        if (mContext==null) {
                            SharedPreferenceManager.setAlternateLogin(mDialog.getContext());
                        }else {
                            SharedPreferenceManager.setAlternateLogin(mContext);
                        }
                        Log.d("mytag", "postMessage: Login....... ");
                        login_success = true;
                        // success login callback
                        if (mDialog==null){
                            mContext.finish();
                        }else {
                            if (mListener!=null) { mListener.OnCloseDialog(true,false); }
                            mDialog.dismiss();
                        }
                        // Runs after the close, and only on the log-in path.
                        if(loginClickListener!=null){loginClickListener.onLoggedIn(); }
                        else {  Log.d("mytag", "postMessage: loginClickListener NULL"); }

                    } else if (message.equalsIgnoreCase("logout")) {
                        // Log-out clears the stored credentials but does not set login_success or
                        // call loginClickListener.
                        if (mContext==null) {
                            SharedPreferenceManager.clearCredentails(mDialog.getContext());
                            Toast.makeText(mDialog.getContext(), "Logout successfully", Toast.LENGTH_SHORT).show();
                        }else {
                            SharedPreferenceManager.clearCredentails(mContext);
                            Toast.makeText(mContext, "Logout successfully", Toast.LENGTH_SHORT).show();
                        }
                        Log.d("mytag", "postMessage: Logout....... ");


                        // Closes the same way as log-in and also passes true to mListener.
                        if (mDialog==null){
                            mContext.finish();
                        }else {
                            if (mListener!=null) {
                                mListener.OnCloseDialog(true,false);
                            }
                            mDialog.dismiss();
                        }

                    }
                }
            }catch (Exception e){
                // Any exception, for example from a null message, is printed and swallowed here,
                // so it does not propagate back into the page's JavaScript call.
                e.printStackTrace();
                Log.d("mytag", "postMessage: EXC::"+e);
            }
        }
    }

}
