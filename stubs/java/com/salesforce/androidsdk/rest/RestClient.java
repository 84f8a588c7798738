/*
 * Stand-in for the vendor mobile SDK's REST client (not the vendor's code): sends requests over OkHttp
 * to the account's instance URL with its bearer token.
 */
package com.salesforce.androidsdk.rest;

import com.salesforce.androidsdk.auth.HttpAccess;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RestClient {
    private final ClientInfo clientInfo;
    private final String authToken;
    private final HttpAccess httpAccessor;

    public RestClient(ClientInfo clientInfo, String authToken, HttpAccess httpAccessor, AuthTokenProvider authTokenProvider) {
        this.clientInfo = clientInfo;
        this.authToken = authToken;
        this.httpAccessor = httpAccessor;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public String getAuthToken() {
        return authToken;
    }

    public RestResponse sendSync(RestRequest request) throws IOException {
        String base = clientInfo.instanceUrl.toString().replaceAll("/+$", "");
        RequestBody body = request.getRequestBody() == null ? null
                : RequestBody.create(MediaType.get("application/json"), request.getRequestBody().toString());
        Request.Builder builder = new Request.Builder()
                .url(base + request.getPath())
                .method(request.getMethod().name(), body);
        if (authToken != null) {
            builder.header("Authorization", "Bearer " + authToken);
        }
        // A 401 response comes back to the caller as it is, while the SDK's client gets a new
        // token from its provider and sends the request again.
        return new RestResponse(httpAccessor.getOkHttpClient().newCall(builder.build()).execute());
    }

    /** Gives a fresh token when the current one has expired; the stand-in never refreshes. */
    public interface AuthTokenProvider {
        String getNewAuthToken();
    }

    public static class ClientInfo {
        public final URI instanceUrl;
        public final URI loginUrl;
        public final URI identityUrl;
        public final String accountName;
        public final String username;
        public final String userId;
        public final String orgId;
        public final String communityId;
        public final String communityUrl;
        public final String firstName;
        public final String lastName;
        public final String displayName;
        public final String email;
        public final String photoUrl;
        public final String thumbnailUrl;
        public final Map<String, String> additionalOauthValues;

        public ClientInfo(URI instanceUrl, URI loginUrl, URI identityUrl, String accountName, String username,
                          String userId, String orgId, String communityId, String communityUrl, String firstName,
                          String lastName, String displayName, String email, String photoUrl, String thumbnailUrl,
                          Map<String, String> additionalOauthValues) {
            this.instanceUrl = instanceUrl;
            this.loginUrl = loginUrl;
            this.identityUrl = identityUrl;
            this.accountName = accountName;
            this.username = username;
            this.userId = userId;
            this.orgId = orgId;
            this.communityId = communityId;
            this.communityUrl = communityUrl;
            this.firstName = firstName;
            this.lastName = lastName;
            this.displayName = displayName;
            this.email = email;
            this.photoUrl = photoUrl;
            this.thumbnailUrl = thumbnailUrl;
            this.additionalOauthValues = additionalOauthValues;
        }
    }
}
