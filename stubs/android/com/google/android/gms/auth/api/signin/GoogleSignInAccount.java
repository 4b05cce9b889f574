// Stand-in for Google Sign-In: sign-in is not available here, so no account is ever made.
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getId();
}
