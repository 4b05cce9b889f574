// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here; the error the client itself gives.
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {

    public MsalClientException(String message) {
        super(message);
    }
}
