// Stand-in for Google Sign-In: sign-in is not available here, so no account is ever signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
