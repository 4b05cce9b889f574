// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here; the error a sign-in or sign-out ends in.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    public MsalException(String message) {
        super(message);
    }
}
