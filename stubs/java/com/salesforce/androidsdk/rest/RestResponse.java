/*
 * Stand-in for the vendor mobile SDK's REST response (not the vendor's code), over an OkHttp response.
 */
package com.salesforce.androidsdk.rest;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RestResponse {
    private final Response response;

    public RestResponse(Response response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.code();
    }

    public boolean isSuccess() {
        return response.isSuccessful();
    }

    public InputStream asInputStream() {
        ResponseBody body = response.body();
        return body == null ? new java.io.ByteArrayInputStream(new byte[0]) : body.byteStream();
    }

    public String asString() throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }

    public JSONObject asJSONObject() throws IOException, JSONException {
        return new JSONObject(asString());
    }

    /** Reads and closes the body, ignoring any error. */
    public void consumeQuietly() {
        // Closes the body unread; each asString or asJSONObject call reads OkHttp's one-shot body
        // anew, so a body can be read once here, while the SDK's class keeps the bytes it has
        // read.
        response.close();
    }

    @Override
    public String toString() {
        return "RestResponse(" + response.code() + ")";
    }
}
