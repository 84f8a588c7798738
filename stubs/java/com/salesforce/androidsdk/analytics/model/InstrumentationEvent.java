/*
 * Stand-in for the vendor mobile SDK's instrumentation event (not the vendor's code): one timed event
 * with its attributes, as JSON.
 */
package com.salesforce.androidsdk.analytics.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentationEvent {
    public enum SchemaType { LightningInteraction, LightningPerformance }

    public enum EventType { user, system, error, crud }

    private final JSONObject json;

    InstrumentationEvent(JSONObject json) {
        this.json = json;
    }

    public static InstrumentationEvent fromJson(JSONObject json) {
        return new InstrumentationEvent(json);
    }

    public String getEventId() {
        return json.optString("eventId");
    }

    public String getName() {
        return json.optString("name");
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
