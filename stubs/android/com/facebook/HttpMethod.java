// Stand-in for the Facebook Graph API: sign-in is not available here; the request methods the app names.
package com.facebook;

public enum HttpMethod {
    DELETE
}
