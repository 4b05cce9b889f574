// Stand-in for Facebook Login: sign-in is not available here; the login result goes straight to the registered callback.
package com.facebook;

public interface CallbackManager {

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
