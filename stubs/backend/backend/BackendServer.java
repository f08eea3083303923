// Stand-in for the app's backend (otp2.php, verify2.php, isreg.php: the one-time codes and the
// subscription state) and for FCM's send endpoint, none of which can be had here. A small HTTP
// server on 127.0.0.1; the https URLs the app names reach it through LocalHosts. Test path only.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    private static HttpServer server;
    private static final SecureRandom random = new SecureRandom();

    /** referenceNo -> {number, code} of the codes sent and not yet used. */
    private static final Map<String, String[]> codes = new HashMap<>();
    /** The last SMS sent to each number, for a test to deliver as Play services would. */
    public static final Map<String, String> sms = new HashMap<>();
    /** number -> subscriberId of the numbers whose code was verified. */
    private static final Map<String, String> subscribers = new HashMap<>();
    /** subscriberId -> subscription state. */
    private static final Map<String, String> states = new HashMap<>();
    /** The push messages FCM was asked to send. */
    public static final List<JSONObject> pushes = new ArrayList<>();

    /** Starts the server once, forgets what an earlier test left, and points the app's hosts at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        codes.clear();
        sms.clear();
        subscribers.clear();
        states.clear();
        pushes.clear();
        LocalHosts.pointAt(server.getAddress().getPort());
    }

    /** A billing change that only a test makes: the subscriber's state, say "REGISTERED". */
    public static synchronized void setState(String subscriberId, String state) {
        states.put(subscriberId, state);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (BackendServer.class) {
                if (path.endsWith("/otp2.php")) {
                    answer = sendCode(request.getString("id"), request.optString("apphash"));
                } else if (path.endsWith("/verify2.php")) {
                    answer = verify(request.getString("id"), request.getString("ref"), request.getString("otp"));
                } else if (path.endsWith("/isreg.php")) {
                    String state = states.get(request.getString("id"));
                    answer = new JSONObject().put("statusCode", state == null ? "UNREGISTERED" : state);
                } else if (path.equals("/fcm/send") && exchange.getRequestHeaders().getFirst("Authorization") != null
                        && request.has("to")) {
                    pushes.add(request);
                    answer = new JSONObject().put("success", 1).put("failure", 0)
                            .put("results", new JSONArray().put(new JSONObject().put("message_id", "0:" + random.nextLong())));
                } else {
                    status = path.equals("/fcm/send") ? 401 : 404;
                    answer = new JSONObject().put("error", status == 401 ? "Unauthorized" : "Not found");
                }
            }
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject sendCode(String number, String appHash) throws JSONException {
        if (subscribers.containsKey(number)) {
            return new JSONObject().put("statusCode", "E1351");
        }
        String ref = "ref" + Math.abs(random.nextLong());
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(ref, new String[] {number, code});
        sms.put(number, "<#> Your OTP is " + code + " " + appHash);
        return new JSONObject().put("statusCode", "S1000").put("referenceNo", ref);
    }

    private static JSONObject verify(String number, String ref, String otp) throws JSONException {
        String[] sent = codes.get(ref);
        if (sent == null || !sent[0].equals(number)) {
            return new JSONObject().put("statusCode", "E1850").put("statusDetail", "Could not find OTP");
        }
        if (subscribers.containsKey(number)) {
            return new JSONObject().put("statusCode", "E1351").put("statusDetail", "user already registered")
                    .put("subscriberId", subscribers.get(number));
        }
        if (!sent[1].equals(otp)) {
            return new JSONObject().put("statusCode", "E1854").put("statusDetail", "Invalid OTP");
        }
        codes.remove(ref);
        String subscriberId = "tel:94" + number;
        subscribers.put(number, subscriberId);
        states.put(subscriberId, "INITIAL CHARGING PENDING");
        return new JSONObject().put("statusCode", "S1000").put("statusDetail", "Success").put("subscriberId", subscriberId);
    }
}
