// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here, so no account is ever signed in.
package com.microsoft.identity.client;

import android.app.Activity;

import com.microsoft.identity.client.exception.MsalException;

public interface ISingleAccountPublicClientApplication {

    void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback);

    void signOut(SignOutCallback callback);

    void getCurrentAccountAsync(CurrentAccountCallback callback);

    interface SignOutCallback {

        void onSignOut();

        void onError(MsalException exception);
    }

    interface CurrentAccountCallback {

        void onAccountLoaded(IAccount activeAccount);

        void onAccountChanged(IAccount priorAccount, IAccount currentAccount);

        void onError(MsalException exception);
    }
}
