// Stand-in for Facebook Login: sign-in is not available here; a login ends in the registered callback's onError.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    // The result comes later on the main thread, to the callback registered by then.
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onError(new FacebookException("Facebook sign-in is not available"));
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    // No one is signed in, so there is nothing to sign out.
    public void logOut() {
    }
}
