/*
 * Stand-in for the vendor mobile SDK's event store (not the vendor's code): one JSON file per event
 * in a folder per account.
 */
package com.salesforce.androidsdk.analytics.store;

import com.salesforce.androidsdk.analytics.model.InstrumentationEvent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStoreManager {
    private final File dir;

    public EventStoreManager(File dir) {
        this.dir = dir;
    }

    public synchronized void storeEvent(InstrumentationEvent event) {
        dir.mkdirs();
        try {
            // Events are written as plain JSON here, while the SDK's event store encrypts each
            // event with a key before writing it.
            Files.write(new File(dir, event.getEventId() + ".json").toPath(),
                    event.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<InstrumentationEvent> fetchAllEvents() {
        List<InstrumentationEvent> events = new ArrayList<>();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                String text = new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8);
                events.add(InstrumentationEvent.fromJson(new JSONObject(text)));
            } catch (IOException | JSONException ignored) {
                // An unreadable event is skipped.
            }
        }
        return events;
    }

    public synchronized void deleteEvents(Collection<String> eventIds) {
        for (String id : eventIds) {
            new File(dir, id + ".json").delete();
        }
    }

    public synchronized void deleteAllEvents() {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }
}
