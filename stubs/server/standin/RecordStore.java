/*
 * Part of the stand-in for the community org's server (not the vendor's code): the in-memory users,
 * tokens and records the stand-in server answers from, seeded from a JSON data file.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class RecordStore {
    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Map<String, String> KEY_PREFIXES = Map.of(
            "Contact", "003", "MobilePushServiceDevice", "0Ds", "ContentDocument", "069",
            "ContentVersion", "068", "Attachment", "00P");

    private final List<ObjectNode> users = new ArrayList<>();
    private final Map<String, ObjectNode> tokens = new LinkedHashMap<>();
    private final Map<String, List<ObjectNode>> records = new LinkedHashMap<>();
    private final List<JsonNode> crashLogs = new ArrayList<>();
    private final List<String> appSecrets = new ArrayList<>();
    private final JsonNode siteFiles;
    /** The highest number given to an id of each type so far, from the data file on. */
    private final Map<String, Long> lastIds = new LinkedHashMap<>();

    public RecordStore(InputStream data) throws IOException {
        JsonNode root = MAPPER.readTree(data);
        root.path("users").forEach(user -> users.add((ObjectNode) user));
        root.path("appSecrets").forEach(secret -> appSecrets.add(secret.asText()));
        siteFiles = root.path("siteFiles");
        for (Iterator<Map.Entry<String, JsonNode>> types = root.path("records").fields(); types.hasNext(); ) {
            Map.Entry<String, JsonNode> type = types.next();
            type.getValue().forEach(record -> {
                records(type.getKey()).add((ObjectNode) record);
                seen(type.getKey(), record.path("Id").asText());
            });
        }
    }

    synchronized List<ObjectNode> records(String type) {
        return records.computeIfAbsent(type.toLowerCase(Locale.ROOT), key -> new ArrayList<>());
    }

    /** A new token for the user of that name, or null for an unknown user. */
    synchronized String issueToken(String username) {
        for (ObjectNode user : users) {
            if (user.path("username").asText().equals(username)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                return token;
            }
        }
        return null;
    }

    synchronized ObjectNode userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized boolean revoke(String token) {
        return tokens.remove(token) != null;
    }

    /** A 15-character id with the type's key prefix, numbered after the highest of that type so far. */
    synchronized String newId(String type) {
        String prefix = KEY_PREFIXES.getOrDefault(type, "a00");
        // The counter is written in decimal digits and no 18-character form is made, while ids
        // from the REST API are 18 characters of letters and digits.
        return prefix + String.format("%012d", lastIds.merge(type.toLowerCase(Locale.ROOT), 1L, Long::sum));
    }

    /** Counts a seeded id whose 12 characters after the key prefix are a number. */
    private void seen(String type, String id) {
        if (id.length() >= 15 && id.substring(3, 15).chars().allMatch(Character::isDigit)) {
            lastIds.merge(type.toLowerCase(Locale.ROOT), Long.parseLong(id.substring(3, 15)), Math::max);
        }
    }

    synchronized ObjectNode find(String type, String id) {
        for (ObjectNode record : records(type)) {
            if (sameId(record.path("Id").asText(), id)) {
                return record;
            }
        }
        return null;
    }

    synchronized boolean delete(String type, String id) {
        return records(type).removeIf(record -> sameId(record.path("Id").asText(), id));
    }

    /** Ids match on their first 15 characters, as the 18-character form only adds a checksum. */
    static boolean sameId(String a, String b) {
        boolean ids = (a.length() == 15 || a.length() == 18) && (b.length() == 15 || b.length() == 18);
        return ids ? a.substring(0, 15).equals(b.substring(0, 15)) : a.equals(b);
    }

    /** A public file of the community site at this path (content type and text), or null. */
    JsonNode siteFile(String path) {
        JsonNode file = siteFiles.get(path);
        return file != null && file.isObject() ? file : null;
    }

    /** The crash-log endpoint takes the app secrets the data lists. */
    synchronized boolean acceptsAppSecret(String secret) {
        return appSecrets.contains(secret);
    }

    synchronized void addCrashLog(JsonNode log) {
        crashLogs.add(log);
    }

    /** The crash logs posted so far. */
    public synchronized List<JsonNode> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    /** The records of a type as they stand now. */
    public synchronized List<JsonNode> snapshot(String type) {
        return new ArrayList<>(records(type));
    }
}
