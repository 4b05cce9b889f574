// Stand-in for Microsoft sign-in (MSAL): sign-in is not available here, so no account is ever made.
package com.microsoft.identity.client;

public interface IAccount {

    String getUsername();

    String getId();
}
