package com.jaldatix.storyboardKIWI.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.activities.WebActivity;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.payment.LoginDto;
import com.ee.jaldatix.core.dto.payment.Subscription;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.interfaces.OnLoginClickListener;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.FileUtility;
import com.ee.jaldatix.core.utility.InternetUtility;
import com.ee.jaldatix.core.utility.SharedPreferenceManager;
import com.example.KIWI.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.jaldatix.storyboardKIWI.CoreKIWIActivity;
import com.jaldatix.storyboardKIWI.ServiceAndSettingActivity;
import com.jaldatix.storyboardKIWI.SettingServicesDetailActivity;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants;
import com.jaldatix.storyboardKIWI.interfaces.LoginCallbackListenerSB;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.SPLib;
import nl.jaldatix.network.APIClient;
import nl.jaldatix.service.APIService;
import nl.jaldatix.tagmanager.TagManagerUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_Dailog_fragment extends DialogFragment implements View.OnClickListener, FacebookInterfaceListener, MicrosoftInterfaceListener, GoogleInterfaceListener {
    /**
     * Progress dialog shown while the password login request runs; the login callback dismisses it
     * before it looks at the response.
     */
    private Dialog myLoader;
    /**
     * isRefresh comes from the "isRefresh" argument; login_success becomes true only after a
     * password login returns output "1", and it decides the first flag sent to the host in
     * onDestroyView.
     */
    private boolean isRefresh, login_success = false;
    private String userNameStr, passwordStr;
    private TextView forgot_password, registerKIWI, registerKIWI2, registerKIWITitle;
    private Button login;
    Button btn_login_success;
    private ImageView login_close;
    private EditText passwordEditText, loginNameEditText;
    private String getLoggedInUrl;
    /**
     * Host activity cast to Mylogin_dialog in onCreateView; it stays null when the host is
     * ServiceAndSettingActivity or SettingServicesDetailActivity or when the cast fails, and then
     * onDestroyView reports nothing.
     */
    private Mylogin_dialog mListener;
    private CoreKIWIActivity coreKIWIActivity;
    /**
     * Dialog created in onCreateDialog; loginSuccessCallbacks dismisses it if it is still showing.
     */
    private Dialog dialog;
    private Switch passwordSwitch;
    /**
     * Remember-me choice, true until the switch is turned off; it is read only when a successful
     * password login passes it to storeCredentialsNew.
     */
    private boolean rememberBool = true;
    /**
     * When fontChangeManual is set and fontsList is not empty, onCreateView applies the asset font
     * at fontsList[0] to the dialog's texts; textBold reads fontsList[1].
     */
    private boolean fontChangeManual = KIWIConstants.FontChangeCore;
    private String[] fontsList = KIWIConstants.FontsListCore;
    View login_divider_line_register;
    /**
     * Region names returned by the preferred-region request; only entry 0 is used.
     */
    public List<String> regionSettings;

    /**
     * Static, so the most recent onCreateView of any instance sets it from the core setup; it
     * receives onLoggedIn from loginSuccessCallbacks after a password login.
     */
    public static OnLoginClickListener loginClickListener;
    /**
     * Preferences wrapper created in onCreateView; getUserDetail and setRegionAutomatically write
     * "user_id" and "show_intro" through it, so both rely on onCreateView having run first.
     */
    public static SPLib spLib;
    private ImageButton ib_aback;
    /**
     * Set from the "isFromNewSB" argument in onCreateView; onActivityCreated then widens the
     * window to full screen.
     */
    private boolean isFromNewSB = false;
    private ImageView iv_show_pass;
    /**
     * True while the password is masked; each tap on iv_show_pass flips it and swaps both the icon
     * and the transformation method.
     */
    boolean show_pass = true;
    LinearLayout ll_login_success, ll_login_dialog;
    /**
     * Per-screen callbacks from the three-argument constructor; each gets loginSuccessFull after a
     * login succeeds, and an exception from one is swallowed so the next still runs.
     */
    CoreKIWIActivity.MagazineDetailFragmentKIWIOnLoginDoneCallBack magazineDetailFragmentKIWIOnLoginDoneCallBack;

    CoreKIWIActivity.MagazineDetailFragmentKIWIOnLoginDoneCallBack homeFragmentKIWIOnLoginDoneCallBack;
    CoreKIWIActivity.MagazineDetailFragmentKIWIOnLoginDoneCallBack editiesFragmentKIWIOnLoginDoneCallBack;

    /**
     * Set by the one-argument constructor or by the serializable "LOGIN_CALLBACK_LISTENER"
     * argument, which replaces the constructor's value when the key is present.
     */
    LoginCallbackListenerSB loginCallbackListenerSB;


    /**
     * The system recreates fragments through this no-argument constructor, so after recreation the
     * callbacks passed to the other constructors are null and only values in the argument bundle
     * come back.
     */
    public Login_Dailog_fragment() {

    }

    public Login_Dailog_fragment(CoreKIWIActivity.MagazineDetailFragmentKIWIOnLoginDoneCallBack magazineDetailFragmentKIWIOnLoginDoneCallBack,
                                 CoreKIWIActivity.MagazineDetailFragmentKIWIOnLoginDoneCallBack homeFragmentKIWIOnLoginDoneCallBack,
                                 CoreKIWIActivity.MagazineDetailFragmentKIWIOnLoginDoneCallBack editiesFragmentKIWIOnLoginDoneCallBack) {
        this.magazineDetailFragmentKIWIOnLoginDoneCallBack = magazineDetailFragmentKIWIOnLoginDoneCallBack;
        this.homeFragmentKIWIOnLoginDoneCallBack = homeFragmentKIWIOnLoginDoneCallBack;
        this.editiesFragmentKIWIOnLoginDoneCallBack = editiesFragmentKIWIOnLoginDoneCallBack;
    }

    public Login_Dailog_fragment(LoginCallbackListenerSB loginCallbackListenerSB) {
        Log.d("mytag", "Login_Dailog_fragment: LoginCallbackListenerSB init");
        this.loginCallbackListenerSB = loginCallbackListenerSB;
    }

    /**
     * Sizes the window once the activity exists: 400 dp wide on tablets through dpToPx, full width
     * elsewhere, with wrap-content height. The isFromNewSB and showLoginDialogFullScreen checks
     * call setLayout again afterwards, so either one overrides the earlier size with a full-screen
     * window. isFromNewSB is already known here because onCreateView runs before
     * onActivityCreated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Taps outside the dialog do not dismiss it, the same setting onCreateDialog applies.
            getDialog().setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = window.getAttributes();

            // The same argument keys are read in onCreateView as well, so both reads give the same
            // values.
            if (getArguments() != null) {
                if (getArguments().containsKey("isRefresh")) {
                    isRefresh = getArguments().getBoolean("isRefresh");
                    Log.d("mytag", "onActivityCreated: isRefresh: " + isRefresh);
                }

                if (getArguments().containsKey("LOGIN_CALLBACK_LISTENER")) {
                    loginCallbackListenerSB = (LoginCallbackListenerSB) getArguments().getSerializable("LOGIN_CALLBACK_LISTENER");
                    Log.d("mytag", "onActivityCreated: LOGIN_CALLBACK_LISTENER:.............. " + loginCallbackListenerSB);
                }
            }
            if (CommonUtility.isTablet(getActivity())) {
                window.setLayout(CommonUtility.dpToPx(getActivity().getResources(), 400), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (isFromNewSB) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (KIWIConstants.showLoginDialogFullScreen) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Inflates the layout and binds views, then sets visibility through a series of flag checks
     * where a later check overrides an earlier one: for example, with showAllServicesAndSetting
     * off registerKIWI2 is made visible, yet createAccountShow false hides it again further down.
     * It also reads the arguments, takes the static loginClickListener from the core setup and
     * resolves the host listener before wiring the click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("mytag", "onCreateView: Login_Dialog......");
        // With cancelable off, the back key cannot dismiss the dialog; only the close controls and
        // the success path do.
        if (getDialog() != null)
            getDialog().setCancelable(false);
        // The locale has to be applied before inflate so that the layout's strings resolve in the
        // stored language.
        setLocale();
        View rootView = inflater.inflate(R.layout.login_dialog_fragment, container, false);
        passwordEditText = rootView.findViewById(R.id.loginNAME);
        loginNameEditText = rootView.findViewById(R.id.loginINPUT);
        login_close = rootView.findViewById(R.id.login_close_btn);
        iv_show_pass = rootView.findViewById(R.id.iv_show_pass);
        ib_aback = rootView.findViewById(R.id.ib_aback);
        spLib = new SPLib(requireActivity());
        ll_login_success = rootView.findViewById(R.id.ll_login_success);
        ll_login_dialog = rootView.findViewById(R.id.ll_login_dialog);
        btn_login_success = rootView.findViewById(R.id.btn_login_success);

        login = rootView.findViewById(R.id.login_button);
        forgot_password = rootView.findViewById(R.id.forgot_password);
        registerKIWI = rootView.findViewById(R.id.registerKIWI);
        registerKIWI2 = rootView.findViewById(R.id.registerKIWI2);
        registerKIWITitle = rootView.findViewById(R.id.registerKIWITitle);
        login_divider_line_register = rootView.findViewById(R.id.login_divider_line_register);
        passwordSwitch = rootView.findViewById(R.id.remSwitch);

        coreKIWIActivity = new CoreKIWIActivity();
        // With registration disabled, the forgot-password link, both register links, the register
        // title and the divider are hidden; otherwise all but registerKIWI2 are shown, and the
        // showAllServicesAndSetting branch below can still change each of them.
        if (CoreConstant.DisableRegistrationButton) {
            forgot_password.setVisibility(View.GONE);
            registerKIWI.setVisibility(View.GONE);
            registerKIWI2.setVisibility(View.GONE);
            registerKIWITitle.setVisibility(View.GONE);
            login_divider_line_register.setVisibility(View.GONE);
        } else {
            forgot_password.setVisibility(View.VISIBLE);
            registerKIWI.setVisibility(View.VISIBLE);
            registerKIWI2.setVisibility(View.GONE);
            registerKIWITitle.setVisibility(View.VISIBLE);
            login_divider_line_register.setVisibility(View.VISIBLE);
        }

        // With confirmation messages enabled the form panel starts visible and the success panel
        // hidden, until call_login swaps them after a successful login.
        if (KIWIConstants.showLoginLogoutConfirmationMessage) {
            ll_login_success.setVisibility(View.GONE);
            ll_login_dialog.setVisibility(View.VISIBLE);
        }

        // Argument and core-setup reads share one try, so an exception from either only prints the
        // stack trace and the fields keep their defaults.
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("isRefresh")) {
                    isRefresh = getArguments().getBoolean("isRefresh");
                    Log.d("mytag", "onCreateView: isRefresh: " + isRefresh);
                }
                if (getArguments().containsKey("isFromNewSB")) {
                    isFromNewSB = getArguments().getBoolean("isFromNewSB");
                    Log.d("mytag", "onCreateView: isFromNewSB: " + isFromNewSB);

                }
                if (getArguments().containsKey("LOGIN_CALLBACK_LISTENER")) {
                    loginCallbackListenerSB = (LoginCallbackListenerSB) getArguments().getSerializable("LOGIN_CALLBACK_LISTENER");
                    Log.d("mytag", "onActivityCreated: LOGIN_CALLBACK_LISTENER:.............. " + loginCallbackListenerSB);
                }
            } else {
                Log.d("mytag", "onCreateView: LOgin_Dialog getArguments NULL");
            }

            // Fetched again on every onCreateView and may be null, which loginSuccessCallbacks
            // checks before calling it.
            loginClickListener = Core.getInstance().getCoreSetup().getOnLoggedInListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hosts other than the two settings activities are expected to implement Mylogin_dialog;
        // for any other host the cast throws ClassCastException, which is caught and leaves
        // mListener null.
        try {
            if (!(getActivity() instanceof ServiceAndSettingActivity) && !(getActivity() instanceof SettingServicesDetailActivity))
                mListener = (Mylogin_dialog) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The back arrow has its own listener and is never passed to onClick; it dismisses the
        // dialog, or acts as a back press on the host when the fragment is shown without a dialog.
        ib_aback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        // Example: on the first tap show_pass is true, so the password becomes readable, the icon
        // switches to the hidden variant and show_pass turns false; the next tap masks it again.
        // Both branches apply the same gray tint.
        iv_show_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (show_pass) {
                    iv_show_pass.setImageResource(R.drawable.password_hidden_icon);
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_show_pass.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    show_pass = false;

                } else {
                    iv_show_pass.setImageResource(R.drawable.password_show_icon);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_show_pass.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    show_pass = true;
                }
            }
        });


        // In the services-and-settings layout the title, close button and dialog divider are
        // hidden and the inline register link follows the registration flag; in the plain dialog
        // layout the top service bar, register title, registerKIWI and its divider are hidden,
        // registerKIWI2 takes their place and the forgot-password text turns black.
        if (KIWIConstants.showAllServicesAndSetting) {
            login_close.setVisibility(View.GONE);
            TextView mTitle = rootView.findViewById(R.id.login_title);
            mTitle.setVisibility(View.GONE);

            if (CoreConstant.DisableRegistrationButton) {
                registerKIWI.setVisibility(View.GONE);
            } else {
                registerKIWI.setVisibility(View.VISIBLE);
            }
            View mlogin_divider_line_dialog = rootView.findViewById(R.id.login_divider_line_dialog);
            mlogin_divider_line_dialog.setVisibility(View.GONE);


        } else {
            LinearLayout login_top_newService = rootView.findViewById(R.id.login_top_newService);
            login_top_newService.setVisibility(View.GONE);
            registerKIWITitle.setVisibility(View.GONE);
            registerKIWI.setVisibility(View.GONE);
            login_divider_line_register.setVisibility(View.GONE);
            registerKIWI2.setVisibility(View.VISIBLE);
            forgot_password.setTextColor(getResources().getColor(R.color.black));
        }
        // Both close controls can be hidden by showLoginCloseButton here or by disableLoginClose
        // further down; in onClick disableLoginClose also stops the close action itself.
        if (KIWIConstants.showLoginCloseButton) {
            login_close.setVisibility(View.GONE);
            ib_aback.setVisibility(View.GONE);
        }

        if (CoreConstant.DisableRegistrationButton) {
            registerKIWI.setVisibility(View.GONE);
        }
        // The switch only updates rememberBool; its value matters only at the moment call_login
        // stores credentials.
        passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rememberBool = true;
                } else {
                    rememberBool = false;
                }
            }
        });

        TextView mTitle = rootView.findViewById(R.id.login_title);
        TextView reg_sugg = rootView.findViewById(R.id.reg_sugg);
        // Fonts are applied only when the flag is on and at least one asset path exists, because
        // textRegular reads fontsList[0].
        if (fontChangeManual && fontsList.length > 0) {
            textRegular(mTitle);
            textRegular(reg_sugg);
            textRegular(login);
            textRegular(forgot_password);
            textRegular(registerKIWI);
            textRegular(registerKIWITitle);
            textRegular(passwordSwitch);
            textRegular(registerKIWI2);
            textRegular(passwordEditText);
            textRegular(loginNameEditText);
        }
        // Because && binds tighter than ||, this fires on an Enter key event or on the Done
        // action, either one alone, and runs the same path as tapping the login button. Returning
        // false lets the editor's default handling of the action continue.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    login.performClick();
                }
                return false;
            }
        });

        // Earlier social sign-ins are resumed only under the two settings activities;
        // initSocialLogin may start a silent social login straight away, based on the stored login
        // type.
        if (getActivity() instanceof SettingServicesDetailActivity || getActivity() instanceof ServiceAndSettingActivity) {
            initSocialLogin();
        }
        // The close, login, forgot-password and both register controls share onClick, which
        // branches on the view id.
        login_close.setOnClickListener(this);
        login.setOnClickListener(this);
        forgot_password.setOnClickListener(this);
        registerKIWI.setOnClickListener(this);
        registerKIWI2.setOnClickListener(this);

        // These flag checks run after every layout branch above, so they hide the links whatever
        // those branches decided.
        if (!KIWIConstants.forgotPasswordShow) {
            forgot_password.setVisibility(View.GONE);
        }

        if (!KIWIConstants.createAccountShow) {
            registerKIWI.setVisibility(View.GONE);
            registerKIWI2.setVisibility(View.GONE);
            registerKIWITitle.setVisibility(View.GONE);
            login_divider_line_register.setVisibility(View.GONE);

        }
        if (KIWIConstants.disableLoginClose) {
            login_close.setVisibility(View.GONE);
            ib_aback.setVisibility(View.GONE);
        }

        // With confirmation messages enabled, this button on the success panel is what finally
        // runs loginSuccessCallbacks.
        btn_login_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loginSuccessCallbacks();

            }
        });
        return rootView;
    }

    /**
     * Notifies everything waiting on a login in a fixed order: clears the static
     * isLoginDialogVisible flag, calls loginCallbackListenerSB, the three screen callbacks, each
     * in its own try so a failure does not skip the rest, and then the static loginClickListener.
     * In the services-and-settings mode a host that is not a CoreKIWIActivity is then finished;
     * otherwise the dialog is dismissed if showing. Any other exception is rethrown as
     * RuntimeException, which call_login's own try around this call catches and logs.
     */
    private void loginSuccessCallbacks() {
        try {
            Log.d("mytag", "onLoggedIn: loginSuccessCallbacks:::");
            CoreKIWIActivity.isLoginDialogVisible = false;

            if (loginCallbackListenerSB != null) {
                loginCallbackListenerSB.onLoggedInComplete();
            } else {
                Log.d("mytag", "onLoggedIn: loginCallbackListenerSB NULL:::");
            }


            if (magazineDetailFragmentKIWIOnLoginDoneCallBack != null) {
                try {
                    magazineDetailFragmentKIWIOnLoginDoneCallBack.loginSuccessFull();
                } catch (Exception mException) {
                }
            }
            if (homeFragmentKIWIOnLoginDoneCallBack != null) {
                try {
                    homeFragmentKIWIOnLoginDoneCallBack.loginSuccessFull();
                } catch (Exception mException) {
                }
            }
            if (editiesFragmentKIWIOnLoginDoneCallBack != null) {
                try {
                    editiesFragmentKIWIOnLoginDoneCallBack.loginSuccessFull();
                } catch (Exception mException) {
                }
            }
            if (loginClickListener != null) {
                loginClickListener.onLoggedIn();
            }
            // In this mode the login screen can live in its own activity, and that activity is
            // finished instead of a dialog being dismissed.
            if (KIWIConstants.showAllServicesAndSetting) {
                Log.d("mytag", "onLoggedIn: getActivity:" + getActivity());
                if (!(getActivity() instanceof CoreKIWIActivity)) {

                    getActivity().finish();
                } else {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                }
            } else {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resumes an earlier social login. It creates the Facebook callback manager and a Google
     * client that requests email, then switches on the stored login type: "google" reads the last
     * signed-in Google account, "fb" fetches the Facebook profile when a token exists, "micro"
     * builds the Microsoft client and loads its cached account, and "epub" or any other value only
     * logs.
     */
    private void initSocialLogin() {
        mCallbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        boolean loggedOut = false;
        switch (SharedPreferenceManager.getLoginType(getActivity())) {
            case "google":
                GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getActivity());
                Log.e("CoreKiwiActivity", "google :======>" + acct.getDisplayName());
                // The fields start empty so that, if reading them fails, call_socialLogin finds an
                // empty name or id and shows the login-failure alert without contacting the
                // server.
                String personName = "";
                String personEmail = "";
                String personId = "";
                try {
                    personEmail = acct.getEmail();
                    personId = acct.getId();
                    personName = acct.getDisplayName();
                } catch (Exception mE) {
                    call_socialLogin(personName, personId, personEmail, "google.com", "google");
                }
                call_socialLogin(personName, personId, personEmail, "google.com", "google");


                break;
            case "fb":

                // Only the current access token signals a Facebook session here; with no token
                // nothing is sent.
                loggedOut = AccessToken.getCurrentAccessToken() == null;
                if (loggedOut) {
                    Log.e("CoreKiwiActivity", "Logged Out");
                } else {
                    Log.e("CoreKiwiActivity", "Username is: " + Profile.getCurrentProfile().getName());
                    getUserProfile(AccessToken.getCurrentAccessToken(), false);
                }


                break;
            case "epub":
                Log.e("CoreKiwiActivity", "normal");
                break;
            case "micro":
                testMicrosoftAccount(false);
                break;

            default:
                Log.e("CoreKiwiActivity", "");
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("Login Dialog", "onStart: ");

    }


    /**
     * Creates a Typeface from the asset path at fontsList[0] on each call and sets it on the view;
     * getContext must be non-null, so this runs only while the fragment is attached.
     */
    private void textRegular(TextView textview_obj) {
        //setting the new typeface into the view
        textview_obj.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[0]));
    }

    /**
     * Same as textRegular but with the asset path at fontsList[1], so it needs at least two
     * entries in fontsList.
     */
    private void textBold(TextView textview_obj) {
        //setting the new typeface into the view
        textview_obj.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsList[1]));
    }

    /**
     * FEATURE_NO_TITLE has to be requested before any content is set on the dialog, which is why
     * it happens here where the dialog is created. The keyboard starts hidden, outside taps do not
     * dismiss, and the dialog is kept in the dialog field for loginSuccessCallbacks.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Runs the password login. Both fields are trimmed, and if either is then empty the
     * login-failure alert appears and nothing is sent; a password of three spaces, for example,
     * counts as empty. Otherwise a progress dialog is shown and the trimmed values are posted as a
     * login form to a URL built from the store key and device id. The response's output field
     * decides the result: "1" succeeds, any other value shows the invalid-data alert, and a null
     * response shows the response-failure alert.
     */
    private void call_login() {
        Log.d("mytag", "call_login: Storekey:: " + Core.getInstance().getCoreSetup().getVariableStoreMainKey());
        Log.d("mytag", "call_login: getAuthenticationStorekey:: " + CoreConstant.getAuthenticationStorekey());
        userNameStr = loginNameEditText.getText().toString().trim();
        passwordStr = passwordEditText.getText().toString().trim();

        if (userNameStr.length() != 0 && passwordStr.length() != 0) {

            myLoader = CommonUtility.getProgressDialog(getActivity());
            myLoader.setCanceledOnTouchOutside(true);
            myLoader.show();

            String login_url = CoreApiConstants.getLoginURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(getActivity()));

            Subscription.loginThread(login_url, CoreApiConstants.getLoginForm(userNameStr, passwordStr), new Subscription.OnLoggedInListener() {
                @Override
                public void onLoggedIn(LoginDto loginDto) {
                    if (myLoader != null) {
                        myLoader.dismiss();
                    }

                    if (loginDto != null) {
                        if (loginDto.output.equals("1")) {
                            login_success = true;
                            Log.d("mytag", "onLoggedIn: login_success::::");
                            try {
                                SharedPreferenceManager.storeCredentials(getActivity(), userNameStr, passwordStr);
                                // One formatted time string, day-month-year and hours:minutes, is
                                // saved both with the new credentials and as the last-login value.
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                                String formattedDate = df.format(Calendar.getInstance().getTime());
                                Log.e("mytag", "Current Dat: " + formattedDate.toString());
                                SharedPreferenceManager.storeCredentialsNew(getActivity(), userNameStr, passwordStr, formattedDate, rememberBool);
                                // Login type "epub" marks a password login; initSocialLogin and
                                // logoutSection make no provider call for it.
                                SharedPreferenceManager.setLoginType(getActivity(), "epub");
                                SharedPreferenceManager.setlastlogin(getActivity(), formattedDate);
                            } catch (Exception e) {
                                Log.d("mytag", "onLoggedIn: EXC:::" + e);
                            }

                            // With confirmation messages enabled, the form panel gives way to the
                            // success panel and the callbacks wait for btn_login_success;
                            // otherwise they run right here.
                            try {
                                if (KIWIConstants.showLoginLogoutConfirmationMessage) {
                                    ll_login_dialog.setVisibility(View.GONE);
                                    ll_login_success.setVisibility(View.VISIBLE);
                                } else {
                                    loginSuccessCallbacks();
                                }
                            } catch (Exception e) {
                                Log.d("mytag", "onLoggedIn: EXC1:::" + e);
                            }
                            // The user details load asynchronously after this point, so in the
                            // direct case listeners have already been told about the login before
                            // the user id is stored.
                            getUserDetail();
                        } else {
                            CommonUtility.showAlert(getActivity(), getString(R.string.invalid_data_title), getString(R.string.invalid_data_description));

                        }
                    } else {

                        CommonUtility.showAlert(getActivity(), getString(R.string.response_failure_title), getString(R.string.response_failure));
                    }
                }
            });
        } else {

            CommonUtility.showAlert(getActivity(), getString(R.string.login_fail_title), getString(R.string.login_fail_description));

        }
    }

    /**
     * Loads the logged-in user's details when online. The request URL, built from the store key
     * and device id, is also the key in the cached user-detail map that FileUtility reads and
     * writes, so each store and device pair keeps one entry. With a record the user id is stored
     * in SharedPreferenceManager and spLib, a login-success screen is pushed to the tag manager,
     * and if setRegionAfterLogin is on the preferred region is fetched. A null record leaves the
     * cache unchanged; offline, nothing happens.
     */
    private void getUserDetail() {
        try {
            if (InternetUtility.isInternetAvailable(requireActivity())) {
                getLoggedInUrl = CoreApiConstants.getLoggedinUrl(Core.getInstance()
                        .getCoreSetup().getVariableStoreMainKey(), CoreApiConstants
                        .getDeviceId(Core.getInstance().getCoreSetup().getActivityContext()));

                Log.e("logged", "url" + getLoggedInUrl);
                Subscription.startLoadingUserDetailThread(getLoggedInUrl,
                        new Subscription.OnUserDetailListener() {
                            @Override
                            public void onUserLoaded(final UserDetailDto userDetail) {
                                try {
                                    HashMap<String, UserDetailDto> userDetailHashMap = FileUtility
                                            .getUserDetailHashmap(
                                                    Core.getInstance().getCoreSetup().getActivityContext());

                                    // A fresh map when nothing is cached yet, so the first login
                                    // still saves its record.
                                    if (userDetailHashMap == null) {
                                        userDetailHashMap = new HashMap<>();
                                    }

                                    if (userDetail != null) {
                                        try {
                                            SharedPreferenceManager.storeUserID(Core.getInstance().getCoreSetup().getActivityContext(), userDetail.userId);
                                            Log.d("mytag", "onUserLoaded: SharedPreferenceManager userId:: " + SharedPreferenceManager.getUserID(getActivity()));
                                        } catch (Exception e) {
                                            Log.d("mytag", "onUserLoaded: userID EXC:: " + e);
                                        }

                                        userDetailHashMap.put(getLoggedInUrl, userDetail);
                                        FileUtility.addUserDetail(Core.getInstance().getCoreSetup()
                                                .getActivityContext(), userDetailHashMap);

                                        TagManagerUtil.pushScreen(Core.getInstance().getCoreSetup().getActivityContext(),
                                                "loginsuccessScreen", "USER" + userDetail.userId);

                                        Log.d("mytag", "onUserLoaded: userId:: " + userDetail.userId);
                                        SharedPreferenceManager.storeUserID(FacebookSdk.getApplicationContext(), userDetail.userId);
                                        // commit writes synchronously, so getPref on the next line
                                        // already returns the new id.
                                        spLib.sharedpreferences.edit().putString("user_id", String.valueOf(userDetail.userId)).commit();
                                        Log.d("mytag", "onUserLoaded: spLib userId:: " + spLib.getPref("user_id"));
                                        if (CoreConstant.setRegionAfterLogin) {
                                            getPreferredRegionUserSettings(userDetail.userId);

                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("mytag", "onUserLoaded: EXC:: " + e);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("mytag", "User Details Exception" + e.getMessage());
        }

    }

    /**
     * Asks the backend for the user's "PreferredRegion" setting through Retrofit; the call is
     * queued and the callback runs later. A successful response with at least one entry applies
     * entry 0, while an empty list or a network failure applies the default region. A response
     * that is not successful leaves the region untouched. Each path that reaches
     * setRegionAutomatically ends with the app restarting.
     */
    private void getPreferredRegionUserSettings(long userId) {
        try {
            Log.d("mytag", "getPreferredRegionUserSettings: userId::" + userId);
            String key = Core.getInstance().getCoreSetup().getVariableStoreMainKey();
            Log.d("mytag", "getPreferredRegionUserSettings:COreKIWI StoreKey" + key);


            APIClient.getRetrofit().create(APIService.class)
                    .getPreferredRegionUserSettings(key, "usersetting", "PreferredRegion", String.valueOf(userId))
                    .enqueue(new Callback<List<String>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<String>> call, @NonNull Response<List<String>> response) {
                            if (response.isSuccessful()) {

                                regionSettings = response.body();
                                Log.d("mytag", "getPreferredRegionUserSettings onResponse: " + regionSettings.size());
                                if (regionSettings.size() > 0) {
                                    setRegionAutomatically(regionSettings.get(0), false);
                                } else {
                                    setRegionAutomatically("", true);
                                }

                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<String>> call, @NonNull Throwable e) {
                            Log.d("mytag", "getPreferredRegionUserSettings onFailure: " + e);
                            setRegionAutomatically("", true);
                        }
                    });
        } catch (Exception e) {
            Log.d("mytag", "getPreferredRegionUserSettings: EXC::" + e);
        }
    }

    /**
     * Applies a region and restarts the app. It first clears the stored magazine data for each
     * cached store, writes the store list as null and turns the intro screen off in both
     * preference stores. It then looks up the region's position in app_language with a
     * case-insensitive match, and that position selects the store key and, when that array has
     * entries, the bottom menu passed to the relaunch intent.
     */
    public void setRegionAutomatically(String preferredRegion, boolean selectDefault) {
        try {
            List<?> storeList = FileUtility.getStores(getActivity());
            if (storeList != null) {
                Log.d("region", "onClick: setRegionAutomatically storelist: " + storeList.size());
                for (int i = 0; i < storeList.size(); i++) {
                    Log.d("region", "onClick:  setRegionAutomatically clearMagazinesData:" + FileUtility.clearMagazinesData(getActivity(), i));
                    FileUtility.writeStores(getActivity(), null);
                }
            }
            SharedPreferenceManager.set_ShowIntro(getActivity(), false);
        } catch (Exception ee) {
            ee.printStackTrace();
            Log.d("mytag", "setRegionAutomatically Exc: " + ee);
        }
        try {
            String[] select_region_array = getResources().getStringArray(com.example.nmcore.R.array.app_language);
            String[] select_region_store_key = getResources().getStringArray(com.example.nmcore.R.array.app_store_key);
            String[] app_region_bottom_menu = getResources().getStringArray(com.example.nmcore.R.array.app_region_bottom_menu);

            // an empty region falls back to the first configured region
            String select_region = preferredRegion;
            int index = 0;
            int lastpos = 0;
            // There is no break, so if a name occurs twice the later position wins, and a name
            // with no match leaves lastpos at 0 while select_region keeps the given text.
            for (String region : select_region_array) {
                if (!select_region.isEmpty()) {
                    if (region.equalsIgnoreCase(select_region)) {
                        Log.d("mytag", "setRegionAutomatically: Region Found position:: " + index);
                        lastpos = index;
                    }
                } else {
                    Log.d("mytag", "setRegionAutomatically: select_region Empty:: ");
                    // After this assignment select_region is no longer empty, so the remaining
                    // iterations compare against element 0's name.
                    select_region = select_region_array[0];
                    lastpos = 0;
                }
                index++;
            }

            String bottom_menu = "";

            spLib.sharedpreferences.edit().putBoolean("show_intro", false).commit();
            Log.d("mytag", "onClick: setRegionAutomatically SHOW_INTRO_SCREEN :: " + spLib.getPrefBoolean("show_intro"));

            // Stored as position, underscore, region text: with app_language holding "English" and
            // "Dutch" and preferredRegion "dutch", lastpos is 1 and the value is "1_dutch"; an
            // empty preferredRegion gives "0_English". The text is preferredRegion as passed, not
            // the array's spelling.
            String region_pos_plus_title = lastpos + "_" + select_region;
            SharedPreferenceManager.set_language_region(getActivity(), region_pos_plus_title);

            Intent mStartActivity = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            mStartActivity.putExtra("isfromregion", true);
            // The region arrays are indexed in parallel, so app_store_key needs an entry at every
            // position app_language has.
            String store_key = select_region_store_key[lastpos];
            mStartActivity.putExtra("region_store_key", store_key);

            if (app_region_bottom_menu.length > 0) {
                bottom_menu = app_region_bottom_menu[lastpos];
                mStartActivity.putExtra("region_bottom_menu", bottom_menu);
            }

            // The result is set, the task stack finished and the launch intent started before the
            // process exits with status 0; nothing after that point runs and all in-memory state
            // is lost, so the relaunched app reads the region from the intent extras and
            // preferences.
            getActivity().setResult(Activity.RESULT_CANCELED);
            ActivityCompat.finishAffinity(getActivity());
            startActivity(mStartActivity);
            Runtime.getRuntime().exit(0);

        } catch (Resources.NotFoundException e) {
            Log.d("mytag", "setRegionAutomatically Exc1...: " + e);
        }
    }


    /**
     * Routes the shared click listener by view id. Both top-level branches treat login,
     * forgot-password and the two register links alike and differ in the close control they match:
     * ib_aback in the services-and-settings mode, login_close_btn otherwise. Login checks
     * connectivity first and shows the no-internet alert instead of calling call_login. A
     * forgot-password or register URL starting with "extern" opens in the browser; any other opens
     * in WebActivity with a page tag and the webview colors.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (KIWIConstants.showAllServicesAndSetting) {
            if (id == R.id.ib_aback) {
                // disableLoginClose blocks closing altogether; otherwise the dialog is dismissed
                // and the shared visibility flag on CoreKIWIActivity is cleared.
                if (!KIWIConstants.disableLoginClose) {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    CoreKIWIActivity.isLoginDialogVisible = false;
                }
            } else if (id == R.id.login_button) {
                if (InternetUtility.isInternetAvailable(getActivity())) {
                    call_login();
                } else {
                    CommonUtility.showAlert(getActivity(), getString(R.string.no_internet_title), getString(R.string.no_internet_message));

                }
            } else if (id == R.id.forgot_password) {
                Log.d("CLICK", "dialog_forgot");
                // Only the prefix is tested; the whole URL, prefix included, is handed to
                // openURLINBrowser.
                if (CoreConstant.ArticlesAPI_ForgotPassURL.startsWith("extern")) {

                    CommonUtility.openURLINBrowser(getActivity(), CoreConstant.ArticlesAPI_ForgotPassURL);

                } else {
                    Intent wa = new Intent(getActivity(), WebActivity.class);
                    wa.putExtra("loadWebUrl", "dialog_forgot");
                    wa.putExtra("url", CoreConstant.ArticlesAPI_ForgotPassURL);
                    wa.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                    wa.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                    startActivity(wa);
                }
            } else if (id == R.id.registerKIWI) {
                if (CoreConstant.ArticlesAPI_RegisterURL.startsWith("extern")) {

                    CommonUtility.openURLINBrowser(getActivity(), CoreConstant.ArticlesAPI_RegisterURL);

                } else {
                    Log.d("CLICK", "register");
                    Intent in = new Intent(getActivity(), WebActivity.class);
                    in.putExtra("loadWebUrl", "dialog_register");
                    in.putExtra("url", CoreConstant.ArticlesAPI_RegisterURL);
                    in.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                    in.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                    startActivity(in);

                }
            } else if (id == R.id.registerKIWI2) {
                if (CoreConstant.ArticlesAPI_RegisterURL.startsWith("extern")) {

                    CommonUtility.openURLINBrowser(getActivity(), CoreConstant.ArticlesAPI_RegisterURL);

                } else {
                    Log.d("CLICK", "register");
                    Intent in = new Intent(getActivity(), WebActivity.class);
                    in.putExtra("loadWebUrl", "dialog_register");
                    in.putExtra("url", CoreConstant.ArticlesAPI_RegisterURL);
                    in.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                    in.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                    startActivity(in);

                }
            }
        } else {
            if (id == R.id.login_close_btn) {
                if (!KIWIConstants.disableLoginClose) {
                    if (KIWIConstants.showLoginCloseButton) {
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        CoreKIWIActivity.isLoginDialogVisible = false;
                    } else {
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        CoreKIWIActivity.isLoginDialogVisible = false;
                    }
                }
            } else if (id == R.id.login_button) {
                if (InternetUtility.isInternetAvailable(getActivity())) {
                    call_login();
                } else {
                    CommonUtility.showAlert(getActivity(), getString(R.string.no_internet_title), getString(R.string.no_internet_message));
                }
            } else if (id == R.id.forgot_password) {
                Log.d("CLICK", "dialog_forgot");
                if (CoreConstant.ArticlesAPI_ForgotPassURL.startsWith("extern")) {

                    CommonUtility.openURLINBrowser(getActivity(), CoreConstant.ArticlesAPI_ForgotPassURL);

                } else {
                    Intent wa = new Intent(getActivity(), WebActivity.class);
                    wa.putExtra("loadWebUrl", "dialog_forgot");
                    wa.putExtra("url", CoreConstant.ArticlesAPI_ForgotPassURL);
                    wa.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                    wa.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                    startActivity(wa);
                }
            } else if (id == R.id.registerKIWI) {

                if (CoreConstant.ArticlesAPI_RegisterURL.startsWith("extern")) {

                    CommonUtility.openURLINBrowser(getActivity(), CoreConstant.ArticlesAPI_RegisterURL);

                } else {
                    Log.d("CLICK", "register");
                    Intent in = new Intent(getActivity(), WebActivity.class);
                    in.putExtra("loadWebUrl", "dialog_register");
                    in.putExtra("url", CoreConstant.ArticlesAPI_RegisterURL);
                    in.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                    in.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                    startActivity(in);

                }
            } else if (id == R.id.registerKIWI2) {
                if (CoreConstant.ArticlesAPI_RegisterURL.startsWith("extern")) {

                    CommonUtility.openURLINBrowser(getActivity(), CoreConstant.ArticlesAPI_RegisterURL);

                } else {
                    Log.d("CLICK", "register");
                    Intent in = new Intent(getActivity(), WebActivity.class);
                    in.putExtra("loadWebUrl", "dialog_register");
                    in.putExtra("url", CoreConstant.ArticlesAPI_RegisterURL);
                    in.putExtra("color", getResources().getColor(R.color.webview_bg_color));
                    in.putExtra("textcolor", getResources().getColor(R.color.webview_text_color));
                    startActivity(in);

                }
            }
        }


    }

    /**
     * Applies the stored language to the Resources of both the fragment and the activity through
     * updateConfiguration, so strings loaded afterwards, including the layout inflated right after
     * this call, use that locale. The Configuration objects come from getConfiguration and are
     * changed in place.
     */
    private void setLocale() {
        String lang = SharedPreferenceManager.get_language(getActivity());
        Log.e("MDFK", "set_language: " + lang);

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = new Locale(lang);
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());

        Resources resources = getActivity().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Reports to the host only when onCreateView resolved mListener: the first flag is true only
     * after a successful password login in this instance, and the second is always false. Social
     * logins do not set login_success, so they report false here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null) {
            CoreKIWIActivity.isLoginDialogVisible = false;
            if (login_success) {
                mListener.OnCloseDialog(true, false);
            } else {
                mListener.OnCloseDialog(false, false);
            }

        }
    }

    //===================FaceBook Login=======================//
    private CallbackManager mCallbackManager;

    /**
     * Requests the Facebook /me node limited to first_name, last_name, email and id. The names are
     * joined without a separator, so "Ann" and "Lee" become "AnnLee". If a field is absent,
     * getString throws JSONException and the login proceeds with the values read before it, for
     * example id and first name without email. Any other failure in the callback revokes the
     * permissions and logs out of Facebook.
     */
    private void getUserProfile(AccessToken currentAccessToken, boolean access_stauts) {
        Log.e("getUserProfile", "==========>currentAccessToken:" + currentAccessToken);
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            Log.d("TAG", object.toString());
                            String first_name = "", last_name = "", email = "", id = "";
                            try {
                                id = object.getString("id");
                                first_name = object.getString("first_name");
                                last_name = object.getString("last_name");
                                email = object.getString("email");
                                Log.e("CoreKiwiActivity", "onCompleted: " + first_name);

                                call_socialLogin(first_name + last_name, id, email, "facebook.com", "fb");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                call_socialLogin(first_name, id, email, "facebook.com", "fb");
                            }
                        } catch (Exception mE) {
                            // The revoke is a DELETE on /me/permissions followed by a local logout
                            // in its callback, the same steps as disconnectFromFacebook.
                            Log.e("FB ", "disconnectFromFacebook: ");
                            if (AccessToken.getCurrentAccessToken() == null) {
                                return; // already logged out
                            }
                            new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                                    .Callback() {
                                @Override
                                public void onCompleted(GraphResponse graphResponse) {
                                    LoginManager.getInstance().logOut();
                                }

                            }).executeAsync();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Sends a social login for any provider. An empty name or id shows the login-failure alert and
     * nothing is sent. The URL carries store key, device id, provider id, name, email and provider
     * domain. On output "1" the name, login type and last-login time are stored, the three screen
     * callbacks are told and user details load; other outputs show the invalid-data alert and a
     * null response is ignored. loginSuccessCallbacks is not run on this path, so the SB listener
     * and loginClickListener are not called and the dialog stays open.
     */
    private void call_socialLogin(String name, String id, String email, String provider, String type) {
        Log.e("CoreKiwiActivity", "Calling Login type :================>" + type);
        if (name.isEmpty() || id.isEmpty()) {
            CommonUtility.showAlert(getActivity(), getString(R.string.login_fail_title), getString(R.string.login_fail_description));
        } else {

            String login_url = CoreApiConstants.getSocialLoginURL(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), CoreApiConstants.getDeviceId(FacebookSdk.getApplicationContext()), id, name, email, provider);
            Log.e("login", "url= " + login_url);

            Subscription.loginThread(login_url, new Subscription.OnLoggedInListener() {
                @Override
                public void onLoggedIn(LoginDto loginDto) {
                    if (loginDto != null) {
                        if (loginDto.output.equals("1")) {
                            SharedPreferenceManager.storeCredentials(FacebookSdk.getApplicationContext(), name, "passwordStr");
                            // The stored type, "google", "fb" or "micro", is what initSocialLogin
                            // and logoutSection switch on later.
                            SharedPreferenceManager.setLoginType(FacebookSdk.getApplicationContext(), type);
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                            String formattedDate = df.format(Calendar.getInstance().getTime());
                            SharedPreferenceManager.setlastlogin(FacebookSdk.getApplicationContext(), formattedDate);

                            if (magazineDetailFragmentKIWIOnLoginDoneCallBack != null) {
                                try {
                                    magazineDetailFragmentKIWIOnLoginDoneCallBack.loginSuccessFull();
                                } catch (Exception mException) {
                                }

                            }

                            if (homeFragmentKIWIOnLoginDoneCallBack != null) {
                                try {
                                    homeFragmentKIWIOnLoginDoneCallBack.loginSuccessFull();
                                } catch (Exception mException) {
                                }
                            }

                            if (editiesFragmentKIWIOnLoginDoneCallBack != null) {
                                try {
                                    editiesFragmentKIWIOnLoginDoneCallBack.loginSuccessFull();
                                } catch (Exception mException) {
                                }
                            }
                            getUserDetail();
                        } else {
                            CommonUtility.showAlert(getActivity(), getString(R.string.invalid_data_title), getString(R.string.invalid_data_description));

                        }
                    }
                }
            });
        }
    }

    /**
     * Starts an interactive Facebook login that asks only for the email permission. The SDK and
     * callback manager are set up on first use, unless initSocialLogin already created the
     * manager. On success the profile is fetched with the new token and any exception from that is
     * dropped; cancel and error are only logged. The token tracker built here only logs token
     * changes.
     */
    @Override
    public void loadfacebook() {
        Log.e("CoreKiwi", "loadfacebook: ");
        if (mCallbackManager == null) {
            FacebookSdk.sdkInitialize(getActivity());
            mCallbackManager = CallbackManager.Factory.create();
        }
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
                Log.e("Corekiwi", "onCurrentAccessTokenChanged======> " + newAccessToken);
            }
        };
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email"));
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("LoginDialog", "==========>facebook:onSuccess:" + loginResult.getAccessToken());
                        try {
                            getUserProfile(AccessToken.getCurrentAccessToken(), true);
                        } catch (Exception mE) {
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e("LoginDialog", "==========>facebook:onCancel:");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.e("LoginDialog", "==========>facebook:onError:" + e);
                    }
                });
    }

    public AccessTokenTracker accessTokenTracker;
    public GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that tags the Google sign-in activity's result.
     */
    private static final int RC_SIGN_IN = 1001;

    /**
     * When no Google client exists yet, this call only builds one that requests email and does not
     * start sign-in; a call that finds the client present launches the Google sign-in activity for
     * a result with RC_SIGN_IN. Under the two settings activities initSocialLogin has already
     * built the client, so the first call signs in.
     */
    @Override
    public void loadGoogle() {
        if (mGoogleSignInClient == null) {
            try {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(FacebookSdk.getApplicationContext(), gso);

            } catch (Exception mE) {
                mE.printStackTrace();
            }
        } else {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * Signs out of Google and, once the sign-out task completes, resets the stored login type to
     * "normal"; mGoogleSignInClient must already have been built by initSocialLogin or loadGoogle.
     */
    @Override
    public void GoogleLogout() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        SharedPreferenceManager.setLoginType(getActivity(), "normal");
                        Log.e("CoreKiwi", "Logged Out Google: ");
                    }
                });

    }

    @Override
    public void loadMicrosoft() {
        testMicrosoftAccount(true);
    }

    /**
     * Signs out of the Microsoft single-account client and resets the type to "normal" on success;
     * errors are ignored. It needs mSingleAccountApp, which is only set once
     * testMicrosoftAccount's onCreated has run.
     */
    @Override
    public void MicroLogout() {
        mSingleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {

            @Override
            public void onSignOut() {
                SharedPreferenceManager.setLoginType(getActivity(), "normal");
                Log.e("CoreKiwi", "Logged Out Microsoft: ");
            }

            public void onError(@NonNull MsalException exception) {
            }
        });

    }

    /**
     * Microsoft single-account client created asynchronously by testMicrosoftAccount; null until
     * its onCreated callback runs.
     */
    private ISingleAccountPublicClientApplication mSingleAccountApp;

    /**
     * Silent Microsoft login: asks the client for the cached account and, when loaded, sends its
     * user name as both name and email along with its id. If the account changes to none, the
     * local logout runs; errors are ignored.
     */
    private void loadAccountMicro() {
        if (mSingleAccountApp == null) {
            return;
        }
        Log.e("CoreKiwiActivity", "Loading Microsoft: ");

        mSingleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
                                                     @Override
                                                     public void onAccountLoaded(@Nullable final IAccount activeAccount) {
                                                         call_socialLogin(activeAccount.getUsername(), activeAccount.getId(), activeAccount.getUsername(), "microsoft.com", "micro");
                                                     }


                                                     public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
                                                         if (currentAccount == null) {
                                                             logoutSection();
                                                         }
                                                     }

                                                     @Override
                                                     public void onError(@NonNull MsalException exception) {
                                                     }
                                                 }
        );
    }

    /**
     * Logs out locally and from the provider. If LogoutSetup is on, a logout URL is called in the
     * background and its result only logged. Stored credentials are cleared, then the stored login
     * type selects Google sign-out, the Facebook permission revoke or Microsoft sign-out, with no
     * provider call for "epub" or other values. The type is then set to "normal" at once, and the
     * Google and Microsoft callbacks set it again when their sign-out finishes.
     */
    private void logoutSection() {

        if (CoreConstant.LogoutSetup) {
            String event_url = CoreApiConstants.getlogoutUrl(Core.getInstance().getCoreSetup().getVariableStoreMainKey(), getActivity());
            Subscription.logoutcalling(event_url, new Subscription.OnlogoutListener() {
                @Override
                public void onlogout() {
                    Log.e("Login_FullScreen", "Logout: " + event_url);

                }
            });
        }

        // Installing a new empty CookieManager as the process-wide default means later java.net
        // connections no longer send cookies held by the previous handler.
        CookieHandler.setDefault(new CookieManager());
        SharedPreferenceManager.clearCredentails(getActivity());

        String loginType = SharedPreferenceManager.getLoginType(getActivity());
        Log.e("Logout  ", "getLoginType " + loginType);
        switch (loginType) {
            case "google":
                GoogleLogout();

                break;
            case "fb":
                disconnectFromFacebook();
                break;
            case "epub":
                Log.e("CoreKiwiActivity", "normal");

                break;
            case "micro":
                MicroLogout();
                break;

            default:
                Log.e("CoreKiwiActivity", "");
                break;

        }
        SharedPreferenceManager.setLoginType(getActivity(), "normal");
    }


    /**
     * Builds the Microsoft single-account client from the raw config resource asynchronously. With
     * signIn true it starts the interactive sign-in with the scopes from getScopes; with false it
     * only looks up the cached account for a silent login. Creation errors just print a stack
     * trace.
     */
    void testMicrosoftAccount(boolean signIn) {

        Log.e("CoreKiwiActivity", "Microsoft: ");

        PublicClientApplication.createSingleAccountPublicClientApplication(getActivity(),
                R.raw.cofig,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        mSingleAccountApp = application;


                        if (signIn) {
                            mSingleAccountApp.signIn(getActivity(), null, getScopes(), getAuthInteractiveCallback());
                        } else {
                            loadAccountMicro();
                        }


                    }

                    @Override
                    public void onError(MsalException exception) {
                        exception.printStackTrace();
                    }
                });


    }

    /**
     * Callback for the interactive Microsoft sign-in: success sends the account's user name as
     * name and email, plus its id, to call_socialLogin; any error is logged and signs the client
     * out whatever its type; cancel is only logged.
     */
    private AuthenticationCallback getAuthInteractiveCallback() {

        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                Log.d("Microsoft", "Successfully authenticated");
                Log.d("Microsoft", "getUsername: " + authenticationResult.getAccount().getUsername());
                Log.d("Microsoft", "getIdToken: " + authenticationResult.getAccount().getId());
                call_socialLogin(authenticationResult.getAccount().getUsername(), authenticationResult.getAccount().getId(), authenticationResult.getAccount().getUsername(), "microsoft.com", "micro");


            }

            @Override
            public void onError(MsalException exception) {
                /* Failed to acquireToken */
                Log.e("Microsoft", "Authentication failed: " + exception.toString());
                MicroLogout();
                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS */
                }
            }

            @Override
            public void onCancel() {
                /* User canceled the authentication */
                Log.d("Microsoft", "User cancelled login.");
            }
        };

    }

    /**
     * Splitting on spaces turns the scope string into an array, here with the single scope
     * "user.read".
     */
    private String[] getScopes() {
        return "user.read".split(" ");
    }

    /**
     * Revokes the app's Facebook permissions with a DELETE on /me/permissions and, once that
     * request completes, logs out of the login manager; with no current token there is nothing to
     * revoke and it returns at once.
     */
    public void disconnectFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
            }

        }).executeAsync();
    }
    //===================FaceBook Login=======================//

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the dialog logs another screen view.
        recordScreenView();
    }

    /**
     * When screen recording is enabled, logs a Firebase screen_view event with a fixed screen name
     * and this class's simple name.
     */
    private void recordScreenView() {
        if (KIWIConstants.enableRecordScreen) {
            String screenName = "Login Screen";
            String className = getClass().getSimpleName();

            FirebaseAnalytics mFirebaseAnalytics = ReaderConstants.getFirebaseAnalytics(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            Log.d("mytag", "onResume: Screen Recorded");

        }
    }

    /**
     * Adds the fragment and commits with commitAllowingStateLoss, so showing the dialog after the
     * host has saved its state does not throw, though the transaction can be lost if that state is
     * restored. An IllegalStateException is logged, not thrown. The method returns 0 in place of
     * the commit's id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("mytag", "Login show Exception", e);
        }
        return 0;
    }

}
