/*
 * Stand-in for the vendor mobile SDK's event bus (not the vendor's code): keeps the events notified.
 */
package com.salesforce.androidsdk.util;

import java.util.ArrayList;
import java.util.List;

public class EventsObservable {
    public enum EventType { AppCreateComplete }

    private static final EventsObservable INSTANCE = new EventsObservable();
    private final List<EventType> notified = new ArrayList<>();

    public static EventsObservable get() {
        return INSTANCE;
    }

    public synchronized void notifyEvent(EventType type) {
        // Only stored here; the SDK passes each event on to its observers.
        notified.add(type);
    }
}
