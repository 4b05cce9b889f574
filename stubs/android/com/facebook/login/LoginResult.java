// Stand-in for Facebook Login: sign-in is not available here, so no login result is ever made.
package com.facebook.login;

import com.facebook.AccessToken;

public abstract class LoginResult {

    public abstract AccessToken getAccessToken();
}
