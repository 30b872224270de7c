/*
 * Stands in for the app's two backend services, which are not available here: the Infinovo patient
 * service (network.InfinovoApi, under /api/: sign-up, login and session token, password reset,
 * uploads of readings, insulin and carbs events and settings) and the Iris reading service
 * (network.IrisApi, under /cgm-rest/api/v1/). Everything is kept in memory. The real service mails
 * the password-reset code; this one prints it and keeps it for resetCode(email).
 *
 * Run: java -cp <gson.jar> stubs/backend/src/backend/BackendServer.java <port>
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the routes in handle() from in-memory maps on a loopback HttpServer, and because handle()
 * is synchronized, requests run one at a time under the object's lock. A patient registers by
 * email (a second sign-up with that email gives 409) and has no password until a six-digit reset
 * code is issued and spent through /api/patients/password. Only after that can the patient log in;
 * login puts a fresh UUID token in the Authorization reply header and maps it to the patient id.
 * Uploads need that token in the Authorization request header and a path id equal to the session's
 * patient (401 without a session, 403 on a mismatch). Settings replace earlier settings while the
 * other kinds append, and an array body adds each element. Iris measures are stored under the kind
 * iris with no session check.
 */
public class BackendServer {
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    /** email -> the patient as the login reply returns it (LoginRequestResponse fields) */
    private final Map<String, JsonObject> patients = new HashMap<>();
    /** email -> password; a patient signed up without one sets it through the reset code */
    private final Map<String, String> passwords = new HashMap<>();
    /** session token -> patient id */
    private final Map<String, String> sessions = new HashMap<>();
    /** email -> pending password-reset code */
    private final Map<String, String> resetCodes = new HashMap<>();
    /** patient id -> kind (readings, insulin, carbs, settings, iris) -> uploaded items */
    private final Map<String, Map<String, List<JsonElement>>> uploads = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port (see port()). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reset code last issued for this email and not yet used, or null. */
    public synchronized String resetCode(String email) {
        return resetCodes.get(email);
    }

    /** What was uploaded for a patient: kind is readings, insulin, carbs, settings or iris. */
    public synchronized List<JsonElement> uploads(String patientId, String kind) {
        return new ArrayList<>(uploads.getOrDefault(patientId, new HashMap<>()).getOrDefault(kind, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            JsonElement body = method.equals("GET") ? null
                    : gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
            String[] parts = path.split("/", -1);
            int code;
            if (method.equals("POST") && path.equals("/api/patients/register")) {
                code = register(body.getAsJsonObject());
            } else if (method.equals("POST") && path.equals("/api/patients/login")) {
                code = login(exchange, body.getAsJsonObject());
            } else if (method.equals("GET") && path.equals("/api/patients/session")) {
                code = patientOf(exchange) == null ? 401 : 200;
            } else if (method.equals("POST") && path.equals("/api/patients/password/reset-code")) {
                code = issueResetCode(string(body.getAsJsonObject(), "email"));
            } else if (method.equals("POST") && path.equals("/api/patients/password")) {
                code = setPassword(body.getAsJsonObject());
            } else if (parts.length == 5 && path.startsWith("/api/patients/")
                    && (method.equals("POST") && parts[4].matches("readings|insulin|carbs")
                    || method.equals("PUT") && parts[4].equals("settings"))) {
                code = upload(exchange, parts[3], parts[4], body);
            } else if (method.equals("POST") && path.equals("/cgm-rest/api/v1/measures")) {
                code = irisMeasures(body.getAsJsonObject());
            } else {
                code = 404;
            }
            if (exchange.getResponseCode() == -1) {
                exchange.sendResponseHeaders(code, -1);
            }
        } catch (RuntimeException e) {
            // malformed or missing JSON body
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private int register(JsonObject request) {
        String email = string(request, "email");
        if (email == null || email.isEmpty()) {
            return 400;
        }
        if (patients.containsKey(email)) {
            return 409;
        }
        JsonObject patient = new JsonObject();
        String pid = string(request, "pid");
        patient.addProperty("id", pid != null ? pid : UUID.randomUUID().toString());
        for (String key : new String[]{"firstName", "lastName", "email", "mobileNumber", "language"}) {
            patient.add(key, request.get(key));
        }
        patients.put(email, patient);
        return 201;
    }

    private int login(HttpExchange exchange, JsonObject request) throws IOException {
        String email = string(request, "email");
        String password = passwords.get(email);
        if (password == null || !password.equals(string(request, "password"))) {
            return 401;
        }
        JsonObject patient = patients.get(email);
        String token = UUID.randomUUID().toString();
        sessions.put(token, string(patient, "id"));
        exchange.getResponseHeaders().set("Authorization", token);
        send(exchange, 200, patient);
        return 200;
    }

    private int issueResetCode(String email) {
        if (!patients.containsKey(email)) {
            return 404;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        resetCodes.put(email, code);
        System.out.println("Password reset code for " + email + ": " + code);
        return 200;
    }

    private int setPassword(JsonObject request) {
        String code = string(request, "token");
        String password = string(request, "password");
        if (code == null || password == null || password.isEmpty()) {
            return 400;
        }
        for (Map.Entry<String, String> entry : resetCodes.entrySet()) {
            if (entry.getValue().equals(code)) {
                passwords.put(entry.getKey(), password);
                resetCodes.remove(entry.getKey());
                return 200;
            }
        }
        return 401;
    }

    private int upload(HttpExchange exchange, String patientId, String kind, JsonElement body) {
        String sessionPatient = patientOf(exchange);
        if (sessionPatient == null) {
            return 401;
        }
        if (!sessionPatient.equals(patientId)) {
            return 403;
        }
        List<JsonElement> stored = stored(patientId, kind);
        if (kind.equals("settings")) {
            stored.clear();
        }
        if (body.isJsonArray()) {
            body.getAsJsonArray().forEach(stored::add);
        } else {
            stored.add(body);
        }
        return 200;
    }

    private int irisMeasures(JsonObject request) {
        String patientId = string(request, "patientId");
        JsonElement measures = request.get("measures");
        if (patientId == null || measures == null || !measures.getAsJsonObject().has("readings")) {
            return 400;
        }
        measures.getAsJsonObject().getAsJsonArray("readings").forEach(stored(patientId, "iris")::add);
        return 200;
    }

    private String patientOf(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        return token == null ? null : sessions.get(token);
    }

    private List<JsonElement> stored(String patientId, String kind) {
        return uploads.computeIfAbsent(patientId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port()
                + "/api/ and http://127.0.0.1:" + backend.port() + "/cgm-rest/api/v1/");
    }
}
