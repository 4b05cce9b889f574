// Stand-in for Google Sign-In: sign-in is not available here; no activity answers the sign-in intent, and sign-out just completes.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    public Task<Void> signOut() {
        return new Task<>();
    }
}
