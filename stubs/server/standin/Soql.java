/*
 * Part of the stand-in for the community org's server (not the vendor's code): evaluates the
 * "SELECT fields FROM Object [WHERE field = 'value' [AND ...]]" queries the app sends.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Soql {
    private static final Pattern QUERY = Pattern.compile(
            "\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(.+?))?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s*");

    final List<String> fields = new ArrayList<>();
    final String objectType;
    final Map<String, String> conditions = new LinkedHashMap<>();

    Soql(String query) {
        Matcher matcher = QUERY.matcher(query);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("MALFORMED_QUERY: " + query);
        }
        for (String field : matcher.group(1).split(",")) {
            fields.add(field.trim());
        }
        objectType = matcher.group(2);
        if (matcher.group(3) != null) {
            for (String condition : matcher.group(3).split("(?i)\\s+AND\\s+")) {
                Matcher parts = CONDITION.matcher(condition);
                if (!parts.matches()) {
                    throw new IllegalArgumentException("MALFORMED_QUERY: " + condition);
                }
                conditions.put(parts.group(1), parts.group(2).replaceAll("\\\\(.)", "$1"));
            }
        }
    }

    boolean matches(JsonNode record) {
        for (Map.Entry<String, String> condition : conditions.entrySet()) {
            JsonNode value = field(record, condition.getKey());
            // Values compare case-sensitively, with 15- and 18-character strings matched on their
            // first 15 characters as ids; SOQL compares most text fields without regard to case.
            if (value == null || !RecordStore.sameId(value.asText(), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** The selected fields of a record, with its type in "attributes" as the REST API gives it. */
    ObjectNode select(JsonNode record) {
        ObjectNode row = RecordStore.MAPPER.createObjectNode();
        row.putObject("attributes").put("type", objectType);
        for (String field : fields) {
            JsonNode value = field(record, field);
            // A field the record lacks comes back as null here; SOQL rejects an unknown field with
            // INVALID_FIELD.
            row.set(field, value == null ? RecordStore.MAPPER.nullNode() : value);
        }
        return row;
    }

    /** Field names are case-insensitive. */
    static JsonNode field(JsonNode record, String name) {
        for (java.util.Iterator<String> names = record.fieldNames(); names.hasNext(); ) {
            String candidate = names.next();
            if (candidate.equalsIgnoreCase(name)) {
                return record.get(candidate);
            }
        }
        return null;
    }
}
