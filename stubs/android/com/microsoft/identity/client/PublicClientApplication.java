// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here; signIn ends in onError and no account is ever signed in.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalClientException;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {

    private PublicClientApplication() {
    }

    // Answers come later on the main thread, as they would from the service.
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        post(() -> listener.onCreated(new PublicClientApplication()));
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        post(() -> callback.onError(new MsalClientException("Microsoft sign-in is not available")));
    }

    @Override
    public void signOut(SignOutCallback callback) {
        post(() -> callback.onError(new MsalClientException("No account is signed in")));
    }

    @Override
    public void getCurrentAccountAsync(CurrentAccountCallback callback) {
        post(() -> callback.onAccountLoaded(null));
    }
}
