// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here, so no result is ever made.
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    IAccount getAccount();
}
