// Stand-in for Facebook Login: sign-in is not available here, so there is never a current profile.
package com.facebook;

public abstract class Profile {

    public static Profile getCurrentProfile() {
        return null;
    }

    public abstract String getName();
}
