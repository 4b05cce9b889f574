// Stand-in for Facebook Login: sign-in is not available here, so the token never changes and nothing is reported.
package com.facebook;

public abstract class AccessTokenTracker {

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken);
}
