/*
 * Stand-in for the community org's server and the crash-log ingestion endpoint (not the vendor's
 * code): a plain JDK HTTP server on 127.0.0.1 over a RecordStore seeded from a JSON data file.
 * It serves the sign-in token endpoint and token revoke, REST query, create and delete, the file
 * download URLs, POST /logs, and the community site's public files that the data lists. Run: java standin.StandInServer DATA.json PORT [HTTPS_PORT KEYSTORE PASSWORD].
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements AutoCloseable {
    private static final Pattern SOBJECT = Pattern.compile("/services/data/v[\\d.]+/sobjects/(\\w+)(?:/(\\w+))?");
    private static final Pattern QUERY = Pattern.compile("/services/data/v[\\d.]+/query/?");
    private static final Pattern DOWNLOAD = Pattern.compile(
            ".*/(?:sfc/servlet\\.shepherd/(version|document)/download/(\\w+)|servlet/servlet\\.FileDownload)");

    public final RecordStore store;
    private final HttpServer server;
    private HttpsServer httpsServer;

    public StandInServer(InputStream data, int port) throws IOException {
        store = new RecordStore(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL of the REST and sign-in endpoints. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Also serves everything over HTTPS on [port], with the key pair in the PKCS#12 keystore. */
    public StandInServer withHttps(int port, String keystore, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream input = new FileInputStream(keystore)) {
            keyStore.load(input, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
        httpsServer.createContext("/", this::handle);
        httpsServer.start();
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (IllegalArgumentException e) {
            send(exchange, 400, errors("MALFORMED_QUERY", e.getMessage()));
        } catch (Exception e) {
            // Bad JSON in a create body ends here as 500 UNKNOWN_EXCEPTION, where the REST API
            // answers 400 JSON_PARSER_ERROR.
            send(exchange, 500, errors("UNKNOWN_EXCEPTION", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        if (path.equals("/services/oauth2/token") && method.equals("POST")) {
            token(exchange, params(new String(body(exchange).readAllBytes(), StandardCharsets.UTF_8)));
            return;
        }
        if (path.equals("/services/oauth2/revoke")) {
            // The token is read from the query string only, so a POST with the token in its form
            // body gets 400 here; the real revoke endpoint accepts either.
            send(exchange, store.revoke(query.get("token")) ? 200 : 400, null);
            return;
        }
        if (path.equals("/logs") && method.equals("POST")) {
            if (!store.acceptsAppSecret(exchange.getRequestHeaders().getFirst("app-secret"))) {
                sendText(exchange, 401, "ReasonCode: Unauthorized");
                return;
            }
            JsonNode logs = RecordStore.MAPPER.readTree(body(exchange));
            if (!logs.path("logs").isArray()) {
                sendText(exchange, 400, "ReasonCode: InvalidLogs");
                return;
            }
            store.addCrashLog(logs);
            sendText(exchange, 200, "ReasonCode: Success");
            return;
        }
        JsonNode file = store.siteFile(path);
        if (file != null && method.equals("GET")) {
            respond(exchange, 200, file.path("contentType").asText("application/octet-stream"),
                    file.path("body").asText("").getBytes(StandardCharsets.UTF_8));
            return;
        }
        ObjectNode user = store.userOf(bearer(exchange));
        if (user == null) {
            send(exchange, 401, errors("INVALID_SESSION_ID", "Session expired or invalid"));
            return;
        }
        Matcher sobject = SOBJECT.matcher(path);
        Matcher download = DOWNLOAD.matcher(path);
        if (QUERY.matcher(path).matches() && method.equals("GET")) {
            query(exchange, user, new Soql(query.getOrDefault("q", "")));
        } else if (sobject.matches() && method.equals("POST") && sobject.group(2) == null) {
            create(exchange, sobject.group(1), RecordStore.MAPPER.readTree(body(exchange)));
        } else if (sobject.matches() && method.equals("DELETE") && sobject.group(2) != null) {
            boolean deleted = store.delete(sobject.group(1), sobject.group(2));
            send(exchange, deleted ? 204 : 404, deleted ? null : errors("NOT_FOUND", "The requested resource does not exist"));
        } else if (download.matches() && method.equals("GET")) {
            download(exchange, download.group(1), download.group(2) != null ? download.group(2) : query.get("file"));
        } else {
            // Record reads and PATCH updates also end here as 404, though the REST API serves
            // them.
            send(exchange, 404, errors("NOT_FOUND", method + " " + path));
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        // Any user name in the data gets a token whatever the grant type, password or client id;
        // the real endpoint checks these and adds an error_description on failure.
        String token = store.issueToken(form.getOrDefault("username", ""));
        if (token == null) {
            send(exchange, 400, RecordStore.MAPPER.createObjectNode().put("error", "invalid_grant"));
            return;
        }
        ObjectNode user = store.userOf(token);
        // The real token response carries an id URL, signature, issued_at and token_type rather
        // than these user and org ids, names its community fields sfdc_community_id and
        // sfdc_community_url, and gives an https instance_url, while url() is always the plain
        // HTTP port.
        ObjectNode body = RecordStore.MAPPER.createObjectNode()
                .put("access_token", token)
                .put("instance_url", url())
                .put("username", user.path("username").asText())
                .put("user_id", user.path("userId").asText())
                .put("org_id", user.path("orgId").asText());
        if (user.hasNonNull("communityId")) {
            body.put("community_id", user.path("communityId").asText());
            body.put("community_url", user.path("communityUrl").asText());
        }
        body.set("admin_settings", user.path("adminSettings").isObject()
                ? user.get("adminSettings") : RecordStore.MAPPER.createObjectNode());
        send(exchange, 200, body);
    }

    private void query(HttpExchange exchange, ObjectNode user, Soql soql) throws IOException {
        ArrayNode rows = RecordStore.MAPPER.createArrayNode();
        if (soql.objectType.equalsIgnoreCase("UserPermissionAccess")) {
            rows.add(soql.select(user.path("permissions")));
        } else {
            // An object type the data lacks yields zero rows, where SOQL fails with INVALID_TYPE.
            for (JsonNode record : store.records(soql.objectType)) {
                if (soql.matches(record)) {
                    rows.add(soql.select(record));
                }
            }
        }
        // All rows come in one reply with done true; the REST API pages large results through
        // nextRecordsUrl.
        ObjectNode body = RecordStore.MAPPER.createObjectNode().put("totalSize", rows.size()).put("done", true);
        body.set("records", rows);
        send(exchange, 200, body);
    }

    private void create(HttpExchange exchange, String type, JsonNode fields) throws IOException {
        if (type.equals("Contact")) {
            if (fields.path("LastName").asText("").trim().isEmpty()) {
                ObjectNode error = errors("REQUIRED_FIELD_MISSING", "Required fields are missing: [LastName]");
                error.putArray("fields").add("LastName");
                send(exchange, 400, error);
                return;
            }
            for (JsonNode contact : store.records(type)) {
                // Duplicates follow a fixed rule here, the same first name, last name and email
                // ignoring case, while an org's duplicate rules are set up per org.
                if (same(contact, fields, "FirstName") && same(contact, fields, "LastName") && same(contact, fields, "Email")) {
                    send(exchange, 400, errors("DUPLICATES_DETECTED", "You're creating a duplicate record."));
                    return;
                }
            }
        }
        // Any type and any fields are stored as sent, where the REST API rejects unknown objects
        // and fields.
        ObjectNode record = ((ObjectNode) fields).deepCopy();
        String id = store.newId(type);
        record.put("Id", id);
        store.records(type).add(record);
        ObjectNode body = RecordStore.MAPPER.createObjectNode().put("id", id).put("success", true);
        body.putArray("errors");
        send(exchange, 201, body);
    }

    private static boolean same(JsonNode a, JsonNode b, String field) {
        return a.path(field).asText("").equalsIgnoreCase(b.path(field).asText(""));
    }

    /** The bytes of a ContentVersion, of a ContentDocument's latest version, or of an Attachment. */
    private void download(HttpExchange exchange, String kind, String id) throws IOException {
        JsonNode file = id == null ? null
                : "version".equals(kind) ? store.find("ContentVersion", id)
                : "document".equals(kind) ? latestVersion(store.find("ContentDocument", id))
                : store.find("Attachment", id);
        if (file == null) {
            send(exchange, 404, errors("NOT_FOUND", "No file " + id));
            return;
        }
        byte[] bytes = file.hasNonNull("path") ? Files.readAllBytes(Paths.get(file.get("path").asText()))
                : Base64.getDecoder().decode(file.path("Body").asText(""));
        respond(exchange, 200, file.path("ContentType").asText("application/octet-stream"), bytes);
    }

    private JsonNode latestVersion(JsonNode document) {
        return document == null ? null : store.find("ContentVersion", document.path("LatestPublishedVersionId").asText());
    }

    private static ObjectNode errors(String code, String message) {
        return RecordStore.MAPPER.createObjectNode().put("errorCode", code).put("message", message);
    }

    /** The request body, unzipped when its Content-Encoding says gzip. */
    private static InputStream body(HttpExchange exchange) throws IOException {
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        return "gzip".equalsIgnoreCase(encoding) ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the Bearer form counts; the REST API also takes an Authorization header that gives
        // OAuth and then the token.
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int split = pair.indexOf('=');
            String key = URLDecoder.decode(split < 0 ? pair : pair.substring(0, split), StandardCharsets.UTF_8);
            params.put(key, split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        // The REST API reports errors as an array of error objects.
        JsonNode payload = status >= 400 && body.has("errorCode") ? RecordStore.MAPPER.createArrayNode().add(body) : body;
        respond(exchange, status, "application/json;charset=UTF-8", RecordStore.MAPPER.writeValueAsBytes(payload));
    }

    /** The crash-log endpoint answers with the reason code as one JSON string. */
    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        respond(exchange, status, "application/json;charset=UTF-8", RecordStore.MAPPER.writeValueAsBytes(text));
    }

    private static void respond(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2 && args.length != 5) {
            System.err.println("usage: StandInServer DATA.json PORT [HTTPS_PORT KEYSTORE PASSWORD]");
            System.exit(2);
        }
        StandInServer server;
        try (InputStream data = new FileInputStream(args[0])) {
            server = new StandInServer(data, Integer.parseInt(args[1]));
        }
        if (args.length == 5) {
            server.withHttps(Integer.parseInt(args[2]), args[3], args[4]);
        }
        System.out.println("Stand-in server at " + server.url());
    }
}
