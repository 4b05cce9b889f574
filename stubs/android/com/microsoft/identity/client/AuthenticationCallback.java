// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here, so a sign-in ends in onError.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {

    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
