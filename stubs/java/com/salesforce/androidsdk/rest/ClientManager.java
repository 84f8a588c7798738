/*
 * Stand-in for the vendor mobile SDK's client manager (not the vendor's code): REST clients for the
 * signed-in account.
 */
package com.salesforce.androidsdk.rest;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.auth.HttpAccess;

import java.net.URI;
import java.util.Map;

public class ClientManager {
    private final UserAccountManager userAccountManager;

    public ClientManager(UserAccountManager userAccountManager) {
        this.userAccountManager = userAccountManager;
    }

    /** The signed-in account's client; throws when nobody is signed in. */
    public RestClient peekRestClient() {
        UserAccount account = userAccountManager.getCurrentUser();
        if (account == null) {
            throw new AccountInfoNotFoundException("No user account found");
        }
        return peekRestClient(account);
    }

    public RestClient peekRestClient(UserAccount account) {
        if (account == null || account.getInstanceServer() == null) {
            throw new AccountInfoNotFoundException("No user account found");
        }
        RestClient.ClientInfo info = new RestClient.ClientInfo(
                URI.create(account.getInstanceServer()),
                account.getLoginServer() == null ? null : URI.create(account.getLoginServer()),
                null, account.getUsername(), account.getUsername(), account.getUserId(), account.getOrgId(),
                account.getCommunityId(), account.getCommunityUrl(), null, null, null, null, null, null, null);
        // No token provider is passed, so this client never gets a new token; the SDK's client
        // manager gives its clients one that uses the account's refresh token.
        return new RestClient(info, account.getAuthToken(), HttpAccess.DEFAULT, null);
    }

    public static class AccountInfoNotFoundException extends RuntimeException {
        public AccountInfoNotFoundException(String message) {
            super(message);
        }
    }

    public static class LoginOptions {
        public String loginUrl;
        public String jwt;
        public Map<String, String> additionalParameters;

        public LoginOptions(String loginUrl, String jwt, Map<String, String> additionalParameters) {
            this.loginUrl = loginUrl;
            this.jwt = jwt;
            this.additionalParameters = additionalParameters;
        }
    }
}
