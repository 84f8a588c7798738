/*
 * Stand-in for the vendor mobile SDK's instrumentation event builder (not the vendor's code): chained
 * setters, then buildEvent() with a new event id and the device attributes.
 */
package com.salesforce.androidsdk.analytics.model;

import android.content.Context;

import com.salesforce.androidsdk.analytics.manager.AnalyticsManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentationEventBuilder {
    private final AnalyticsManager analyticsManager;
    private final JSONObject json = new JSONObject();

    private InstrumentationEventBuilder(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    public static InstrumentationEventBuilder getInstance(AnalyticsManager analyticsManager, Context context) {
        return new InstrumentationEventBuilder(analyticsManager);
    }

    private InstrumentationEventBuilder put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public InstrumentationEventBuilder startTime(long startTime) { return put("startTime", startTime); }
    public InstrumentationEventBuilder endTime(long endTime) { return put("endTime", endTime); }
    public InstrumentationEventBuilder name(String name) { return put("name", name); }
    public InstrumentationEventBuilder sessionId(String sessionId) { return put("sessionId", sessionId); }
    public InstrumentationEventBuilder attributes(JSONObject attributes) { return put("attributes", attributes); }
    public InstrumentationEventBuilder senderId(String senderId) { return put("senderId", senderId); }
    public InstrumentationEventBuilder senderParentId(String senderParentId) { return put("senderParentId", senderParentId); }
    public InstrumentationEventBuilder page(JSONObject page) { return put("page", page); }
    public InstrumentationEventBuilder schemaType(InstrumentationEvent.SchemaType type) { return put("schemaType", type.name()); }
    public InstrumentationEventBuilder eventType(InstrumentationEvent.EventType type) { return put("eventType", type.name()); }

    /** Throws when the event has no name. */
    public InstrumentationEvent buildEvent() {
        if (!json.has("name")) {
            throw new IllegalStateException("Mandatory field 'name' not set");
        }
        put("eventId", UUID.randomUUID().toString());
        put("deviceAppAttributes", analyticsManager.getDeviceAppAttributes().toJson());
        return new InstrumentationEvent(json);
    }
}
