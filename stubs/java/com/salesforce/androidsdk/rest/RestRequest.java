/*
 * Stand-in for the vendor mobile SDK's REST request (not the vendor's code): method, path relative to
 * the instance URL, and an optional JSON body.
 */
package com.salesforce.androidsdk.rest;

import android.net.Uri;

import java.util.Map;

import org.json.JSONObject;

public class RestRequest {
    public enum RestMethod { GET, POST, PATCH, DELETE }

    private final RestMethod method;
    private final String path;
    private final JSONObject requestBody;

    public RestRequest(RestMethod method, String path, JSONObject requestBody) {
        this.method = method;
        this.path = path;
        this.requestBody = requestBody;
    }

    public RestMethod getMethod() { return method; }
    public String getPath() { return path; }
    public JSONObject getRequestBody() { return requestBody; }

    private static String base(String apiVersion) {
        return "/services/data/" + apiVersion + "/";
    }

    public static RestRequest getRequestForQuery(String apiVersion, String soql) {
        return new RestRequest(RestMethod.GET, base(apiVersion) + "query?q=" + Uri.encode(soql), null);
    }

    public static RestRequest getRequestForCreate(String apiVersion, String objectType, Map<String, Object> fields) {
        return new RestRequest(RestMethod.POST, base(apiVersion) + "sobjects/" + objectType, new JSONObject(fields));
    }

    public static RestRequest getRequestForDelete(String apiVersion, String objectType, String objectId) {
        return new RestRequest(RestMethod.DELETE, base(apiVersion) + "sobjects/" + objectType + "/" + objectId, null);
    }

    @Override
    public String toString() {
        return method + " " + path;
    }
}
