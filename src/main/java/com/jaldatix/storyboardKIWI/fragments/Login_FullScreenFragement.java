/*
 * Shows one of two panels in the same screen, chosen each time showAccount runs from the saved
 * log-in state. When the user is logged out, a child Login_Dailog_fragment fills the log-in
 * container, and the social buttons here pass their clicks on to it. When the user is logged in,
 * the server's user detail fills in the e-mail address and subscription title. Logging out clears
 * the local credentials and then runs showAccount again, which brings the log-in panel back. A web
 * log-in is instead ended by the alternative log-in fragment, which is stacked over this one.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.RegisterActivity;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.interfaces.LoginCallbackListenerSB;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * The account, full screen. Logged in: the user's e-mail address and subscription, change password and
 * log out. Logged out: the log-in (Login_Dailog_fragment) with the social and web log-in buttons.
 */
public class Login_FullScreenFragement extends Fragment implements LoginCallbackListenerSB {

    /**
     * Read from the "isFromAccountLogoutMenu" argument and false when there are no arguments; it
     * alone decides whether the log-out button is shown.
     */
    private boolean isFromAccountLogoutMenu;
    private LinearLayout ll_section_login, ll_my_account_details;
    private TextView tv_user_email, subscription_title_tv;
    /**
     * Created at most once for each instance of this fragment, by showAccount while logged out;
     * the social button handlers cast it to the listener interfaces when a button is clicked.
     */
    private Login_Dailog_fragment loginFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fullscreenlogin, container, false);
        // Without arguments the flag keeps its default false, so the log-out button stays hidden.
        if (getArguments() != null)
            isFromAccountLogoutMenu = getArguments().getBoolean("isFromAccountLogoutMenu");
        ll_section_login = rootView.findViewById(R.id.ll_section_login);
        ll_my_account_details = rootView.findViewById(R.id.ll_my_account_details);
        tv_user_email = rootView.findViewById(R.id.tv_user_email);
        subscription_title_tv = rootView.findViewById(R.id.subscription_title_tv);
        TextView change_password_tv = rootView.findViewById(R.id.change_password_tv);
        Button btn_logout = rootView.findViewById(R.id.btn_logout);

        // The social buttons are looked up by tag, not by id, and the whole "social" section is
        // shown only when KIWIConstants.SocialLogin is set.
        rootView.findViewWithTag("social").setVisibility(KIWIConstants.SocialLogin ? View.VISIBLE : View.GONE);
        // The casts run when a button is clicked, not when it is bound, so loginFragment must by
        // then exist and implement each interface.
        rootView.findViewWithTag("facebook").setOnClickListener(v -> ((FacebookInterfaceListener) loginFragment).loadfacebook());
        rootView.findViewWithTag("google").setOnClickListener(v -> ((GoogleInterfaceListener) loginFragment).loadGoogle());
        rootView.findViewWithTag("microsoft").setOnClickListener(v -> ((MicrosoftInterfaceListener) loginFragment).loadMicrosoft());
        rootView.findViewById(R.id.loginWEB).setOnClickListener(v -> openAlternativeLogin(false));

        change_password_tv.setVisibility(KIWIConstants.ChangePasswordShow ? View.VISIBLE : View.GONE);
        change_password_tv.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            // "change_pass" tells RegisterActivity which web page to load; the close button's text
            // colour is resolved here and passed along as an int.
            intent.putExtra("loadWebUrl", "change_pass");
            intent.putExtra("textcolor", ContextCompat.getColor(requireActivity(), R.color.closeBtn_sub_webview_textColor));
            startActivity(intent);
        });
        btn_logout.setVisibility(isFromAccountLogoutMenu ? View.VISIBLE : View.GONE);
        btn_logout.setOnClickListener(v -> logout());

        // Runs last so that every view field it touches has already been found.
        showAccount();
        return rootView;
    }

    /**
     * The user logged in with the log-in shown here.
     */
    @Override
    public void onLoggedInComplete() {
        showAccount();
    }

    private void showAccount() {
        // The saved log-in state is read again on each call, so this method also serves as the
        // refresh after a log-in or a log-out.
        boolean loggedIn = SharedPreferenceManager.loggedIn(requireActivity());
        ll_section_login.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        ll_my_account_details.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // The null check stops a second log-in fragment from being added each time the user is
            // logged out again; the existing one stays in the child manager.
            if (loginFragment == null) {
                loginFragment = new Login_Dailog_fragment(this);
                getChildFragmentManager().beginTransaction().replace(R.id.login_container, loginFragment).commit();
            }
            return;
        }
        // The user-detail request is keyed by the store's main key and this device's id.
        String url = CoreApiConstants.getLoggedinUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(requireActivity()));
        Subscription.startLoadingUserDetail(url, new Subscription.OnUserDetailListener() {
            @Override
            public void onUserLoaded(UserDetailDto userDetail) {
                // The answer arrives asynchronously; once the fragment is detached, getString and
                // the views can no longer be used, so the answer is dropped.
                if (userDetail == null || !isAdded())
                    return;
                tv_user_email.setText(userDetail.email);
                // A user without a subscription sees the no_subscription text instead of a title.
                subscription_title_tv.setText(userDetail.subscription != null ? userDetail.subscription.subscriptionTitle : getString(R.string.no_subscription));
            }
        });
    }

    /**
     * Ends the log-in on the server and forgets it here. A log-in on the web page ends on the web
     * log-out page.
     */
    private void logout() {
        // A web ("alternate") log-in is ended on the web log-out page and returns early, so the
        // credentials are not cleared here.
        if ("alternate".equals(SharedPreferenceManager.getLoginType(requireActivity()))) {
            openAlternativeLogin(true);
            return;
        }
        // The server is told only when CoreConstant.LogoutSetup is set; its answer is only logged,
        // and the local clearing below does not wait for it.
        if (CoreConstant.LogoutSetup) {
            String logoutUrl = CoreApiConstants.getlogoutUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), requireActivity());
            Subscription.logoutcalling(logoutUrl, new Subscription.OnlogoutListener() {
                @Override
                public void onlogout() {
                    Log.d("mytag", "Login_FullScreen logout: " + logoutUrl);
                }
            });
        }
        // Installing a fresh CookieManager as the default drops the session cookies that java.net
        // connections held.
        CookieHandler.setDefault(new CookieManager());
        SharedPreferenceManager.clearCredentails(requireActivity());
        FileUtility.addUserDetail(requireActivity(), null);
        // The credentials are cleared by now, so this brings back the log-in panel.
        showAccount();
    }

    /**
     * The web log-in page, or with logout the web log-out page, in place of this screen.
     */
    private void openAlternativeLogin(boolean logout) {
        AlternativeLoginDialogFragment alternativeLogin = new AlternativeLoginDialogFragment();
        Bundle args = new Bundle();
        // isDialog false makes the alternative log-in a full screen; isLogout selects the log-out
        // page.
        args.putBoolean("isDialog", false);
        args.putBoolean("isLogout", logout);
        alternativeLogin.setArguments(args);
        // getId() is this fragment's container, so the web page covers this screen; the back-stack
        // entry makes back return to it.
        getParentFragmentManager().beginTransaction().add(getId(), alternativeLogin).addToBackStack(null).commit();
    }
}
