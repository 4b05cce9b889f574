// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here, so the service never gives this error.
package com.microsoft.identity.client.exception;

public class MsalServiceException extends MsalException {

    public MsalServiceException(String message) {
        super(message);
    }
}
