// Stand-in for the payment gateway and the event-ingestion server: a small HTTP server on loopback.
// The pay answer is computed from the request's payment mode; ingested event batches are recorded.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PgServer {
    public static final List<JSONObject> batches = new CopyOnWriteArrayList<>();

    /** Starts the server on a free loopback port and returns its base URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", PgServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.endsWith("/events")) {
                batches.add(body);
                reply(exchange, 200, new JSONObject().put("success", true));
            } else if (!"POST".equals(exchange.getRequestMethod()) || auth == null || !auth.matches("(O-)?Bearer \\S+")) {
                reply(exchange, 401, null);
            } else if (path.endsWith("/sdk/pay")) {
                reply(exchange, 200, pay(auth.substring(auth.indexOf(' ') + 1), body.optJSONObject("paymentMode")));
            } else {
                reply(exchange, 404, null);
            }
        } catch (JSONException e) {
            reply(exchange, 400, null);
        }
    }

    private static JSONObject pay(String token, JSONObject paymentMode) throws JSONException {
        String type = paymentMode == null ? "" : paymentMode.optString("type");
        JSONObject data = new JSONObject().put("type", type);
        switch (type) {
            case "PAY_PAGE":
                data.put("url", "https://mercury.payments.example/transact/pay?token=" + token);
                break;
            case "UPI_INTENT":
                data.put("intentUrl", "upi://pay?pa=merchant@upi&tr=" + token).put("packageName", paymentMode.optString("targetApp"));
                break;
            case "UPI_COLLECT":
                break;
            default:
                return new JSONObject().put("success", false).put("code", "BAD_REQUEST").put("message", "Unsupported payment mode: " + type);
        }
        return new JSONObject().put("success", true).put("code", "SUCCESS").put("data", data);
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
