// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here; the listener that gets the created application.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {

    interface ISingleAccountApplicationCreatedListener {

        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
