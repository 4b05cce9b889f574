// Stand-in for Facebook Login: sign-in is not available here, so a login ends in onError.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
