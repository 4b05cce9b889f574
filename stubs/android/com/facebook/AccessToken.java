// Stand-in for Facebook Login: sign-in is not available here, so there is never an access token.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
