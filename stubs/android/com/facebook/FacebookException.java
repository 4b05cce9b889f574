// Stand-in for Facebook Login: sign-in is not available here; this is the error a login ends in.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
