// Stand-in for the Facebook Graph API: sign-in is not available here, so a response carries no data.
package com.facebook;

public final class GraphResponse {

    GraphResponse() {
    }
}
